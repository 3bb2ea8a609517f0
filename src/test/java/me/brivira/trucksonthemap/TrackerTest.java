/*
 * Robolectric tests that open MainActivity for a signed-in driver with location and storage
 * permissions, wait until Home's sync puts TrackerFragment on top, then check the tracker's map
 * and stop cards, how it takes location fixes, and what tapping Arrived sends to the backend, both
 * online and offline. Each test gets a backend restarted on the same port from its seed state, and
 * TestSupport.reset after each test clears the app's static singletons. The helpers poll the
 * fragment manager's top fragment, scroll the card list so a holder is bound, and inject fixes
 * through the shadow LocationManager.
 */
package me.brivira.trucksonthemap;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.util.List;

import backend.BackendServer;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;
import me.brivira.trucksonthemap.fragment.HomeFragment;
import me.brivira.trucksonthemap.fragment.documents.DocumentsPagerFragment;
import me.brivira.trucksonthemap.fragment.nextjobs.TrackerFragment;
import me.brivira.trucksonthemap.helper.LocationUpdateService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tracker of the seed's started job J-1003 (both stops open), reached from Home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrackerTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // TestSupport sets the server URL property here, before any test's Application and
        // RetrofitSettings exist.
        backend = TestSupport.startBackend();
    }

    @Before
    public void freshBackend() throws Exception {
        // The restart keeps the port, so the URL the app already holds stays valid while the data
        // returns to the seed. For example, item 5007 reads status 1 again even if an earlier test
        // marked it arrived.
        backend = restart(backend);
    }

    @After
    public void tearDown() throws Exception {
        // Without this, the next test's MainApplication would find old singletons and a sync timer
        // still running.
        TestSupport.reset();
    }

    /** The same stand-in address with a fresh state from the seed, so each test starts alike. */
    static BackendServer restart(BackendServer old) throws Exception {
        // Stopping first frees the port so the new server can bind to it.
        old.stop();
        // The port is read from the old base URL, so the new server listens at the same address.
        return BackendServer.start(new URI(old.baseUrl()).getPort());
    }

    static void signInWithPermissions() {
        TestSupport.signIn();
        // With these permissions, MainActivity starts the location service and Home's sync runs
        // instead of waiting on permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The signed-in driver opens the app with the permissions granted; Home's sync opens the tracker. */
    static MainActivity openTracker() throws Exception {
        signInWithPermissions();
        // setup() takes the activity through create, start and resume, so Home is attached before
        // waiting starts.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(activity, TrackerFragment.class);
        return activity;
    }

    static Fragment top(MainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the one on screen. With no fragments
        // it returns null, which isInstance rejects.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    static Fragment waitFor(MainActivity activity, Class<? extends Fragment> type) throws Exception {
        // At most 150 rounds of about 100 ms, so roughly 15 s of wall time. The loop ends early
        // once the top fragment has the wanted type.
        for (int i = 0; i < 150 && !type.isInstance(top(activity)); i++) {
            TestSupport.run(100);
        }
        // The message names whatever is on top, so a timeout shows where the app stopped.
        assertTrue("on screen: " + top(activity), type.isInstance(top(activity)));
        return top(activity);
    }

    static View card(MainActivity activity, int position) throws Exception {
        RecyclerView cards = activity.findViewById(R.id.tracker_job_card_container);
        // Scrolling and running the looper lets the list bind that position.
        // findViewHolderForAdapterPosition returns null for an unbound position, and reading
        // itemView would then throw.
        cards.scrollToPosition(position);
        TestSupport.run(100);
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline, and a connected Wi-Fi NetworkInfo reads as
        // online.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void fix(double latitude, double longitude) throws Exception {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The wall time and elapsed-realtime stamps make the fix look current rather than stale.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow hands the fix to listeners registered with LocationManager; run(200) then
        // lets it reach the tracker through the main looper.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        TestSupport.run(200);
    }

    @Test
    public void trackerHearsNewPositionsAndArrivedSendsTheStopStatus() throws Exception {
        signInWithPermissions();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The host runs the service that MainActivity starts once location is allowed.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationUpdateService.class.getName(), service.getComponent().getClassName());
        // The recorded intent is run by hand: create() and startCommand(flags 0, startId 1) bring
        // the service up so it can forward fixes to the tracker.
        Robolectric.buildService(LocationUpdateService.class, service).create().startCommand(0, 1);
        Fragment tracker = waitFor(activity, TrackerFragment.class);

        // The tracker's header shows the seed's started job.
        assertEquals("J-1003", ((TextView) activity.findViewById(R.id.tv_job_number)).getText().toString());
        // Both stops are still open, so both cards offer Arrived.
        assertEquals(View.VISIBLE, card(activity, 0).findViewById(R.id.btn_arrived).getVisibility());
        assertEquals(View.VISIBLE, card(activity, 1).findViewById(R.id.btn_arrived).getVisibility());
        // The drop-off card shows its planned time.
        assertEquals("13:00", ((TextView) card(activity, 1).findViewById(R.id.tv_item_time)).getText().toString());
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.fragment_tracker_map)).getMapAsync(googleMap -> map[0] = googleMap);
        TestSupport.run(100);
        // One marker per stop. The route's polyline runs from the pickup's coordinates to the
        // drop-off's, in that order.
        assertEquals(2, map[0].getMarkers().size());
        assertEquals(java.util.Arrays.asList(new LatLng(47.5316, 21.6273), new LatLng(46.253, 20.1414)),
                map[0].getPolylines().get(0).getPoints());

        fix(46.20, 20.10);
        // The tracker's private latitude field is read by reflection to confirm the fix reached
        // it.
        assertEquals(46.20, (double) ReflectionHelpers.getField(tracker, "latitude"), 1e-9);
        // Fixes come no more often than every 3 minutes (the requests' fastest interval).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(3));
        // The second fix sits on the drop-off's own coordinates, the polyline's second point, so
        // the arrival below reports them.
        fix(46.253, 20.1414);
        assertEquals(46.253, (double) ReflectionHelpers.getField(tracker, "latitude"), 1e-9);
        assertEquals(20.1414, (double) ReflectionHelpers.getField(tracker, "longitude"), 1e-9);

        // Position 1 is the drop-off, item 5007 at the backend.
        card(activity, 1).findViewById(R.id.btn_arrived).performClick();
        TestSupport.run(1500);
        // The backend's status for item 5007 moves from the seed's 1 to 2.
        assertEquals(Integer.valueOf(2), backend.itemStatus(5007));
        // The first recorded jobitemstatus request carries the last fix's latitude as its
        // prm_GPS_lat parameter.
        assertEquals("46.253", backend.recorded("jobitemstatus").get(0).get("prm_GPS_lat"));
        // After arrival the card swaps Arrived for Proof.
        assertEquals(View.GONE, card(activity, 1).findViewById(R.id.btn_arrived).getVisibility());
        assertEquals(View.VISIBLE, card(activity, 1).findViewById(R.id.btn_proof).getVisibility());

        card(activity, 1).findViewById(R.id.btn_proof).performClick();
        // Proof opens the documents pager, whose first page asks for the recipient's name.
        waitFor(activity, DocumentsPagerFragment.class);
        assertTrue(activity.findViewById(R.id.recipient_name).isShown());
    }

    @Test
    public void arrivalOfflineIsKeptAndSentByTheNextSync() throws Exception {
        MainActivity activity = openTracker();
        // Going offline only after the tracker is open leaves the sync no way to send the arrival.
        setOnline(false);
        card(activity, 1).findViewById(R.id.btn_arrived).performClick();
        TestSupport.run(500);
        // The card still moves on to Proof, so the arrival is applied locally without a reply.
        assertEquals(View.VISIBLE, card(activity, 1).findViewById(R.id.btn_proof).getVisibility());
        // The backend keeps the seed's status 1 while the app is offline.
        assertEquals(Integer.valueOf(1), backend.itemStatus(5007));

        setOnline(true);
        // This calls the sync directly instead of waiting for the timer's next tick.
        SyncTimerTaskManager.getInstance().startSync();
        // Polls at most 50 times, about 5 s, and stops as soon as the status reaches 2.
        for (int i = 0; i < 50 && backend.itemStatus(5007) != 2; i++) {
            TestSupport.run(100);
        }
        assertEquals(Integer.valueOf(2), backend.itemStatus(5007));
    }

    @Test
    public void backLeavesTheTrackerForHomeWhichStaysThere() throws Exception {
        MainActivity activity = openTracker();
        // The tracker is kept so the test can check below that the service has dropped it as a
        // listener.
        Fragment tracker = top(activity);
        activity.onBackPressed();
        waitFor(activity, HomeFragment.class);
        // The location service no longer holds the tracker it left.
        assertFalse(((List<?>) ReflectionHelpers.getStaticField(LocationUpdateService.class, "locationChangeListeners")).contains(tracker));
        // Home's next sync shows the counters instead of opening the tracker again.
        SyncTimerTaskManager.getInstance().startSync();
        // Two seconds is enough for the sync to finish; the tracker must not come back in that
        // time.
        TestSupport.run(2000);
        assertTrue(top(activity) instanceof HomeFragment);
        // Home shows its next-jobs counter instead of the tracker; the seed's data gives it the
        // value 2.
        assertEquals("2", ((TextView) activity.findViewById(R.id.next_job_number)).getText().toString());
    }
}
