/*
 * Drives MainActivity end to end under Robolectric against a local backend. The tests read the
 * backend's recorded requests, uploads and queued pushes. start() grants permissions, signs in and
 * builds the activity. runUntil() then runs the app in 250 ms steps until the wanted fragment is
 * on top and, for Home, its refresh spinner has stopped. In three of the four tests Home's first
 * sync hands over to the tracker for the started job, and a back press returns to Home. That
 * second Home sync is where the queued stop status, the file and the pushes are checked. The last
 * test turns the network off and on through the ConnectivityManager shadow and replays a pull
 * gesture.
 */
package me.brivira.trucksonthemap;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Store;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.file.FileManager;
import me.brivira.trucksonthemap.domain.file.UploadAbleFile;
import me.brivira.trucksonthemap.fragment.HomeFragment;
import me.brivira.trucksonthemap.fragment.nextjobs.TrackerFragment;
import me.brivira.trucksonthemap.fragment.requests.MainRequestFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.helper.SyncHelper;
import me.brivira.trucksonthemap.interfaces.LookupCallback;
import me.brivira.trucksonthemap.models.response.LookupResponse;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.utils.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and the foreground sync, from MainActivity after sign-in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeSyncTest {

    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** Signs in, grants Home's four permissions and opens MainActivity, whose Home starts the sync. */
    private MainActivity start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Sign-in happens before the activity is built, so MainActivity starts with a stored user.
        TestSupport.signIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment top(MainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list counts as the one on top. An empty list gives
        // null, which isInstance rejects.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** Lets the app run until the screen is on top and, on Home, its sync has ended (spinner off). */
    private static void runUntil(MainActivity activity, Class<? extends Fragment> screen) throws Exception {
        // The loop stops after 30 s of wall time without failing, so a screen that never comes
        // shows up in the caller's assertions.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            TestSupport.run(250);
            SwipeRefreshLayout spinner = activity.findViewById(R.id.swipe_refresh);
            // For other screens only the class must match. For Home the spinner must exist and be
            // off, so a Home still syncing keeps the loop going.
            if (screen.isInstance(top(activity)) && (screen != HomeFragment.class || spinner != null && !spinner.isRefreshing())) {
                break;
            }
        }
        // One more second after the match lets work started on arrival finish before the
        // assertions.
        TestSupport.run(1000);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> notificationTexts() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Collects each posted notification's body text. String.valueOf turns a missing text
            // into "null" instead of failing.
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    @Test
    public void homeSyncsOpensTheStartedJobAndShowsTheTrucksCountsAfterBack() throws Exception {
        MainActivity activity = start();
        runUntil(activity, TrackerFragment.class);

        // J-1003 is started: Home hands over to the tracker by itself.
        assertTrue(top(activity) instanceof TrackerFragment);
        // The tracked job is stored under its id, 1003, as a string.
        assertEquals("1003", SettingsHelper.getInstance().getStringByKey("TRACKED_JOB_KEY"));
        // The last position report must carry user 42 and truck 7 from sign-in.
        List<Map<String, String>> positions = server.recorded("settruckpos");
        Map<String, String> position = positions.get(positions.size() - 1);
        assertEquals("42", position.get("prm_ChangeExec_UserID"));
        assertEquals("7", position.get("prm_TruckID"));
        // J-1001's transport order was downloaded into the image folder under its own name.
        assertNotNull(ApplicationDatabase.getInstance().downloadedFileDao().selectJobAttachmentByTaskId(5001, 2));
        // There must be exactly one pdf. Its content is overwritten with "kept", so a download
        // during the next sync would show in the later check.
        File[] pdfs = FileUtils.getImagePath().listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, pdfs.length);
        Files.write(pdfs[0].toPath(), "kept".getBytes());

        activity.onBackPressed();
        runUntil(activity, HomeFragment.class);
        assertTrue(top(activity) instanceof HomeFragment);
        // Home's own sync downloads nothing already on disk.
        assertEquals("kept", new String(Files.readAllBytes(pdfs[0].toPath())));
        // Truck 7: one request (J-1001), two next (J-1002 accepted, J-1003 started), one done (J-1004).
        assertEquals("1", text(activity, R.id.request_number));
        assertEquals("2", text(activity, R.id.next_job_number));
        assertEquals("1", text(activity, R.id.done_number));
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh)).isRefreshing());

        // Tapping the request card after the counts have loaded opens the request list.
        activity.findViewById(R.id.card_view_request).performClick();
        TestSupport.run(500);
        assertTrue(top(activity) instanceof MainRequestFragment);
    }

    @Test
    public void queuedStopStatusAndFileGoOutOnTheNextSync() throws Exception {
        MainActivity activity = start();
        runUntil(activity, TrackerFragment.class);

        // Offline, the tracker queued an arrival at J-1003's drop-off and the signature queued a file.
        Status arrived = new Status();
        arrived.setType(1);
        arrived.setValue(2);
        arrived.setReferenceId(5007);
        arrived.setTruckId(7);
        arrived.setChangedAt("2024-06-09 12:55:00");
        // This stop status for 5007 is stored without setSynced. The single jobitemstatus request
        // below shows it is sent on the next sync.
        ApplicationDatabase.getInstance().statusDao().insert(arrived);
        // A few bytes written to the signatures folder give the upload a real file to read.
        File jpeg = new File(FileUtils.getSignaturesPath(), "recipient_1.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        UploadAbleFile file = new UploadAbleFile();
        file.setLocalUri(jpeg.getAbsolutePath());
        file.setJobId(1003L);
        file.setTaskId(5006L);
        file.setDocType1(2);
        file.setDocType2(0);
        file.setFileType(0);
        file.setDate("2024-06-09 08:05:00");
        file.setSignedBy("Laszlo Toth");
        // The queued file names job 1003, stop 5006 and a signer; update adds it to the pending
        // list that the sync uploads.
        FileManager.getInstance().update(file);

        // Going back starts Home's sync, which sends both queued items.
        activity.onBackPressed();
        runUntil(activity, HomeFragment.class);

        List<Map<String, String>> stops = server.recorded("jobitemstatus");
        // One stop-status request, carrying the job and stop ids, and the server now holds value 2
        // for stop 5007.
        assertEquals(1, stops.size());
        assertEquals("1003", stops.get(0).get("prm_jobID"));
        assertEquals("5007", stops.get(0).get("prm_jobItemID"));
        assertEquals(Integer.valueOf(2), server.itemStatus(5007));
        List<Store.FileEntry> uploads = server.uploads();
        assertEquals(1, uploads.size());
        assertEquals(5006, uploads.get(0).itemId);
        assertEquals("Laszlo Toth", uploads.get(0).signedBy);
        // Nothing is left queued, and the stop's status came back from the job list.
        assertTrue(ApplicationDatabase.getInstance().statusDao().selectAllNotUploaded().isEmpty());
        assertTrue(FileManager.getInstance().filterNotUploaded().isEmpty());
        // After both queues empty, the local status for stop 5007 reads 2; it came back with the
        // job list.
        assertEquals(2, ApplicationDatabase.getInstance().statusDao().selectByReferenceId(5007, 1).getValue());
    }

    @Test
    public void pushMessagesBecomeNotificationsByType() throws Exception {
        MainActivity activity = start();
        runUntil(activity, TrackerFragment.class);

        // All four pushes go to truck 7. The two type-1 pushes differ only in their time: the past
        // one is shown and the future one is held. The type-2 push carries coordinates that the
        // simulated location below lies close to.
        server.queuePush(7, 0, "Please call dispatch.", null, null, null, null);
        server.queuePush(7, 1, "Loading dock 4 is free now.", "2024-01-01 08:00", null, null, null);
        server.queuePush(7, 1, "Tomorrow: J-1004 papers.", "2099-01-01 08:00", null, null, null);
        server.queuePush(7, 2, "Szeged: use gate B.", null, "46.2530", "20.1414", "1000");
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(46.2551);
        here.setLongitude(20.1420);
        here.setTime(System.currentTimeMillis());
        // The location is set before going back, so Home's sync can see it when it handles the
        // type-2 push.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        activity.onBackPressed();
        runUntil(activity, HomeFragment.class);

        List<String> texts = notificationTexts();
        // texts.toString() as the message lists every notification if a check fails.
        assertTrue(texts.toString(), texts.contains("Please call dispatch."));
        assertTrue(texts.toString(), texts.contains("Loading dock 4 is free now."));
        assertTrue(texts.toString(), texts.contains("Szeged: use gate B."));
        assertFalse(texts.contains("Tomorrow: J-1004 papers."));
        // The one not yet due stays stored.
        assertEquals(1, ApplicationDatabase.getInstance().pushDao().getCount());

        // The time message, posted after the immediate one, opens the app with its own screen extra.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The empty loop drains every activity start recorded so far, so the next read sees only
        // the start the notification causes.
        while (app.getNextStartedActivity() != null) {
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending notification 2's content intent records an activity start, and its show_fragment
        // extra must be 0.
        shadowOf(manager).getNotification(2).contentIntent.send();
        assertEquals(0, app.getNextStartedActivity().getIntExtra("show_fragment", -1));
    }

    /**
     * The user's pull on Home's list: down, drag well past the refresh distance, up. Robolectric
     * draws no frames, so the spinner's view animation never ends by itself; its end is played as
     * the layout's own listener hears it, which tells the OnRefreshListener.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
        // The layout must already be refreshing after the up event, so a gesture it did not accept
        // fails here and not later.
        assertTrue(layout.isRefreshing());
        // mRefreshListener is private in SwipeRefreshLayout, hence reflection. Calling its
        // onAnimationEnd with null plays the end the missing frames would bring.
        Field spinnerEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        spinnerEnd.setAccessible(true);
        ((Animation.AnimationListener) spinnerEnd.get(layout)).onAnimationEnd(null);
    }

    @Test
    public void offlineHomeShowsZeroCountsOpensNothingAndAPullSyncsOnceOnline() throws Exception {
        // Registration stored the lookups, as LoginRegisterActivity does, before the network went.
        SyncHelper.getInstance().fetchLookups(new LookupCallback() {
            @Override
            public void onAuthSuccess(List<LookupResponse> response) {
                ApplicationDatabase.getInstance().lookupDao().insertAll(response);
            }

            @Override
            public void onAuthFail(String error) {
            }
        });
        // The lookup callback runs through the app's own work, so this second lets it store the
        // lookups before the network goes.
        TestSupport.run(1000);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored later. Setting null makes the
        // app see no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The number of position reports so far, to show that the offline Home sends none.
        int positions = server.recorded("settruckpos").size();
        MainActivity activity = start();
        runUntil(activity, HomeFragment.class);

        assertTrue(top(activity) instanceof HomeFragment);
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh)).isRefreshing());
        assertEquals("0", text(activity, R.id.request_number));
        activity.findViewById(R.id.card_view_request).performClick();
        TestSupport.run(500);
        // Offline, with zero requests, the tap leaves Home on top.
        assertTrue(top(activity) instanceof HomeFragment);
        assertEquals(positions, server.recorded("settruckpos").size());

        // Restoring the saved info before the pull lets the refresh sync reach the backend. It
        // finds started job 1003, sends exactly one more position and opens the tracker.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        pull((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh));
        runUntil(activity, TrackerFragment.class);
        assertEquals(positions + 1, server.recorded("settruckpos").size());
        assertTrue(top(activity) instanceof TrackerFragment);
    }
}
