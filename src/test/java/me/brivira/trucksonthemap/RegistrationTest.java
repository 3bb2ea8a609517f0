/*
 * Walks the registration pages of LoginRegisterActivity, started from SplashActivity, with the
 * backend from TestSupport answering the SMS code, registration and upload calls. It then checks
 * what the server stored, and that a second splash goes straight to MainActivity. Other tests
 * check the refusals on each page, back stepping through panels and pages, leaving the splash
 * early, and a server that refuses connections or never answers. The helpers hide the Robolectric
 * plumbing: next waits for the started intent and builds that activity, page finds a pager
 * fragment by type, and click and back run the app for a fixed time after acting.
 */
package me.brivira.trucksonthemap;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import backend.BackendServer;
import backend.Store;
import me.brivira.trucksonthemap.activity.LoginRegisterActivity;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.activity.SplashActivity;
import me.brivira.trucksonthemap.fragment.auth.LicensePlateFragment;
import me.brivira.trucksonthemap.fragment.auth.PhoneAuthFragment;
import me.brivira.trucksonthemap.fragment.auth.SummaryFragment;
import me.brivira.trucksonthemap.fragment.auth.TakeTruckPictureFragment;
import me.brivira.trucksonthemap.helper.NetworkStateReceiver;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.utils.FileUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration (splash, phone and SMS code, truck photo, plates, summary) against the backend
 * stand-in; every server call goes through the app's own RetrofitSettings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationTest {

    /**
     * Set once for the class; it answers every test and is queried for codes, users, plates and
     * uploads.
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

    @Test
    public void driverRegistersFromTheStartToTheMainScreenAndARestartGoesStraightThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, as registration() also does, so the phone page does not stop for a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // An activity that answers ACTION_IMAGE_CAPTURE gives the package manager a camera app to
        // resolve the photo intent to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);

        // The splash runs its progress to the end and opens registration; the translations came meanwhile.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // next waits until the splash has started registration and finished, then builds the
        // registration screen from that intent.
        LoginRegisterActivity activity = (LoginRegisterActivity) next(splash);
        // The splash's bar stands at 99 when it hands over.
        assertEquals(99, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
        // Gives the pages 1000 ms to load before the pager is read.
        TestSupport.run(1000);
        ViewPager pager = activity.findViewById(R.id.base_viewpager);

        // Page 1: the number, formatted as typed; Next asks for a code, the stand-in's code opens page 2.
        PhoneAuthFragment phone = page(activity, PhoneAuthFragment.class);
        EditText number = view(phone, R.id.fragment_phone_auth_insert_edit_text);
        EditText code = view(phone, R.id.fragment_phone_auth_insert_password);
        assertEquals("Code from the SMS", code.getHint().toString());
        number.setText("+36705551234");
        // The number is reformatted as it is typed: the plus sign is dropped and the digits are
        // grouped 2, 3, 3, 3.
        assertEquals("36 705 551 234", number.getText().toString());
        click(phone, R.id.fragment_phone_auth_next);
        assertEquals(View.VISIBLE, view(phone, R.id.fragment_phone_auth_phone_code).getVisibility());
        // The code the server generated for this number, looked up by its digits without the plus
        // sign.
        code.setText(server.lastCode("36705551234"));
        click(phone, R.id.fragment_phone_auth_done);
        // A correct code moves the pager from page 0 to page 1.
        assertEquals(1, pager.getCurrentItem());

        // Page 2: the permissions are asked, the camera app writes the photo to the given uri.
        TakeTruckPictureFragment photo = page(activity, TakeTruckPictureFragment.class);
        click(photo, R.id.fragment_take_truck_picture_image);
        // Tapping the image asks for permissions first; granting them and delivering the result
        // lets the capture intent go out.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is answered as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo has to be written to the uri the app gives the camera in EXTRA_OUTPUT.
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap truck = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        truck.eraseColor(Color.RED);
        // The provider's "pictures" path is the app's external Pictures folder.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getPath().substring("/pictures/".length()));
        try (OutputStream out = new FileOutputStream(file)) {
            truck.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data; the app reads the photo from the file written above.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        ImageView image = view(photo, R.id.fragment_take_truck_picture_image);
        // The tag "1" is how the page marks that a photo has been taken; the summary image carries
        // it too.
        assertEquals("1", image.getTag());
        // The photo page's Next button uses the same id as the phone page's.
        click(photo, R.id.fragment_phone_auth_next);
        assertEquals(2, pager.getCurrentItem());

        // Page 3: truck plate, then trailer plate; Done registers at the server and opens the summary.
        LicensePlateFragment plates = page(activity, LicensePlateFragment.class);
        ((EditText) view(plates, R.id.fragment_license_plate_truck)).setText("lmn456");
        // Next moves from the truck plate to the trailer plate on the same page; Done then
        // registers.
        click(plates, R.id.fragment_license_plate_next);
        ((EditText) view(plates, R.id.fragment_license_plate_trailer)).setText("trl789");
        click(plates, R.id.fragment_license_plate_done);
        assertEquals(3, pager.getCurrentItem());

        // Page 4: the summary shows what was entered; Done signs in, uploads the photo, opens the main screen.
        SummaryFragment summary = page(activity, SummaryFragment.class);
        // The summary adds the plus sign back and shows the plates upper-cased, although they were
        // typed in lower case.
        assertEquals("+36 705 551 234", ((EditText) view(summary, R.id.fragment_summary_phone_number)).getText().toString());
        assertEquals("LMN456", ((EditText) view(summary, R.id.fragment_summary_truck_license)).getText().toString());
        assertEquals("TRL789", ((EditText) view(summary, R.id.fragment_summary_trailer_license)).getText().toString());
        assertEquals("1", view(summary, R.id.fragment_summary_image).getTag());
        // A truck photo left by an earlier sign-up is replaced by this one.
        Files.write(new File(FileUtils.getImagePath(), "truck_image.jpg").toPath(), "old photo".getBytes());
        click(summary, R.id.fragment_summary_done);
        assertTrue(next(activity) instanceof MainActivity);
        assertTrue(SettingsHelper.getInstance().isLoggedIn());
        assertTrue(new File(FileUtils.getImagePath(), "truck_image.jpg").length() > 0);

        Store.User user = null;
        // Keeps the last user whose phone matches; null means the server has no such user.
        for (Store.User u : server.users()) {
            user = u.phone.equals("36705551234") ? u : user;
        }
        assertNotNull(user);
        assertArrayEquals(new String[] {"LMN456", "TRL789"}, server.plates(user.truckId));
        assertEquals(String.valueOf(user.truckId), SettingsHelper.getInstance().getTruckId());
        assertEquals(1, server.uploads().size());
        Store.FileEntry upload = server.uploads().get(0);
        assertEquals(user.id, upload.userId);
        // The upload's job id field carries the truck id for the truck photo.
        assertEquals(user.truckId, upload.jobId);
        // 0xFF 0xD8 is the JPEG start of image marker, so the uploaded bytes are a JPEG.
        assertEquals((byte) 0xFF, upload.data[0]);
        assertEquals((byte) 0xD8, upload.data[1]);

        // A restart goes straight to the main screen.
        assertTrue(next(Robolectric.buildActivity(SplashActivity.class).setup().get()) instanceof MainActivity);
    }

    @Test
    public void emptyNumberEmptyCodeAndAWrongCodeAreRefused() throws Exception {
        LoginRegisterActivity activity = registration();
        PhoneAuthFragment phone = page(activity, PhoneAuthFragment.class);
        EditText number = view(phone, R.id.fragment_phone_auth_insert_edit_text);
        EditText code = view(phone, R.id.fragment_phone_auth_insert_password);

        // Next with an empty number is refused, and the code panel stays hidden.
        click(phone, R.id.fragment_phone_auth_next);
        assertEquals(activity.getString(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.required_field), number.getError().toString());
        assertEquals(View.GONE, view(phone, R.id.fragment_phone_auth_phone_code).getVisibility());

        number.setText("36705559876");
        click(phone, R.id.fragment_phone_auth_next);
        // A filled number is accepted and the server now holds a code for it.
        assertNotNull(server.lastCode("36705559876"));
        // Done with an empty code is refused on the device, before any check at the server.
        click(phone, R.id.fragment_phone_auth_done);
        assertEquals(activity.getString(R.string.invalid_sms_password), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.required_field), code.getError().toString());

        code.setText("wrong");
        click(phone, R.id.fragment_phone_auth_done);
        // A wrong code is refused, and the pager stays on page 0.
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.base_viewpager)).getCurrentItem());
    }

    @Test
    public void noPhotoAndAnEmptyTruckPlateStopTheirPages() throws Exception {
        LoginRegisterActivity activity = registration();
        ViewPager pager = activity.findViewById(R.id.base_viewpager);
        // Jumps straight to the photo page without going through the phone page.
        activity.openTruckPhotoFragment();
        click(page(activity, TakeTruckPictureFragment.class), R.id.fragment_phone_auth_next);
        assertEquals(activity.getString(R.string.please_take_photo), ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getCurrentItem());

        activity.openLicensePlateFragment();
        LicensePlateFragment plates = page(activity, LicensePlateFragment.class);
        click(plates, R.id.fragment_license_plate_next);
        assertEquals(activity.getString(R.string.invalid_plate_number), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.required_field),
                ((EditText) view(plates, R.id.fragment_license_plate_truck)).getError().toString());
        // With the truck plate refused, the trailer plate never appears.
        assertEquals(View.GONE, view(plates, R.id.fragment_license_plate_trailer_layout).getVisibility());
    }

    @Test
    public void backStepsThroughPanelsAndPages() throws Exception {
        LoginRegisterActivity activity = registration();
        ViewPager pager = activity.findViewById(R.id.base_viewpager);
        PhoneAuthFragment phone = page(activity, PhoneAuthFragment.class);
        ((EditText) view(phone, R.id.fragment_phone_auth_insert_edit_text)).setText("36705554321");
        click(phone, R.id.fragment_phone_auth_next);
        // Back from the code panel returns to the number panel on the same page.
        back(activity);
        assertEquals(View.VISIBLE, view(phone, R.id.fragment_phone_auth_phone_input).getVisibility());
        assertEquals(View.GONE, view(phone, R.id.fragment_phone_auth_phone_code).getVisibility());

        activity.openLicensePlateFragment();
        LicensePlateFragment plates = page(activity, LicensePlateFragment.class);
        ((EditText) view(plates, R.id.fragment_license_plate_truck)).setText("ABC123");
        click(plates, R.id.fragment_license_plate_next);
        // Back from the trailer plate returns to the truck plate, still on page 2.
        back(activity);
        assertEquals(View.VISIBLE, view(plates, R.id.fragment_license_plate_truck_layout).getVisibility());
        assertEquals(2, pager.getCurrentItem());
        back(activity);
        assertEquals(1, pager.getCurrentItem());
        back(activity);
        assertEquals(0, pager.getCurrentItem());
        // Back on the first page with its number panel showing finishes the screen.
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheSplashEarlyOpensNoScreen() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back followed by a full destroy while the splash is still running its progress.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // 3000 ms of app time would be enough for a splash still running to start a screen; none
        // may appear.
        TestSupport.run(3000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void pagesOpenWhenTheLookupsCannotBeFetchedAndTheClosedScreenHearsNoMoreOfTheNetwork() throws Exception {
        String url = TestSupport.pointServerAt("http://127.0.0.1:1/");
        try {
            ActivityController<LoginRegisterActivity> controller = Robolectric.buildActivity(LoginRegisterActivity.class).setup();
            TestSupport.run(1000);
            assertNotNull(page(controller.get(), PhoneAuthFragment.class));
            controller.pause().stop().destroy();
            // After destroy the receiver's static listener field is cleared, so the closed screen
            // gets no more network callbacks.
            assertNull(ReflectionHelpers.getStaticField(NetworkStateReceiver.class, "iMessageReceiver"));
        } finally {
            System.setProperty("trucks.server.url", url);
        }
    }

    @Test
    public void backLeavesRegistrationWhileItsPagesAreStillLoading() throws Exception {
        String url = System.getProperty("trucks.server.url");
        // Port 0 picks a free port; the socket is never read from, so the app's fetch waits
        // without a reply until try-with-resources closes it.
        try (ServerSocket silent = new ServerSocket(0)) {
            TestSupport.pointServerAt("http://127.0.0.1:" + silent.getLocalPort() + "/");
            LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
            TestSupport.run(300);
            activity.onBackPressed();
            // Back still finishes the screen while the fetch is pending.
            assertTrue(activity.isFinishing());
        } finally {
            System.setProperty("trucks.server.url", url);
        }
        // The unanswered fetch fails once the server is gone.
        TestSupport.run(500);
    }

    /** The registration screen with its pages loaded. */
    private static LoginRegisterActivity registration() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        // Like the start of the full flow, but built directly, without the splash.
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        // 1000 ms lets the pages load before a test looks for them.
        TestSupport.run(1000);
        return activity;
    }

    /** Waits for the activity that from starts and starts it as the system would. */
    private static Activity next(Activity from) throws InterruptedException {
        Intent intent = null;
        // A 10 s wall-clock deadline, running the app 100 ms between checks.
        for (long end = System.currentTimeMillis() + 10000; intent == null && System.currentTimeMillis() < end; ) {
            TestSupport.run(100);
            intent = shadowOf(from).getNextStartedActivity();
            // Permission requests (the system's part) are passed over.
            intent = intent != null && intent.getComponent() == null ? null : intent;
        }
        // Without an intent carrying a component within the deadline, the message names the
        // activity that opened nothing.
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", intent);
        // The splash's timer thread finishes it right after starting the next screen.
        for (long end = System.currentTimeMillis() + 2000; !from.isFinishing() && System.currentTimeMillis() < end; ) {
            // Polls in 50 ms steps for at most 2 s, because the finish comes from a separate
            // thread.
            TestSupport.run(50);
        }
        assertTrue(from.isFinishing());
        try {
            // Builds the class named by the intent, with that intent, so the new screen gets the
            // same extras.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be found counts as a test failure rather than an error.
            throw new AssertionError(e);
        }
    }

    private static <T extends Fragment> T page(LoginRegisterActivity activity, Class<T> type) {
        // Returns the first fragment of the type among those attached to the activity; the pager's
        // pages are among them.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("No page " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V view(Fragment fragment, int id) {
        // The cast is unchecked; a wrong view type only fails at the caller's assignment.
        return (V) fragment.getView().findViewById(id);
    }

    /** Taps the view and lets the app's answer (server round trip, delayed toast) come in. */
    private static void click(Fragment fragment, int id) throws InterruptedException {
        // performClick returns true only if a click listener ran, so a view with no listener fails
        // the test.
        assertTrue(view(fragment, id).performClick());
        // 1500 ms leaves time for a server round trip and for a toast posted with a delay.
        TestSupport.run(1500);
    }

    private static void back(Activity activity) throws InterruptedException {
        activity.onBackPressed();
        // 300 ms leaves time for the page or panel change that back triggers.
        TestSupport.run(300);
    }
}
