/*
 * Robolectric tests walk the job-request flow of MainActivity against a backend server started
 * once for the class: opening Home, the request list and a request's detail, then accepting,
 * declining, accepting offline, redrawing the map from changed task data, and opening the PDF
 * attachment. Every test reaches the detail through openRequest, which relies on the seeded data:
 * one request, two next jobs, one done job, and a started job whose tracker opens first. Because
 * the server outlives each test, requestAgain puts job 1001 back to status 1 and notes how many
 * jobstatus calls are already recorded, so sent() returns only the calls made by the current test.
 */
package me.brivira.trucksonthemap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.HomeFragment;
import me.brivira.trucksonthemap.fragment.done.MainDoneFragment;
import me.brivira.trucksonthemap.fragment.nextjobs.TrackerFragment;
import me.brivira.trucksonthemap.fragment.requests.DetailRequestFragment;
import me.brivira.trucksonthemap.fragment.requests.MainRequestFragment;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;

import static me.brivira.trucksonthemap.JobScreens.answerDialog;
import static me.brivira.trucksonthemap.JobScreens.assertCounts;
import static me.brivira.trucksonthemap.JobScreens.click;
import static me.brivira.trucksonthemap.JobScreens.text;
import static me.brivira.trucksonthemap.JobScreens.texts;
import static me.brivira.trucksonthemap.JobScreens.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job requests (issue 10): the list, a request's detail, accepting it online and offline, going back. */
@RunWith(RobolectricTestRunner.class)
public class RequestsJobTest {
    /**
     * Shared by every test in the class, so its recorded calls pile up across tests.
     */
    private static BackendServer server;
    /**
     * Size of the recorded jobstatus list when the current test began; sent() starts its slice at
     * this index.
     */
    private int sentBefore;

    @BeforeClass
    public static void backend() throws Exception {
        server = TestSupport.startBackend();
    }

    /** The stand-in lives for the class: each test starts with J-1001 requested again. */
    @Before
    public void requestAgain() {
        // Status 1 is what the decline test expects to find unchanged, and accepting is checked to
        // move it to 2.
        server.setJobStatus(1001, 1);
        sentBefore = server.recorded("jobstatus").size();
    }

    private List<Map<String, String>> sent() {
        List<Map<String, String>> all = server.recorded("jobstatus");
        // A subList view from the first call of this test to the end: with 3 calls recorded before
        // and one accept sent, it holds only the 4th, so its size is 1.
        return all.subList(sentBefore, all.size());
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** Home (past the tracker of the seeded started job) → requests list → J-1001's detail. */
    private MainActivity openRequest() throws Exception {
        // The seeded data holds a started job, so the app opens in the tracker and one back press
        // is needed to reach Home.
        MainActivity activity = JobScreens.open();
        waitForScreen(activity, TrackerFragment.class);
        activity.onBackPressed();
        waitForScreen(activity, HomeFragment.class);
        // These are the three Home counts before any change; accepting moves one job from the
        // first count to the second, from 1,2,1 to 0,3,1.
        assertCounts(activity, "1", "2", "1");

        click(activity, R.id.card_view_request);
        waitForScreen(activity, MainRequestFragment.class);
        assertEquals("1", text(activity, R.id.jobCount));
        // Row 0 is the only request, as the job count of "1" just showed.
        JobScreens.tapRow(activity, R.id.recyclerViewMain, 0);
        waitForScreen(activity, DetailRequestFragment.class);
        // The detail opens with an info dialog; dismissing it here lets later answerDialog calls
        // reach the accept confirmation.
        answerDialog(R.id.dialog_positive); // the info dialog's Ok
        return activity;
    }

    @Test
    public void requestIsShownAndAcceptedFromHome() throws Exception {
        MainActivity activity = openRequest();
        assertEquals("J-1001", text(activity, R.id.tv_job_number));
        String stops = texts(activity.findViewById(R.id.request_job_card_container));
        // Each expected value is followed by '|' in the joined string, so it must sit at the end
        // of a view's text.
        assertTrue(stops, stops.contains("Danube Chemicals Ltd|") && stops.contains("Wien Industrie GmbH|")
                && stops.contains("09:30|") && stops.contains("12t|"));
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_dangerous_goods)).isChecked());
        // A checked dangerous-goods box goes with exactly one hazard image.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.hazardImageContainerLinear)).getChildCount());
        assertFalse(((CheckBox) activity.findViewById(R.id.checkbox_oversized_load)).isChecked());
        assertEquals("Keep upright", text(activity, R.id.tv_handling_value));
        assertEquals("40 drums of 300 l, UN 1993", text(activity, R.id.tv_decription_value));
        GoogleMap map = JobScreens.map(activity, R.id.fragment_job_detail_map);
        // Two markers come from the pickup and drop-off positions; index 1 lies at latitude
        // 48.2082, the drop-off point the no-route test shows alone.
        assertEquals(2, map.getMarkers().size());
        assertEquals(48.2082, map.getMarkers().get(1).getPosition().latitude, 1e-6);
        // The three points come from the stored route path; with the route cleared the line
        // shrinks to one point.
        assertEquals(3, map.getPolylines().get(0).getPoints().size());

        // The accept button opens a confirmation, and only its positive answer sends the new
        // status.
        click(activity, R.id.accept);
        answerDialog(R.id.dialog_positive);
        HomeFragment home = waitForScreen(activity, HomeFragment.class);
        assertCounts(activity, "0", "3", "1");
        // The server now holds status 2, sent as exactly one jobstatus call carrying the job id
        // and the new status as strings.
        assertEquals(Integer.valueOf(2), server.jobStatus(1001));
        List<Map<String, String>> sent = sent();
        assertEquals(1, sent.size());
        assertEquals("1001", sent.get(0).get("prm_jobID"));
        assertEquals("2", sent.get(0).get("prm_jobStatus"));

        // A sync makes the next-jobs count pulse after a short wait; leaving Home before that keeps
        // the pulse from starting on the closed screen.
        home.onSyncSuccess();
        // The anonymous listener cannot assign a local variable, so the flag lives in an
        // AtomicBoolean it can set.
        AtomicBoolean pulsed = new AtomicBoolean();
        // The listener is attached before Home is left, so any later start of the pulse is
        // recorded.
        pulse(home).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                pulsed.set(true);
            }
        });
        click(activity, R.id.card_view_done);
        waitForScreen(activity, MainDoneFragment.class);
        // Lets the delayed pulse come due; the flag must stay false because Home is no longer
        // shown.
        TestSupport.run(1500);
        assertFalse(pulsed.get());
    }

    private static ObjectAnimator pulse(HomeFragment home) {
        // Reads the private field by name, so renaming it in HomeFragment breaks this test only
        // when it runs, not when it compiles.
        return ReflectionHelpers.getField(home, "pulse");
    }

    @Test
    public void confirmDeclinedAndBackLeaveTheRequestAsItWas() throws Exception {
        MainActivity activity = openRequest();
        click(activity, R.id.accept);
        answerDialog(R.id.dialog_negative);
        // A negative answer leaves the detail on top with nothing sent.
        assertTrue(activity.getTopFragment() instanceof DetailRequestFragment);

        // Decline returns to the list without changing the job: Home counts stay 1,2,1, the server
        // keeps status 1, and no call is recorded.
        click(activity, R.id.decline);
        waitForScreen(activity, MainRequestFragment.class);
        activity.onBackPressed();
        waitForScreen(activity, HomeFragment.class);
        assertCounts(activity, "1", "2", "1");
        assertEquals(Integer.valueOf(1), server.jobStatus(1001));
        assertTrue(sent().isEmpty());
    }

    @Test
    public void offlineAcceptIsStoredAndSentByTheNextSync() throws Exception {
        MainActivity activity = openRequest();
        // Going offline before the accept makes the status land in the local database instead of
        // reaching the server.
        JobScreens.online(false);
        click(activity, R.id.accept);
        answerDialog(R.id.dialog_positive);
        HomeFragment home = waitForScreen(activity, HomeFragment.class);
        assertCounts(activity, "0", "3", "1");
        // The local counts change at once, while the status waits as one not-uploaded row and no
        // call is recorded.
        assertEquals(1, ApplicationDatabase.getInstance().statusDao().selectAllNotUploaded().size());
        assertTrue(sent().isEmpty());

        JobScreens.online(true);
        // The refresh starts a sync, which uploads the queued status; the wait ends once no row is
        // left not uploaded.
        home.onRefresh(); // pull to refresh
        JobScreens.waitFor(() -> ApplicationDatabase.getInstance().statusDao().selectAllNotUploaded().isEmpty());
        // Confirms Home is still the shown screen after the sync before its counts are read.
        waitForScreen(activity, HomeFragment.class);
        assertTrue(ApplicationDatabase.getInstance().statusDao().selectAllNotUploaded().isEmpty());
        assertEquals(Integer.valueOf(2), server.jobStatus(1001));
        assertCounts(activity, "0", "3", "1");
    }

    @Test
    public void offlineAcceptWithNoStatusOfTheJobStoredIsKept() throws Exception {
        MainActivity activity = openRequest();
        JobScreens.online(false);
        // No status of the job is stored yet.
        for (Status status : ApplicationDatabase.getInstance().statusDao().selectByReferenceIdType(1001, 0)) {
            ApplicationDatabase.getInstance().statusDao().remove(status.getId());
        }
        click(activity, R.id.accept);
        answerDialog(R.id.dialog_positive);
        waitForScreen(activity, HomeFragment.class);
        assertEquals(1, ApplicationDatabase.getInstance().statusDao().selectAllNotUploaded().size());
    }

    @Test
    public void withNoRouteAndNoPickupCoordinatesTheMapShowsTheDropOff() throws Exception {
        MainActivity activity = openRequest();
        // J-1001 as the sync stores it when the server sends no route and no pickup position.
        Task pickup = ApplicationDatabase.getInstance().taskDao().selectTasksByJob(1001).get(0);
        pickup.setRoutePath(null);
        pickup.setItemLocationLat(null);
        pickup.setItemLocationLong(null);
        ApplicationDatabase.getInstance().taskDao().update(pickup);
        // The shown detail was drawn before the update, so it is closed and opened again to read
        // the changed task.
        click(activity, R.id.decline);
        waitForScreen(activity, MainRequestFragment.class);
        JobScreens.tapRow(activity, R.id.recyclerViewMain, 0);
        waitForScreen(activity, DetailRequestFragment.class);
        GoogleMap map = JobScreens.map(activity, R.id.fragment_job_detail_map);
        // With no pickup position only one marker remains, and the line falls back to the single
        // drop-off point.
        assertEquals(1, map.getMarkers().size());
        assertEquals(Collections.singletonList(new LatLng(48.2082, 16.3738)), map.getPolylines().get(0).getPoints());
    }

    @Test
    public void attachmentOpensInAPdfViewerOrSaysNoAppCanOpenIt() throws Exception {
        // As on a device, the public Documents folder lies in the external storage directory
        // (Robolectric keeps the two apart), which the FileProvider's external-path root names.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getParentFile().toPath());
        MainActivity activity = openRequest();
        click(activity, R.id.detail_pdf);
        // The first click starts an ACTION_VIEW intent for a PDF with read permission granted on
        // its content URI.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = view.getData();
        assertEquals("me.brivira.trucksonthemap.MyFileProvider", uri.getAuthority());
        // Querying the URI through the app's file provider shows the file exists, has a .pdf name
        // and is not empty.
        try (Cursor file = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertTrue(file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)).endsWith(".pdf"));
            assertTrue(file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }

        // From here startActivity fails when no installed activity resolves the intent, so the
        // second click shows the no-app toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity, R.id.detail_pdf);
        assertEquals("There is no associated app to open pdf file.", ShadowToast.getTextOfLatestToast());
    }
}
