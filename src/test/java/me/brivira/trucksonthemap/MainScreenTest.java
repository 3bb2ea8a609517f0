/*
 * Drives MainActivity under Robolectric against the backend that TestSupport starts once for the
 * class. It checks the toolbar popup menu, the driver details screen, the wipe when signing in for
 * another truck, back and title navigation, the offline banner and the location permission
 * request. Most tests reach the screen through openMain, which grants permissions, signs in and
 * waits for the sync to show a tracker. runUntil advances the app in 200 ms steps and polls a
 * condition, and every assertion on an asynchronous fragment change depends on it.
 * TestSupport.reset after each test returns the shared state to the seed.
 */
package me.brivira.trucksonthemap;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import me.brivira.trucksonthemap.activity.LoginRegisterActivity;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.activity.PopupActivity;
import me.brivira.trucksonthemap.activity.SplashActivity;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.file.FileManager;
import me.brivira.trucksonthemap.domain.file.UploadAbleFile;
import me.brivira.trucksonthemap.fragment.HomeFragment;
import me.brivira.trucksonthemap.fragment.nextjobs.TrackerFragment;
import me.brivira.trucksonthemap.fragment.requests.MainRequestFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.utils.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's toolbar and menu, driver details, switching driver, the offline banner, permissions. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Granted before MainActivity is built so it starts without asking for anything;
     * startAsksForLocation grants only the two storage entries, so the two location entries are
     * the ones it expects to be requested.
     */
    private static final String[] HOME_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Set by openMain or by the test itself, then read by shown, tapMenuItem and setOnline, so
     * those helpers need one of them to have run first.
     */
    private Application app;
    private MainActivity main;

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the whole class; every activity built below reaches it through the
        // server URL that TestSupport configures.
        TestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        // Without this, the sign-in, wiped tables and deleted files of one test would carry over
        // into the next.
        TestSupport.reset();
    }

    /** The signed-in driver with the permissions granted opens the main screen and lets it sync. */
    private void openMain() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The grant has to come before the activity is built, because the permission check runs
        // while it is being created.
        shadowOf(app).grantPermissions(HOME_PERMISSIONS);
        TestSupport.signIn();
        // setup() takes the activity through create, start and resume, so the first sync is
        // already under way when it returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The seeded driver has a job under way: the sync opens its tracker.
        assertTrue(runUntil(() -> shown() instanceof TrackerFragment));
    }

    /** Runs the app until the condition holds, for at most 15 s; tells whether it held. */
    static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, and the condition is checked only after each 200 ms
        // run, so even a condition that already holds costs one step.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            TestSupport.run(200);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        // A timeout returns false rather than failing, which is why every caller wraps the call in
        // assertTrue.
        return false;
    }

    private Fragment shown() {
        // Returns null until a fragment has been added, and the instanceof checks in the wait
        // conditions are simply false on null.
        return main.getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
    }

    private void tapMenuItem(int id) {
        // The popup menu belongs to the toolbar image, and getLatestPopupMenu returns the one this
        // click just showed.
        main.findViewById(R.id.toolbar_image).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(menu).isShowing());
        // performIdentifierAction returns true only if an item with that id was found and its
        // action ran, so a missing item fails here.
        assertTrue(menu.getMenu().performIdentifierAction(id, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app treats as offline; online is a connected Wi-Fi
        // network.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The connectivity broadcast is what the screens listen for; idling the main looper
        // delivers it before the caller asserts on the banner.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void homeOpensFromTheStoredDataWhenTheLookupsCannotBeFetched() throws Exception {
        // Port 1 on localhost refuses connections, so every fetch fails at once; the returned URL
        // is written back in finally so later tests reach the backend again.
        String server = TestSupport.pointServerAt("http://127.0.0.1:1/");
        try {
            app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(HOME_PERMISSIONS);
            TestSupport.signIn();
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Without the lookups the sync cannot run, so Home is the expected screen here rather
            // than the tracker.
            assertTrue(runUntil(() -> shown() instanceof HomeFragment));
        } finally {
            System.setProperty("trucks.server.url", server);
        }
    }

    @Test
    public void driverDetailsOpenFromTheToolbarMenuAndClose() throws Exception {
        openMain();
        tapMenuItem(R.id.popup_item1);

        // Robolectric records the start instead of running it, so the popup is built by hand from
        // the recorded intent to carry its extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), next.getComponent().getClassName());
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, next).setup().get();
        // Every value shown comes from the seeded driver, truck and trailer.
        assertEquals("Anna Kovacs", text(popup, R.id.driverDetails_name));
        assertEquals("36301234567", text(popup, R.id.driverDetails_phone_number));
        assertEquals("ABC123", text(popup, R.id.driverDetails_truck_license));
        assertEquals("XYZ987", text(popup, R.id.driverDetails_trailer_license));

        popup.findViewById(R.id.button_close).performClick();
        assertTrue(popup.isFinishing());
        // Closing the details finishes only the popup; the main screen underneath stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void exitMenuItemClosesTheApp() throws Exception {
        openMain();
        tapMenuItem(R.id.popup_item2);
        assertTrue(main.isFinishing());
    }

    @Test
    public void signingInForAnotherTruckAsksThenWipesEverythingAndTheNextStartRegisters() throws Exception {
        openMain();
        // A real file in the voice folder, recorded as not yet uploaded, lets the test check that
        // the wipe removes both the file and its record.
        File note = new File(FileUtils.getVoicePath(), "note.3gp");
        assertTrue(note.createNewFile());
        UploadAbleFile pending = new UploadAbleFile();
        pending.setLocalUri(note.getPath());
        FileManager.getInstance().update(pending);
        // Built without an intent, because the sign-in button does not depend on what the main
        // screen passes.
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class).setup().get();

        popup.findViewById(R.id.button_signin_other_truck).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Warning", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Declining only closes the dialog, and the stored user is still there afterwards.
        dialog.findViewById(R.id.dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(ApplicationDatabase.getInstance().userDao().selectUser());

        popup.findViewById(R.id.button_signin_other_truck).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Confirming finishes the popup, deletes the pending file, removes the user and job
        // J-1003, and clears the signed-in flag.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(popup.isFinishing());
        assertFalse(note.exists());
        assertNull(ApplicationDatabase.getInstance().userDao().selectUser());
        // selectJobsByNumber is compared as a count, so 0 means no row with that number is left.
        assertEquals(0, ApplicationDatabase.getInstance().jobDao().selectJobsByNumber("J-1003"));
        assertFalse(SettingsHelper.getInstance().isLoggedIn());

        // The next start of the process: the pending files are gone and the splash opens registration.
        FileManager.create(app);
        assertTrue(FileManager.getInstance().filterNotUploaded().isEmpty());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // peek leaves the intent in place, so the get on the next line can still take it.
        assertTrue(runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolbarBackStepsBackAndTheTitleGoesHome() throws Exception {
        openMain();
        // Back from the tracker lands on Home, where the request card shows 1 from the seeded
        // data.
        main.findViewById(R.id.toolbar_back).performClick();
        assertTrue(runUntil(() -> shown() instanceof HomeFragment && "1".equals(text(main, R.id.request_number))));

        main.findViewById(R.id.card_view_request).performClick();
        assertTrue(runUntil(() -> shown() instanceof MainRequestFragment));
        main.findViewById(R.id.toolbar_back).performClick();
        assertTrue(runUntil(() -> shown() instanceof HomeFragment));

        // Tapping the title starts MainActivity again with FLAG_ACTIVITY_CLEAR_TOP, which on
        // Android drops any activities stacked above the existing instance.
        main.findViewById(R.id.toolbar_title).performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void offlineBannerFollowsTheNetworkOnBothScreens() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn();
        // Going offline before the activity is built shows the banner from the start, not only
        // after a later broadcast.
        setOnline(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = main.findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, banner.getVisibility());
        setOnline(true);
        assertEquals(View.GONE, banner.getVisibility());
        setOnline(false);
        assertEquals(View.VISIBLE, banner.getVisibility());

        setOnline(true);
        // The registration screen reads the current state when it is created: it starts online
        // here, so its banner starts hidden.
        Activity register = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        banner = register.findViewById(R.id.tv_error);
        assertEquals(View.GONE, banner.getVisibility());
        setOnline(false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        setOnline(true);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void startAsksForLocationAndHomeSyncsOnceItIsGranted() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registration (the truck photo) left storage granted; location is asked here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Location is not granted, so the main screen has to ask for it when it starts.
        TestSupport.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(runUntil(() -> shown() instanceof HomeFragment));
        // getLastRequestedPermission returns the request recorded on the activity; its code and
        // permissions are fed back below.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(asked.requestedPermissions));
        // Home keeps its refresh spinner on and stores no job until location is granted.
        assertTrue(((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh)).isRefreshing());
        assertEquals(0, ApplicationDatabase.getInstance().jobDao().selectJobsByNumber("J-1003"));

        // The driver allows it: the answer reaches Home's request too, and Home starts the sync.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Robolectric does not answer permission requests, so the result is delivered by hand; the
        // grant above makes later permission checks agree with it.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(runUntil(() -> shown() instanceof TrackerFragment));
        assertTrue(ApplicationDatabase.getInstance().jobDao().selectJobsByNumber("J-1003") != 0);
    }
}
