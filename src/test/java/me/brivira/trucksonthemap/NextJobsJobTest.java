/*
 * Covers the next jobs flow: from Home to the list, a job's detail with its stops and map,
 * accepting through a dialog online and offline, declining, and a tracked job sending the list
 * straight to the tracker. The server lives in a static field for the whole class. seededStatuses
 * puts jobs 1002 and 1003 back to their seeded statuses and notes how many jobstatus calls were
 * already recorded, so sent() returns only this test's calls. Screen steps go through JobScreens
 * helpers that click, wait for a fragment type and read texts, and openNextJob is the shared path
 * to J-1002's detail.
 */
package me.brivira.trucksonthemap;

import android.support.v7.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;
import me.brivira.trucksonthemap.fragment.HomeFragment;
import me.brivira.trucksonthemap.fragment.nextjobs.DetailNextFragment;
import me.brivira.trucksonthemap.fragment.nextjobs.MainNextFragment;
import me.brivira.trucksonthemap.fragment.nextjobs.TrackerFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;

import static me.brivira.trucksonthemap.JobScreens.answerDialog;
import static me.brivira.trucksonthemap.JobScreens.assertCounts;
import static me.brivira.trucksonthemap.JobScreens.click;
import static me.brivira.trucksonthemap.JobScreens.tapRow;
import static me.brivira.trucksonthemap.JobScreens.text;
import static me.brivira.trucksonthemap.JobScreens.texts;
import static me.brivira.trucksonthemap.JobScreens.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Next jobs (issue 11): the list, a job's detail, starting it online and offline, declining. */
@RunWith(RobolectricTestRunner.class)
public class NextJobsJobTest {
    private static BackendServer server;
    /**
     * Count of jobstatus calls recorded before the test; without it, calls made by earlier tests
     * would show up in sent().
     */
    private int sentBefore;

    @BeforeClass
    public static void backend() throws Exception {
        server = TestSupport.startBackend();
    }

    /** The stand-in lives for the class: each test starts from the seeded statuses. */
    @Before
    public void seededStatuses() {
        // Tests change these statuses, for example accepting moves 1002 to 3, so each test puts
        // them back before it runs.
        server.setJobStatus(1002, 2);
        server.setJobStatus(1003, 3);
        sentBefore = server.recorded("jobstatus").size();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    private List<Map<String, String>> sent() {
        List<Map<String, String>> all = server.recorded("jobstatus");
        // Only the entries from sentBefore onward: with 4 recorded before the test and 5 now, one
        // entry is returned.
        return all.subList(sentBefore, all.size());
    }

    /** With the started job J-1003 closed by the dispatcher: Home → next jobs → J-1002's detail. */
    private MainActivity openNextJob() throws Exception {
        // Setting J-1003 to status 8 before the app opens means the start lands on Home instead of
        // the tracker, as the following wait expects.
        server.setJobStatus(1003, 8);
        MainActivity activity = JobScreens.open();
        waitForScreen(activity, HomeFragment.class);
        // The three card counts on Home as the seed gives them after the status change above.
        assertCounts(activity, "1", "1", "2");
        click(activity, R.id.card_view_next_job);
        waitForScreen(activity, MainNextFragment.class);
        // Row 0 of the list is J-1002, the only other job left.
        tapRow(activity, R.id.recyclerViewMain, 0);
        waitForScreen(activity, DetailNextFragment.class);
        return activity;
    }

    @Test
    public void nextJobIsShownAndStartedFromHome() throws Exception {
        MainActivity activity = openNextJob();
        assertEquals("J-1002", text(activity, R.id.tv_job_number));
        RecyclerView stops = activity.findViewById(R.id.next_job_container);
        // J-1002 has three stops: three markers, and a first polyline of four points.
        assertEquals(3, stops.getAdapter().getItemCount());
        assertTrue(texts(stops).contains("Slovak Paper a.s.|Mlynske nivy 5|SK 82109|Bratislava|"));
        GoogleMap map = JobScreens.map(activity, R.id.fragment_job_detail_map);
        assertEquals(3, map.getMarkers().size());
        assertEquals(4, map.getPolylines().get(0).getPoints().size());

        // Decline leaves for the list; the job is opened again.
        click(activity, R.id.decline_job);
        // Declining returns to the list; reopening row 0 checks that the job is still offered.
        waitForScreen(activity, MainNextFragment.class);
        tapRow(activity, R.id.recyclerViewMain, 0);
        waitForScreen(activity, DetailNextFragment.class);

        // The sync flag has to be taken before the click so that it catches the sync the start
        // triggers.
        AtomicBoolean synced = JobScreens.syncEnd();
        click(activity, R.id.accept_job);
        answerDialog(R.id.dialog_positive);
        waitForScreen(activity, TrackerFragment.class);
        JobScreens.waitFor(synced::get); // the job list sync that the start runs
        assertEquals("J-1002", text(activity, R.id.tv_job_number));
        assertEquals("1002", SettingsHelper.getInstance().getTrackedJobKey());
        assertEquals(Integer.valueOf(3), server.jobStatus(1002));
        // Exactly one status call, moving job 1002 to 3, which matches what the server now stores.
        assertEquals(1, sent().size());
        assertEquals("1002", sent().get(0).get("prm_jobID"));
        assertEquals("3", sent().get(0).get("prm_jobStatus"));
    }

    @Test
    public void offlineStartOpensTheTrackerAndTheNextSyncSendsIt() throws Exception {
        MainActivity activity = openNextJob();
        JobScreens.online(false);
        // Offline, the start still goes through: the tracker opens and the status is kept locally.
        click(activity, R.id.accept_job);
        answerDialog(R.id.dialog_positive);
        waitForScreen(activity, TrackerFragment.class);
        assertEquals("J-1002", text(activity, R.id.tv_job_number));
        assertEquals("1002", SettingsHelper.getInstance().getTrackedJobKey());
        // The status is stored unsent, and nothing has reached the server yet.
        assertEquals(1, ApplicationDatabase.getInstance().statusDao().selectAllNotUploaded().size());
        assertTrue(sent().isEmpty());

        JobScreens.online(true);
        AtomicBoolean synced = JobScreens.syncEnd();
        // The sync is started by hand instead of waiting for the timer, then awaited through the
        // flag taken just before.
        SyncTimerTaskManager.getInstance().startSync(); // the timer's next run
        JobScreens.waitFor(synced::get);
        // Once online, the sync uploads the stored status, empties the unsent list and moves the
        // job to 3 on the server.
        assertTrue(ApplicationDatabase.getInstance().statusDao().selectAllNotUploaded().isEmpty());
        assertEquals(Integer.valueOf(3), server.jobStatus(1002));
    }

    @Test
    public void offlineStartWithNoStatusOfTheJobStoredOpensTheTracker() throws Exception {
        MainActivity activity = openNextJob();
        JobScreens.online(false);
        // No status of the job is stored yet.
        for (Status status : ApplicationDatabase.getInstance().statusDao().selectByReferenceIdType(1002, 0)) {
            ApplicationDatabase.getInstance().statusDao().remove(status.getId());
        }
        click(activity, R.id.accept_job);
        answerDialog(R.id.dialog_positive);
        waitForScreen(activity, TrackerFragment.class);
        assertEquals(1, ApplicationDatabase.getInstance().statusDao().selectAllNotUploaded().size());
    }

    @Test
    public void withNoRouteAndNoFirstStopCoordinatesTheMapShowsTheOthers() throws Exception {
        MainActivity activity = openNextJob();
        // J-1002 as the sync stores it when the server sends no route and no first stop position.
        Task first = ApplicationDatabase.getInstance().taskDao().selectTasksByJob(1002).get(0);
        first.setRoutePath(null);
        first.setItemLocationLat(null);
        first.setItemLocationLong(null);
        ApplicationDatabase.getInstance().taskDao().update(first);
        // Declining and reopening makes the detail read the changed row again.
        click(activity, R.id.decline_job);
        waitForScreen(activity, MainNextFragment.class);
        tapRow(activity, R.id.recyclerViewMain, 0);
        waitForScreen(activity, DetailNextFragment.class);
        GoogleMap map = JobScreens.map(activity, R.id.fragment_job_detail_map);
        // With the first stop unplaced, two markers remain and the line shrinks to a single point,
        // compared with three markers and four points before.
        assertEquals(2, map.getMarkers().size());
        assertEquals(Collections.singletonList(new LatLng(50.0755, 14.4378)), map.getPolylines().get(0).getPoints());
    }

    @Test
    public void withATrackedJobTheListOpensTheTracker() throws Exception {
        MainActivity activity = JobScreens.open();
        waitForScreen(activity, TrackerFragment.class);
        // Back from the tracker of the seeded started job goes to Home.
        activity.onBackPressed();
        waitForScreen(activity, HomeFragment.class);
        assertCounts(activity, "1", "2", "1");
        click(activity, R.id.card_view_next_job);
        waitForScreen(activity, MainNextFragment.class);
        assertEquals("2", text(activity, R.id.jobCount));
        tapRow(activity, R.id.recyclerViewMain, 0);
        // With a job being tracked, tapping a row opens that job's tracker instead of a detail,
        // and no status is sent.
        waitForScreen(activity, TrackerFragment.class);
        assertTrue(sent().isEmpty());
    }
}
