/*
 * A Robolectric test that follows a signed-in driver from the tracker back to Home, into the
 * done-jobs list and then into the finished job's stops. It checks the job card's three file
 * thumbnails, each stop's company, signer, signature bitmap and labelled files, and that binding
 * again neither adds nor drops anything. The backend is started once for the class so the sync can
 * download the job and its pictures. TestSupport.reset clears the singletons after the test. The
 * tall screen lets both stop cards be laid out at once, so getChildAt can reach them.
 */
package me.brivira.trucksonthemap.jobs;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.TestSupport;
import me.brivira.trucksonthemap.activity.MainActivity;

import static me.brivira.trucksonthemap.jobs.JobScreens.click;
import static me.brivira.trucksonthemap.jobs.JobScreens.shown;
import static me.brivira.trucksonthemap.jobs.JobScreens.text;
import static me.brivira.trucksonthemap.jobs.JobScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Finished jobs (issue 15): J-1004, done at the stand-in, with a signature and files per stop
 * (pickup: CMR photo; drop-off: damage note photo and waybill voice note) that the sync downloads
 * from jobpictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DoneJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Only the server URL property is needed here, so the returned server is not kept.
        TestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        // This clears singletons and the sync timer for the next test.
        TestSupport.reset();
    }

    @Test
    public void doneJobShowsItsFilesAndEachStopWithSignatureFilesAndSigner() throws Exception {
        MainActivity activity = JobScreens.startMain();
        // The sync opens the tracker of the started J-1003; back leaves it for Home.
        waitFor(() -> shown(activity, R.id.tracker_job_card_container) != null);
        activity.onBackPressed();
        // The wait lasts until Home shows its done counter at 1, which means the sync has stored
        // the finished job.
        waitFor(() -> shown(activity, R.id.done_number) != null && "1".equals(text(activity.getWindow().getDecorView(), R.id.done_number)));
        // Tapping the done card opens the list of finished jobs.
        click(activity, R.id.card_view_done);
        waitFor(() -> shown(activity, R.id.tv_main_job_id) != null);

        // The first card laid out in the list is the only finished job's.
        View card = ((RecyclerView) shown(activity, R.id.recycler_view_main)).getChildAt(0);
        assertEquals("J-1004", text(card, R.id.tv_main_job_id));
        LinearLayout thumbnails = card.findViewById(R.id.image_container);
        // One thumbnail per file of the job: the two photos come first and hold bitmaps; the third
        // does not.
        assertEquals(3, thumbnails.getChildCount());
        assertPicture(((ImageView) thumbnails.getChildAt(0)).getDrawable());
        assertPicture(((ImageView) thumbnails.getChildAt(1)).getDrawable());
        assertFalse(((ImageView) thumbnails.getChildAt(2)).getDrawable() instanceof BitmapDrawable);
        // Bound again, as a recycled card is, the card shows its thumbnails once.
        RecyclerView jobs = (RecyclerView) shown(activity, R.id.recycler_view_main);
        // notifyDataSetChanged binds the card again; the count must stay 3 rather than grow to 6.
        jobs.getAdapter().notifyDataSetChanged();
        TestSupport.run(300);
        assertEquals(3, ((LinearLayout) jobs.getChildAt(0).findViewById(R.id.image_container)).getChildCount());

        // Tapping the job card opens its stops.
        card.performClick();
        waitFor(() -> shown(activity, R.id.job_card_container) != null);
        RecyclerView stops = (RecyclerView) shown(activity, R.id.job_card_container);
        // One card per stop, pickup first, drop-off second.
        assertEquals(2, stops.getChildCount());
        assertStop(stops.getChildAt(0), "Wien Industrie GmbH", "Karl Huber", "CMR");
        assertStop(stops.getChildAt(1), "Morava Stroje a.s.", "Jana Novakova", "Damage Note", "Waybill");
        // The stops are bound again, and each must keep the same labels in the same order, with
        // none repeated.
        stops.getAdapter().notifyDataSetChanged();
        TestSupport.run(300);
        assertStop(stops.getChildAt(0), "Wien Industrie GmbH", "Karl Huber", "CMR");
        assertStop(stops.getChildAt(1), "Morava Stroje a.s.", "Jana Novakova", "Damage Note", "Waybill");

        // prev_view leads back to the list of finished jobs.
        click(activity, R.id.prev_view);
        waitFor(() -> shown(activity, R.id.recycler_view_main) != null);
        assertEquals("J-1004", text(activity.getWindow().getDecorView(), R.id.tv_main_job_id));
    }

    /**
     * Each file row's first child is a TextView with the document type, checked in the given
     * order. The row count must equal the number of labels, so extra or missing files both fail.
     */
    private static void assertStop(View card, String company, String signer, String... labels) {
        assertEquals(company, text(card, R.id.tv_item_company_name));
        assertEquals(signer, text(card, R.id.tv_name));
        assertPicture(((ImageView) card.findViewById(R.id.iv_signature)).getDrawable());
        ViewGroup files = card.findViewById(R.id.image_container_horizontal);
        assertEquals(labels.length, files.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) ((ViewGroup) files.getChildAt(i)).getChildAt(0)).getText().toString());
        }
    }

    private static void assertPicture(Drawable drawable) {
        // The cast fails with ClassCastException for a drawable that is not a bitmap, so this
        // checks the drawable's type as well as that it holds a bitmap.
        assertNotNull(((BitmapDrawable) drawable).getBitmap());
    }
}
