/*
 * Robolectric smoke tests open each screen through the app's own navigation and check that its
 * views are bound and show the data synced from a backend started once for the class. The first
 * test signs in, builds MainActivity and walks tracker, proof pages, Home, requests, next jobs and
 * done. Each step goes through tap, tapRow or back, which click and then wait in open until the
 * given fragment class sits in the base container with its view created. The second test builds
 * SplashActivity, waits for the activity it starts, and builds LoginRegisterActivity from that
 * intent to check its four registration pages.
 */
package me.brivira.trucksonthemap;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.brivira.trucksonthemap.activity.LoginRegisterActivity;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.activity.SplashActivity;
import me.brivira.trucksonthemap.fragment.HomeFragment;
import me.brivira.trucksonthemap.fragment.auth.LicensePlateFragment;
import me.brivira.trucksonthemap.fragment.auth.PhoneAuthFragment;
import me.brivira.trucksonthemap.fragment.auth.SummaryFragment;
import me.brivira.trucksonthemap.fragment.auth.TakeTruckPictureFragment;
import me.brivira.trucksonthemap.fragment.documents.DocumentsPagerFragment;
import me.brivira.trucksonthemap.fragment.documents.dropoff.RecipientNameFragment;
import me.brivira.trucksonthemap.fragment.documents.pickup.CameraPreviewFragment;
import me.brivira.trucksonthemap.fragment.documents.pickup.DocumentSummaryFragment;
import me.brivira.trucksonthemap.fragment.documents.pickup.DocumentTypeFragment;
import me.brivira.trucksonthemap.fragment.documents.pickup.SignatureFragment;
import me.brivira.trucksonthemap.fragment.documents.pickup.VoiceRecorderFragment;
import me.brivira.trucksonthemap.fragment.done.DetailDoneFragment;
import me.brivira.trucksonthemap.fragment.done.MainDoneFragment;
import me.brivira.trucksonthemap.fragment.nextjobs.DetailNextFragment;
import me.brivira.trucksonthemap.fragment.nextjobs.MainNextFragment;
import me.brivira.trucksonthemap.fragment.nextjobs.TrackerFragment;
import me.brivira.trucksonthemap.fragment.requests.DetailRequestFragment;
import me.brivira.trucksonthemap.fragment.requests.MainRequestFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every screen reachable from the main screen opens with its views bound and showing the synced data. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Set only by the first test; shown() and the navigation helpers read it.
     */
    private MainActivity main;

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void theMainScreensOpenThroughTheAppsOwnNavigation() throws Exception {
        // Storage and location permissions are granted before any screen is built, so permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.signIn();
        // setup() runs create, start and resume, so the first fragment can be added.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The job under way (J-1003) opens in the tracker; arriving at its drop-off offers the proof.
        open(TrackerFragment.class);
        assertText("J-1003", R.id.tv_job_number);
        RecyclerView stops = shown().getView().findViewById(R.id.tracker_job_card_container);
        // The tracked job has two stops; the second is the drop-off, where arriving reveals the
        // proof button.
        assertEquals(2, stops.getChildCount());
        stops.getChildAt(1).findViewById(R.id.btn_arrived).performClick();
        // The proof button becomes visible only after the arrival is handled, so the test polls
        // for it instead of checking once.
        assertTrue(MainScreenTest.runUntil(() -> stops.getChildAt(1).findViewById(R.id.btn_proof).getVisibility() == View.VISIBLE));
        stops.getChildAt(1).findViewById(R.id.btn_proof).performClick();
        open(DocumentsPagerFragment.class);
        List<Class<?>> pages = new ArrayList<>();
        // The pager's child fragments must each have a view and come in this order: the recipient
        // name page first, then the pickup document pages.
        for (Fragment page : shown().getChildFragmentManager().getFragments()) {
            assertNotNull(page.getView());
            pages.add(page.getClass());
        }
        assertEquals(Arrays.asList(RecipientNameFragment.class, SignatureFragment.class, CameraPreviewFragment.class,
                DocumentTypeFragment.class, DocumentSummaryFragment.class, VoiceRecorderFragment.class), pages);
        // Each id is a key view of one page, looked up from the pager's view, which shows that
        // every page has been inflated.
        for (int id : new int[]{R.id.recipient_name, R.id.signature_pad, R.id.document_next, R.id.document_type_container,
                R.id.documents_container, R.id.voice_record}) {
            assertNotNull(shown().getView().findViewById(id));
        }
        back(TrackerFragment.class);
        back(HomeFragment.class);
        // Home's counts may fill in after the screen appears, so the first one is awaited before
        // the others are read directly.
        assertTrue(MainScreenTest.runUntil(() -> "1".equals(text(R.id.request_number))));
        assertText("2", R.id.next_job_number);
        assertText("1", R.id.done_number);

        tap(R.id.card_view_request, MainRequestFragment.class);
        assertText("1", R.id.jobCount);
        tapRow(R.id.recyclerViewMain, DetailRequestFragment.class);
        assertText("J-1001", R.id.tv_job_number);
        assertText("Danube Chemicals Ltd", R.id.tv_item_company_name);
        back(MainRequestFragment.class);
        back(HomeFragment.class);

        tap(R.id.card_view_next_job, MainNextFragment.class);
        assertText("2", R.id.jobCount);
        assertText("J-1002", R.id.tv_main_job_id);
        // With a job under way a next job opens in the tracker; its details show when none is tracked.
        SettingsHelper.getInstance().removeTrackedJobKey();
        tapRow(R.id.recyclerViewMain, DetailNextFragment.class);
        assertText("J-1002", R.id.tv_job_number);
        assertNotNull(shown().getView().findViewById(R.id.next_job_container));
        back(MainNextFragment.class);
        back(HomeFragment.class);

        tap(R.id.card_view_done, MainDoneFragment.class);
        // The done list uses recycler_view_main, unlike the recyclerViewMain id of the other
        // lists.
        tapRow(R.id.recycler_view_main, DetailDoneFragment.class);
        assertText("J-1004", R.id.tv_job_number);
        assertNotNull(shown().getView().findViewById(R.id.job_card_container));
    }

    @Test
    public void theRegistrationScreensOpenFromTheSplash() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.progressBar));
        // The splash only shows its progress bar at first and starts the next activity later, so
        // the test polls for that intent.
        assertTrue(MainScreenTest.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        LoginRegisterActivity register = Robolectric.buildActivity(LoginRegisterActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // The four pages are added after setup, so the test waits for exactly four fragments
        // before reading them.
        assertTrue(MainScreenTest.runUntil(() -> register.getSupportFragmentManager().getFragments().size() == 4));
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment page : register.getSupportFragmentManager().getFragments()) {
            assertNotNull(page.getView());
            pages.add(page.getClass());
        }
        assertEquals(Arrays.asList(PhoneAuthFragment.class, TakeTruckPictureFragment.class, LicensePlateFragment.class,
                SummaryFragment.class), pages);
        for (int id : new int[]{R.id.fragment_phone_auth_phone_input, R.id.fragment_take_truck_picture_image,
                R.id.fragment_license_plate_truck, R.id.fragment_summary_name}) {
            assertNotNull(register.findViewById(id));
        }
    }

    private Fragment shown() {
        // The fragment currently in the base container; it is null until one is added.
        return main.getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
    }

    private void open(Class<? extends Fragment> screen) throws InterruptedException {
        // Requires a created view as well as the class, since the helpers call getView right
        // after; on failure the message names both the expected and the shown screen.
        assertTrue(screen.getSimpleName() + " instead of " + shown(),
                MainScreenTest.runUntil(() -> screen.isInstance(shown()) && shown().getView() != null));
    }

    private void tap(int id, Class<? extends Fragment> screen) throws InterruptedException {
        shown().getView().findViewById(id).performClick();
        open(screen);
    }

    private void tapRow(int listId, Class<? extends Fragment> screen) throws InterruptedException {
        ((RecyclerView) shown().getView().findViewById(listId)).getChildAt(0).performClick();
        open(screen);
    }

    private void back(Class<? extends Fragment> screen) throws InterruptedException {
        // Clicks the toolbar's back view rather than calling onBackPressed, so the app's own back
        // button is what navigates.
        main.findViewById(R.id.toolbar_back).performClick();
        open(screen);
    }

    private String text(int id) {
        // The cast throws if the id belongs to a view that is not a TextView.
        return ((TextView) shown().getView().findViewById(id)).getText().toString();
    }

    private void assertText(String expected, int id) {
        assertEquals(expected, text(id));
    }
}
