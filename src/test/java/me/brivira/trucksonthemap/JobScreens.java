package me.brivira.trucksonthemap;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;
import me.brivira.trucksonthemap.interfaces.SyncCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Walking the job screens as the driver does: start, wait, tap, read. */
final class JobScreens {
    /**
     * The network saved by online(false) is what online(true) gives back. Before any online(false)
     * it is null, so online(true) leaves the app offline.
     */
    private static NetworkInfo network;

    private JobScreens() {
    }

    /** The signed-in driver opens the app with all permissions granted; Home's first sync runs. */
    static MainActivity open() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This waits for a first fragment and for Home's sync to end, as the app shows nothing
        // until then.
        waitFor(() -> activity.getTopFragment() != null && homeSynced(activity));
        TestSupport.run(300);
        return activity;
    }

    /** Waits (up to 15 s) until the fragment in view is of the class and Home has its counts. */
    static <T> T waitForScreen(MainActivity activity, Class<T> screen) throws InterruptedException {
        waitFor(() -> screen.isInstance(activity.getTopFragment()) && homeSynced(activity));
        TestSupport.run(300);
        // On a timeout this fails with the fragment that is in view.
        assertTrue("in view: " + activity.getTopFragment(), screen.isInstance(activity.getTopFragment()));
        return screen.cast(activity.getTopFragment());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The limit is 15 s of wall time. On timeout it returns quietly and the caller's assertion
        // fails.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            TestSupport.run(100);
        }
    }

    /** True unless Home is in view waiting for its sync. */
    private static boolean homeSynced(MainActivity activity) {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh);
        // A null spinner means Home is not in view, which counts as synced.
        return refresh == null || !refresh.isRefreshing();
    }

    /** Home's requests, next jobs and done counters. */
    static void assertCounts(MainActivity activity, String requests, String next, String done) {
        assertEquals(requests, text(activity, R.id.request_number));
        assertEquals(next, text(activity, R.id.next_job_number));
        assertEquals(done, text(activity, R.id.done_number));
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(MainActivity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        TestSupport.run(300);
    }

    /** Taps the card of the list row at the position. */
    static void tapRow(MainActivity activity, int list, int position) throws InterruptedException {
        ((RecyclerView) activity.findViewById(list)).getChildAt(position).performClick();
        TestSupport.run(300);
    }

    /** All texts under the view, joined by '|'. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            // Depth first: a view's own text comes before its children's.
            all.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Clicks a button of the dialog on top. */
    static void answerDialog(int button) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This fails if the latest dialog has already been dismissed.
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        TestSupport.run(300);
    }

    /** The map stand-in's map in the map view. */
    static GoogleMap map(MainActivity activity, int id) throws InterruptedException {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(id)).getMapAsync(m -> map[0] = m);
        // The map callback arrives through the looper. The map stays null if it never came.
        TestSupport.run(100);
        return map[0];
    }

    /** A flag set when the app's sync next tells its subscribers (Home) that it has ended. */
    static AtomicBoolean syncEnd() {
        AtomicBoolean ended = new AtomicBoolean();
        // Success, failure and logout all set the flag, so a test learns only that the sync ended,
        // not how.
        SyncTimerTaskManager.getInstance().subscribe(new SyncCallback() {
            @Override
            public void onSyncSuccess() {
                ended.set(true);
            }

            @Override
            public void onSyncFailed() {
                ended.set(true);
            }

            @Override
            public void onLogout() {
                ended.set(true);
            }
        });
        return ended;
    }

    /** Takes the network away (false) or gives it back (true), as MyNetWorkUtils reads it. */
    static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            // Only taking the network away saves it. Two calls with false in a row save null, and
            // online(true) then stays offline.
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }
}
