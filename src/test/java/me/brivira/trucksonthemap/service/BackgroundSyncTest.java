/*
 * Tests the background sync by driving MainActivity through Robolectric's lifecycle controller and
 * forcing runs of the android-job SyncJob. Stopping the activity must leave exactly one SyncJob
 * request and one JobScheduler job bound to PlatformJobService, and starting it again must remove
 * both. After each forced run through runScheduledJob, a test checks four things: the calls and
 * state recorded by the shared BackendServer, the Room tables behind ApplicationDatabase,
 * SettingsHelper values, and the posted notifications. The server is started once for the whole
 * class, so position reports are counted just before a run and compared after it.
 */
package me.brivira.trucksonthemap.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.TestSupport;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.service.background.SyncJob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sync while the app is in the background: android-job's SyncJob against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {
    /**
     * Static so that the one server started in backend() serves every test; tests read its
     * recorded query maps and its stop statuses through it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** The driver on the home screen; without the permissions granted the foreground timer stays off. */
    private static ActivityController<MainActivity> openHome() throws Exception {
        // Signs in before the activity is built, so MainActivity is created for a signed-in
        // driver; setup() takes it through create, start and resume.
        TestSupport.signIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.run(1500);
        return home;
    }

    /** Runs the scheduled sync as android-job's PlatformJobService does when the system starts it. */
    private static Job.Result runScheduledJob() throws Exception {
        // Takes the first pending request for SyncJob.TAG; iterator().next() throws
        // NoSuchElementException when none exists, so every caller stops the activity first to get
        // the job scheduled.
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(SyncJob.TAG).iterator().next();
        // A created PlatformJobService gives the job the same service context it has when the
        // system starts it.
        PlatformJobService service = Robolectric.buildService(PlatformJobService.class).create().get();
        JobProxy.Common common = new JobProxy.Common(service, new JobCat("test"), request.getJobId());
        // getPendingRequest(true, true) finds the request for the job id and marks it as starting,
        // then executeJobRequest runs it with no transient extras and hands back the job's
        // Job.Result.
        Job.Result result = common.executeJobRequest(common.getPendingRequest(true, true), null);
        TestSupport.run(2500);
        return result;
    }

    /**
     * Counts only the pending platform jobs whose service is PlatformJobService, that is, those
     * android-job handed to JobScheduler; with one SyncJob scheduled this gives 1.
     */
    private static int scheduledWithSystem() {
        int n = 0;
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            n += info.getService().getClassName().equals(PlatformJobService.class.getName()) ? 1 : 0;
        }
        return n;
    }

    private static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow gives the notification last posted under this id, or null when none was
        // posted, so a missing notification fails on the extras access.
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void backgroundSchedulesTheSyncWhichFetchesJobsAndPushesAndForegroundCancelsIt() throws Exception {
        ActivityController<MainActivity> home = openHome();
        assertEquals(0, scheduledWithSystem());
        // User 42 has no stored jobs yet, so the four counted after the run can only come from the
        // background sync.
        assertTrue(ApplicationDatabase.getInstance().jobDao().selectJobsByUser(42).isEmpty());

        // Pausing and stopping the activity is what moves the app to the background and schedules
        // the sync checked below.
        home.pause().stop();
        // Queued for truck 7 before the run, so the run's push message fetch receives it and posts
        // it as notification 3.
        server.queuePush(7, 0, "Call dispatch before loading J-1002", null, null, null, null);
        // The number of position reports before the run, so that index is the first report the run
        // makes.
        int reported = server.recorded("settruckpos").size();
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(SyncJob.TAG).size());
        assertEquals(1, scheduledWithSystem());

        assertEquals(Job.Result.SUCCESS, runScheduledJob());
        // One run both stores the job list (four rows for user 42, stop 5007 under job 1003) and
        // reports the position of truck 7.
        assertEquals(4, ApplicationDatabase.getInstance().jobDao().selectJobsByUser(42).size());
        assertEquals(1003, ApplicationDatabase.getInstance().taskDao().selectTask(5007).getJobId());
        assertEquals("7", server.recorded("settruckpos").get(reported).get("prm_TruckID"));
        assertEquals("Call dispatch before loading J-1002", notification(3).extras.getString(Notification.EXTRA_TEXT));

        // start() alone, without resume, is enough to cancel both the android-job request and the
        // platform job.
        home.start();
        assertTrue(JobManager.instance().getAllJobRequestsForTag(SyncJob.TAG).isEmpty());
        assertEquals(0, scheduledWithSystem());
    }

    @Test
    public void aStopStatusQueuedOfflineGoesToTheJobItemCallOnTheNextRun() throws Exception {
        ActivityController<MainActivity> home = openHome();
        home.pause().stop();
        // This first run stores the job list, so stop 5007 is known locally under job 1003 when
        // the queued status is sent on the next run.
        runScheduledJob();

        // As TrackerFragment keeps an "Arrived" made offline: task status type 1, value 2, not synced.
        Status arrived = new Status();
        arrived.setChangedAt("2024-06-09 12:55:00");
        arrived.setTruckId(7);
        arrived.setSynced(false);
        arrived.setReferenceId(5007);
        arrived.setType(1);
        arrived.setValue(2);
        // Stored directly as not synced, so only the upload step of the next run can send it.
        ApplicationDatabase.getInstance().statusDao().insert(arrived);

        runScheduledJob();
        List<Map<String, String>> sent = server.recorded("jobitemstatus");
        // Exactly one jobitemstatus call carries job 1003 and stop 5007, none goes to jobstatus,
        // and the server's stop 5007 ends with status 2.
        assertEquals(1, sent.size());
        assertEquals("1003", sent.get(0).get("prm_jobID"));
        assertEquals("5007", sent.get(0).get("prm_jobItemID"));
        assertEquals(Integer.valueOf(2), server.itemStatus(5007));
        assertTrue(server.recorded("jobstatus").isEmpty());
        // Once sent, the status is marked as uploaded, so no unsynced status is left.
        assertTrue(ApplicationDatabase.getInstance().statusDao().selectAllNotUploaded().isEmpty());
    }

    @Test
    public void aTrackedJobStaysTrackedThroughBackgroundRunsAndItsStopsPositionIsReported() throws Exception {
        ActivityController<MainActivity> home = openHome();
        // The tracker of started J-1003 with its pickup active, as TrackerFragment leaves them.
        SettingsHelper.getInstance().setStringByKey("TRACKED_JOB_KEY", "1003");
        SettingsHelper.getInstance().setActiveTaskSet(true);
        SettingsHelper.getInstance().setActiveTask(5006);
        // The tracker keys are written while the activity is in the foreground, so the background
        // runs start with job 1003 tracked and stop 5006 active.
        home.pause().stop();

        runScheduledJob();
        assertEquals("1003", SettingsHelper.getInstance().getTrackedJobKey());
        // A background run must not clear the tracked job or the active stop.
        assertEquals(5006, SettingsHelper.getInstance().getActiveTask());
        int reported = server.recorded("settruckpos").size();
        runScheduledJob();
        List<Map<String, String>> positions = server.recorded("settruckpos");
        // The last position of the second run names the active stop 5006 as its job item.
        assertEquals("5006", positions.get(positions.size() - 1).get("prm_JobItemID"));
        assertTrue(positions.size() > reported);
    }

    @Test
    public void aLocationFixReachesTheAppAndTheSyncReportsItAndShowsANearbyMessage() throws Exception {
        // With location permission granted, the simulated fix can reach the app through
        // LocationManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> home = openHome();
        // No fix has been delivered yet, so the application holds no location.
        assertNull(MainApplication.getLocation());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(46.2601);
        fix.setLongitude(20.1480);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The shadow delivers the fix to the listeners the app has registered; the next assertions
        // prove MainApplication kept it.
        shadowOf(locationManager).simulateLocation(fix);
        TestSupport.run(200);
        assertNotNull(MainApplication.getLocation());
        assertEquals(46.2601, MainApplication.getLocation().getLatitude(), 1e-9);

        home.pause().stop();
        // The message's point (46.253, 20.1414) lies about 940 m from the fix: 0.0071° of latitude
        // is about 790 m and 0.0066° of longitude about 507 m. That puts the fix within the 1500
        // given as the distance.
        server.queuePush(7, 2, "Ramp 4 at Tisza Market is free", null, "46.253", "20.1414", "1500");
        int reported = server.recorded("settruckpos").size();
        runScheduledJob();
        List<Map<String, String>> positions = server.recorded("settruckpos");
        assertTrue(positions.size() > reported);
        // Every position the run reports carries the simulated fix, to within 1e-9 degrees.
        for (Map<String, String> position : positions.subList(reported, positions.size())) {
            assertEquals(46.2601, Double.parseDouble(position.get("prm_GPS_lat")), 1e-9);
            assertEquals(20.1480, Double.parseDouble(position.get("prm_GPS_long")), 1e-9);
        }
        // The nearby message is posted under notification id 4, not under the id 3 used by the
        // message in the first test.
        assertEquals("Ramp 4 at Tisza Market is free", notification(4).extras.getString(Notification.EXTRA_TEXT));
    }
}
