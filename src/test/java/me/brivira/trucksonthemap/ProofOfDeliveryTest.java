package me.brivira.trucksonthemap;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;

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

/**
 * Signing off the stops of the started job J-1003 from the tracker. The job is taken as this device
 * starts it, with no stop signed yet: the tracker makes the first stop the active one whatever its
 * status, so a stop signed elsewhere (as the seed's first) would leave the job unfinishable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProofOfDeliveryTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        JsonObject seed = new JsonParser().parse(new FileReader("stubs/backend/seed.json")).getAsJsonObject();
        JsonObject firstStop = seed.getAsJsonArray("jobs").get(2).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject();
        firstStop.addProperty("status", 1);
        firstStop.remove("signedBy");
        File file = new File("target/seed-j1003-open.json");
        try (Writer out = new FileWriter(file)) {
            out.write(seed.toString());
        }
        System.setProperty("backend.seed", file.getPath());
        backend = TestSupport.startBackend();
    }

    @Before
    public void freshBackend() throws Exception {
        backend = TrackerTest.restart(backend);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    private static void arriveAndOpenProof(MainActivity activity, int stop) throws Exception {
        card(activity, stop).findViewById(R.id.btn_arrived).performClick();
        TestSupport.run(1000);
        card(activity, stop).findViewById(R.id.btn_proof).performClick();
        waitFor(activity, DocumentsPagerFragment.class);
    }

    private static void enterRecipient(MainActivity activity, String name) throws Exception {
        ((EditText) activity.findViewById(R.id.recipient_name)).setText(name);
        activity.findViewById(R.id.recipient_next).performClick();
        TestSupport.run(500);
    }

    /** One stroke across the pad, as a finger draws it. */
    private static void sign(MainActivity activity) throws Exception {
        View pad = activity.findViewById(R.id.signature_pad);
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

    private static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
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
        assertFalse(finish.performClick());
        sign(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_placeholder).getVisibility());
        assertTrue(activity.findViewById(R.id.clear).performClick());
        assertTrue(((SignaturePad) activity.findViewById(R.id.signature_pad)).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_placeholder).getVisibility());
        assertFalse(finish.performClick());
        sign(activity);
        assertTrue(finish.performClick());
        waitFor(activity, TrackerFragment.class);
        waitUntil(() -> backend.uploads().size() == 1);
        assertEquals(Integer.valueOf(3), backend.itemStatus(5006));
        assertEquals("Anna Kovacs", backend.uploads().get(0).signedBy);
        assertEquals(5006, backend.uploads().get(0).itemId);
        assertEquals((byte) 0xFF, backend.uploads().get(0).data[0]);
        assertEquals(View.VISIBLE, card(activity, 0).findViewById(R.id.iv_checked).getVisibility());

        // Drop-off: the recipient's name first, then the recipient signs.
        arriveAndOpenProof(activity, 1);
        enterRecipient(activity, "");
        assertEquals(activity.getString(R.string.invalid_name), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.required_field), ((EditText) activity.findViewById(R.id.recipient_name)).getError().toString());
        enterRecipient(activity, "Maria Szabo");
        assertEquals("Maria Szabo", text(activity, R.id.driver_name));
        sign(activity);
        activity.findViewById(R.id.finish).performClick();
        waitFor(activity, HomeFragment.class);
        waitUntil(() -> backend.uploads().size() == 2 && "2".equals(text(activity, R.id.done_number)));
        assertEquals(Integer.valueOf(3), backend.itemStatus(5007));
        assertEquals(Integer.valueOf(8), backend.jobStatus(1003));
        assertEquals("Maria Szabo", backend.uploads().get(1).signedBy);
        assertFalse(SettingsHelper.getInstance().hasTrackedJob());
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
        waitUntil(() -> backend.uploads().size() == 1);

        TrackerTest.setOnline(false);
        activity.findViewById(R.id.finish).performClick();
        waitFor(activity, HomeFragment.class);
        TestSupport.run(500);
        assertFalse(SettingsHelper.getInstance().hasTrackedJob());
        assertEquals("2", text(activity, R.id.done_number));
        assertEquals(Integer.valueOf(2), backend.itemStatus(5007));
        assertEquals(Integer.valueOf(3), backend.jobStatus(1003));

        TrackerTest.setOnline(true);
        SyncTimerTaskManager.getInstance().startSync();
        waitUntil(() -> backend.uploads().size() == 2 && backend.jobStatus(1003) == 8);
        assertEquals(Integer.valueOf(3), backend.itemStatus(5007));
        assertEquals("Maria Szabo", backend.uploads().get(1).signedBy);
    }
}
