/*
 * Signs off both stops of J-1003 on the tracker, the pickup by the driver and the drop-off by a
 * named recipient. It checks what reaches the backend: the signature images, the item and job
 * statuses, and the app's state afterwards. Native graphics and a fixed 360x640 dp xhdpi screen
 * let the signature pad draw real pixels that the test reads back. The backend is restarted before
 * each test, and TrackerTest supplies the tracker screen, stop cards by position and fragment
 * waits. arriveAndOpenProof, enterRecipient and sign are the steps repeated for each stop, each
 * followed by a run so the app catches up.
 */
package me.brivira.trucksonthemap;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import backend.BackendServer;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;
import me.brivira.trucksonthemap.fragment.HomeFragment;
import me.brivira.trucksonthemap.fragment.documents.DocumentsPagerFragment;
import me.brivira.trucksonthemap.fragment.nextjobs.TrackerFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;

import static me.brivira.trucksonthemap.TrackerTest.card;
import static me.brivira.trucksonthemap.TrackerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Signing off the stops of the seed's started job J-1003 (no stop signed yet) from the tracker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProofOfDeliveryTest {
    /**
     * Replaced before each test by the restarted instance, so uploads and statuses always belong
     * to the current test.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSupport.startBackend();
    }

    @Before
    public void freshBackend() throws Exception {
        // restart returns the new server, and it has to be stored, otherwise the tests would query
        // the old one.
        backend = TrackerTest.restart(backend);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    private static void arriveAndOpenProof(MainActivity activity, int stop) throws Exception {
        card(activity, stop).findViewById(R.id.btn_arrived).performClick();
        // The arrival is handled asynchronously; proof is only tapped after the app has had 1000
        // ms to update the card.
        TestSupport.run(1000);
        card(activity, stop).findViewById(R.id.btn_proof).performClick();
        // Waits until the documents pager, where the signature is taken, is the shown fragment.
        waitFor(activity, DocumentsPagerFragment.class);
    }

    private static void enterRecipient(MainActivity activity, String name) throws Exception {
        ((EditText) activity.findViewById(R.id.recipient_name)).setText(name);
        // The name is checked on Next; an empty one is refused, as the first drop-off attempt
        // shows.
        activity.findViewById(R.id.recipient_next).performClick();
        TestSupport.run(500);
    }

    /** One stroke across the pad, as a finger draws it. */
    private static void sign(MainActivity activity) throws Exception {
        View pad = activity.findViewById(R.id.signature_pad);
        // All four events share down time t and are 20 ms apart, with pad coordinates running from
        // (60, 80) to (320, 120), so the pad records one continuous stroke.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, 140, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 260, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 320, 120, 0));
        TestSupport.run(100);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most 100 steps of 100 ms, about 10 s of app time; the final assertTrue checks again,
        // so a timeout fails there.
        for (int i = 0; i < 100 && !done.call(); i++) {
            TestSupport.run(100);
        }
        assertTrue(done.call());
    }

    @Test
    public void signingEveryStopFinishesTheJob() throws Exception {
        MainActivity activity = TrackerTest.openTracker();

        // Pickup: the driver signs.
        arriveAndOpenProof(activity, 0);
        assertEquals("Anna Kovacs", text(activity, R.id.driver_name));
        View finish = activity.findViewById(R.id.finish);
        // performClick returns true only when a click listener ran, so false shows that finish
        // does nothing while the pad is empty.
        assertFalse(finish.performClick());
        sign(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_placeholder).getVisibility());
        // Clear empties the pad and brings the placeholder back, and finish is refused again until
        // a new stroke.
        assertTrue(activity.findViewById(R.id.clear).performClick());
        assertTrue(((SignaturePad) activity.findViewById(R.id.signature_pad)).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_placeholder).getVisibility());
        assertFalse(finish.performClick());
        sign(activity);
        assertTrue(finish.performClick());
        waitFor(activity, TrackerFragment.class);
        // The signature is uploaded after the tracker returns, so the test waits for it rather
        // than checking at once.
        waitUntil(() -> backend.uploads().size() == 1);
        assertEquals(Integer.valueOf(3), backend.itemStatus(5006));
        assertEquals("Anna Kovacs", backend.uploads().get(0).signedBy);
        assertEquals(5006, backend.uploads().get(0).itemId);
        // The JPEG has the black strokes on a white background.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(backend.uploads().get(0).data));
        int light = 0, dark = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Green is bits 8 to 15 of the ARGB value; on black strokes over white it follows
                // brightness, with over 200 counted as light and under 60 as dark.
                int green = (image.getRGB(x, y) >> 8) & 0xFF;
                light += green > 200 ? 1 : 0;
                dark += green < 60 ? 1 : 0;
            }
        }
        // More than nine tenths of the pixels must be light: a 100 by 50 image has 5000 pixels and
        // needs more than 4500.
        assertTrue(light > image.getWidth() * image.getHeight() * 9 / 10);
        // More than 100 dark pixels shows the stroke survived the JPEG encoding.
        assertTrue(dark > 100);
        assertEquals(View.VISIBLE, card(activity, 0).findViewById(R.id.iv_checked).getVisibility());
        // The drop-off's card, rebound to the finished pickup as a recycled card is, keeps no time of its own.
        View dropOff = card(activity, 1);
        // Before the rebind, the drop-off card shows its own time.
        assertEquals("13:00", text(dropOff, R.id.tv_item_time));
        RecyclerView cards = activity.findViewById(R.id.tracker_job_card_container);
        // Binding position 0 into the drop-off's holder copies what a recycled view goes through;
        // date and time must come out empty rather than keep the old values.
        cards.getAdapter().bindViewHolder(cards.getChildViewHolder(dropOff), 0);
        assertEquals("", text(dropOff, R.id.tv_item_date) + text(dropOff, R.id.tv_item_time));
        // Rebinds every card to its own position before the drop-off is used.
        cards.getAdapter().notifyDataSetChanged();
        TestSupport.run(100);

        // Drop-off: the recipient's name first, then the recipient signs.
        arriveAndOpenProof(activity, 1);
        // The empty name is refused with a toast and a field error, and the page stays on the name
        // entry.
        enterRecipient(activity, "");
        assertEquals(activity.getString(R.string.invalid_name), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.required_field), ((EditText) activity.findViewById(R.id.recipient_name)).getError().toString());
        enterRecipient(activity, "Maria Szabo");
        assertEquals("Maria Szabo", text(activity, R.id.driver_name));
        sign(activity);
        activity.findViewById(R.id.finish).performClick();
        // The last signature finishes the job, and the app returns to Home.
        waitFor(activity, HomeFragment.class);
        // Both uploads have arrived and Home counts 2 done; the two are awaited together because
        // they complete asynchronously.
        waitUntil(() -> backend.uploads().size() == 2 && "2".equals(text(activity, R.id.done_number)));
        assertEquals(Integer.valueOf(3), backend.itemStatus(5007));
        assertEquals(Integer.valueOf(8), backend.jobStatus(1003));
        assertEquals("Maria Szabo", backend.uploads().get(1).signedBy);
        assertFalse(SettingsHelper.getInstance().hasTrackedJob());
        // Home is left with a single back stack entry.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void lastStopSignedOfflineIsSentByTheNextSync() throws Exception {
        MainActivity activity = TrackerTest.openTracker();
        arriveAndOpenProof(activity, 0);
        sign(activity);
        activity.findViewById(R.id.finish).performClick();
        waitFor(activity, TrackerFragment.class);
        arriveAndOpenProof(activity, 1);
        enterRecipient(activity, "Maria Szabo");
        sign(activity);
        // This waits for the pickup's upload, so that only the drop-off is still pending when the
        // app goes offline.
        waitUntil(() -> backend.uploads().size() == 1);

        // Offline before the last finish, so its upload and the job status can only be sent later.
        TrackerTest.setOnline(false);
        activity.findViewById(R.id.finish).performClick();
        waitFor(activity, HomeFragment.class);
        TestSupport.run(500);
        assertFalse(SettingsHelper.getInstance().hasTrackedJob());
        assertEquals("2", text(activity, R.id.done_number));
        // The server still holds the earlier item and job statuses, while the app already shows
        // the job as done.
        assertEquals(Integer.valueOf(2), backend.itemStatus(5007));
        assertEquals(Integer.valueOf(3), backend.jobStatus(1003));

        TrackerTest.setOnline(true);
        // The sync is started by hand instead of waiting for its timer; it sends the second
        // signature and the job status.
        SyncTimerTaskManager.getInstance().startSync();
        waitUntil(() -> backend.uploads().size() == 2 && backend.jobStatus(1003) == 8);
        assertEquals(Integer.valueOf(3), backend.itemStatus(5007));
        assertEquals("Maria Szabo", backend.uploads().get(1).signedBy);
    }
}
