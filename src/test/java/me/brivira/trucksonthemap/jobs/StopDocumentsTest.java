/*
 * Robolectric tests of the documents added at J-1003's drop-off. Each goes from the tracker's
 * Proof through the recipient page to the camera page, fakes a camera app and a microphone, picks
 * document types and checks the summary list, then calls the sync directly and inspects what the
 * backend stored. The server is started once and keeps its state across tests, so the order of
 * tests matters in two places: an earlier test may already have marked the stop arrived, and its
 * uploads are still there. openCameraPage therefore records the upload count before each test, and
 * uploads() returns only the later ones. Teardown clears the audio source, the app's singletons
 * and FileProvider's root cache.
 */
package me.brivira.trucksonthemap.jobs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.Store;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.TestSupport;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;
import me.brivira.trucksonthemap.fragment.documents.pickup.DocumentTypeFragment;

import static me.brivira.trucksonthemap.jobs.JobScreens.click;
import static me.brivira.trucksonthemap.jobs.JobScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Documents for a stop (issue 14): from the signature page of J-1003's drop-off in Szeged (item
 * 5007), reached through the tracker's Proof, a photo and a voice note get their document types,
 * show in the summary and reach the stand-in through the sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class StopDocumentsTest {
    /**
     * Kept for the whole class, unlike the tracker tests: this server is never restarted.
     */
    private static BackendServer server;
    /**
     * openCameraPage sets this at the start of each test, and every helper reads it.
     */
    private MainActivity activity;
    /**
     * The server's upload count when the test began, the index where uploads() starts its view.
     */
    private int uploadsBefore;

    @BeforeClass
    public static void backend() throws Exception {
        // TestSupport also sets the server URL property, before the app is created.
        server = TestSupport.startBackend();
    }

    /** A camera app for the capture intent, and a microphone that delivers samples in real time. */
    @Before
    public void cameraAndMicrophone() {
        // A component registered only with the shadow package manager, so the photo capture intent
        // resolves to an activity.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit startActivity calls match only filters with CATEGORY_DEFAULT, so without it the
        // capture intent would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // At 16 kHz and 2 bytes per sample the rate is 32000 bytes per second, or 32
                    // bytes per millisecond. A read of 3200 bytes therefore sleeps 100 ms, so
                    // recording lasts as long as real time.
                    Thread.sleep(sizeInBytes / 32); // 16 kHz, 16 bit
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so the recording thread can still see that it
                    // was asked to stop.
                    Thread.currentThread().interrupt();
                }
                // Reports the whole requested size as read and leaves the buffer's contents
                // unchanged.
                return sizeInBytes;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // The source is static in the shadow, so it is cleared before the next test installs its
        // own.
        ShadowAudioRecord.clearSource();
        TestSupport.reset();
        // FileProvider keeps the roots it resolved in a static cache; each test has new directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, hence the reflection.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void photoAndVoiceNoteGetTheirTypesShowInTheSummaryAndAreUploaded() throws Exception {
        openCameraPage();
        takePhoto();
        click(activity, R.id.document_next);
        chooseType("CMR");
        // A photo document's summary row shows the picture as a bitmap.
        assertTrue(picture(summaryRow("CMR")) instanceof BitmapDrawable);

        click(activity, R.id.add_voice);
        // The first tap starts recording, about 1.5 s of audio plays (roughly 48000 bytes at the
        // fake rate), and the second tap stops it.
        click(activity, R.id.voice_record);
        TestSupport.run(1500);
        click(activity, R.id.voice_record);
        // Stopping the recording leads to the type page.
        waitFor(() -> shown(R.id.document_type_container) != null);
        // The voice note's preview on the type page is not a bitmap.
        assertFalse(((ImageView) shown(R.id.document_image)).getDrawable() instanceof BitmapDrawable);
        chooseType("Waybill");
        assertFalse(picture(summaryRow("Waybill")) instanceof BitmapDrawable);
        // Adding the voice note keeps the earlier CMR row.
        assertNotNull(summaryRow("CMR"));

        // Skipping leaves the documents pages for the page with the Add documents button.
        click(activity, R.id.skip_container);
        waitFor(() -> shown(R.id.btn_add_doc) != null);
        // The sync's timer comes round (as Home starts it) and uploads the stop's documents.
        SyncTimerTaskManager.getInstance().startSync();
        // Waits until exactly two files of this test have arrived, one per document.
        waitFor(() -> uploads().size() == 2);
        for (Store.FileEntry f : uploads()) {
            // Both belong to job 1003, item 5007 and docType1 2; the single types chosen are told
            // apart by docType2.
            assertEquals(1003, f.jobId);
            assertEquals(5007, f.itemId);
            assertEquals(2, f.docType1);
        }
        // The photo is the upload with docType2 4. Its fileType is 0, and its data begins with
        // 0xFF, the first byte of every JPEG.
        Store.FileEntry photo = upload(4);
        assertEquals(0, photo.fileType);
        assertEquals("image/jpeg", photo.contentType);
        assertEquals((byte) 0xFF, photo.data[0]);
        // The voice note is the upload with docType2 3. Its fileType is 1, and its data has the
        // WAV container's RIFF and WAVE tags.
        Store.FileEntry voice = upload(3);
        assertEquals(1, voice.fileType);
        assertEquals("audio/wav", voice.contentType);
        assertEquals("RIFF", new String(voice.data, 0, 4, StandardCharsets.US_ASCII));
        assertEquals("WAVE", new String(voice.data, 8, 4, StandardCharsets.US_ASCII));
        // A canonical WAV header is 44 bytes, so anything longer also holds recorded samples.
        assertTrue(voice.data.length > 44);
    }

    @Test
    public void cameraNeedsAPhotoAndTheTypePageAType() throws Exception {
        openCameraPage();
        // The drop-off's pages, the recipient's name first, each have their title.
        PagerAdapter pages = ((ViewPager) shown(R.id.base_viewpager)).getAdapter();
        // The drop-off's pager titles at positions 0, 1 and 5.
        assertEquals("Recipient name", pages.getPageTitle(0));
        assertEquals("Signature", pages.getPageTitle(1));
        assertEquals("Voice note", pages.getPageTitle(5));

        // Next with no photo shows the take-a-photo toast and stays on the camera page, whose Next
        // button is still shown.
        click(activity, R.id.document_next);
        assertEquals(activity.getString(R.string.please_take_photo), ShadowToast.getTextOfLatestToast());
        assertNotNull(shown(R.id.document_next));

        takePhoto();
        click(activity, R.id.document_next);
        waitFor(() -> typeRow("Damage Note") != null);
        // The type page's Next stays disabled until a type is chosen.
        assertFalse(shown(R.id.btn_next).isEnabled());
        typeRow("Damage Note").performClick();
        assertTrue(shown(R.id.btn_next).isEnabled());

        // The type page's view made again (as on coming back from the back stack) lists each type once.
        Fragment documents = activity.getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
        for (Fragment page : documents.getChildFragmentManager().getFragments()) {
            if (page instanceof DocumentTypeFragment) {
                // Detach and attach within the child manager destroy and rebuild the page's view;
                // the type count must match the count from before.
                int types = ((RecyclerView) page.getView().findViewById(R.id.document_type_container)).getAdapter().getItemCount();
                page.getFragmentManager().beginTransaction().detach(page).commitNow();
                page.getFragmentManager().beginTransaction().attach(page).commitNow();
                assertEquals(types, ((RecyclerView) page.getView().findViewById(R.id.document_type_container)).getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void summaryRowReopensItsTypeAndRemoveDropsItFromTheUpload() throws Exception {
        openCameraPage();
        takePhoto();
        click(activity, R.id.document_next);
        chooseType("CMR");
        // Files of this stop already at the stand-in (from the other tests) are listed first.
        int rows = summary().getChildCount();
        View row = summary().getChildAt(rows - 1);
        assertEquals("CMR", JobScreens.text(row, R.id.summary_item_label));

        // Tapping the row reopens the type page for that document; choosing another type relabels
        // the row without adding one.
        row.performClick();
        chooseType("Bill of lading");
        assertEquals(rows, summary().getChildCount());
        row = summary().getChildAt(rows - 1);
        assertEquals("Bill of lading", JobScreens.text(row, R.id.summary_item_label));

        // Taps on the row while it is being removed do nothing more.
        row.findViewById(R.id.summary_item_remove).performClick();
        row.findViewById(R.id.summary_item_remove).performClick();
        row.performClick();
        TestSupport.run(300);
        assertEquals(rows - 1, summary().getChildCount());
        SyncTimerTaskManager.getInstance().startSync();
        // After four seconds of sync, nothing of this test has been uploaded, because its only
        // document was removed.
        TestSupport.run(4000);
        assertEquals(0, uploads().size());
    }

    @Test
    public void documentsTakenOfflineAreUploadedByTheFirstSyncOnline() throws Exception {
        openCameraPage();
        takePhoto();
        click(activity, R.id.document_next);
        // A photo typed as Damage Note, then skipping on to the documents page.
        chooseType("Damage Note");
        click(activity, R.id.skip_container);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is saved so the same one can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SyncTimerTaskManager.getInstance().startSync();
        TestSupport.run(3000);
        // The offline sync keeps the document instead of uploading it.
        assertEquals(0, uploads().size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        SyncTimerTaskManager.getInstance().startSync();
        waitFor(() -> uploads().size() == 1);
        // The first sync back online uploads the one document, a photo (fileType 0), under
        // docType2 1.
        assertEquals(0, upload(1).fileType);
    }

    /** Tracker of the started J-1003 → Arrived (if still planned) → Proof → recipient → Add documents. */
    private void openCameraPage() throws Exception {
        // Counted before the app starts, so any upload from this test's own sync falls after the
        // index.
        uploadsBefore = server.uploads().size();
        activity = JobScreens.startMain();
        waitFor(() -> dropOffCard() != null);
        // An earlier test in the class may already have marked the stop arrived at the shared
        // server, so Arrived is tapped only while it is shown.
        if (dropOffCard().findViewById(R.id.btn_arrived).getVisibility() == View.VISIBLE) {
            dropOffCard().findViewById(R.id.btn_arrived).performClick();
            waitFor(() -> dropOffCard().findViewById(R.id.btn_proof).getVisibility() == View.VISIBLE);
        }
        dropOffCard().findViewById(R.id.btn_proof).performClick();
        TestSupport.run(300);
        waitFor(() -> shown(R.id.recipient_name) != null);
        ((EditText) shown(R.id.recipient_name)).setText("Eva Kiss");
        click(activity, R.id.recipient_next);
        waitFor(() -> shown(R.id.btn_add_doc) != null);
        click(activity, R.id.btn_add_doc);
        waitFor(() -> shown(R.id.document_image) != null);
    }

    /** The tracker's card of the drop-off, its second stop, or null while the tracker is not shown. */
    private View dropOffCard() {
        RecyclerView cards = (RecyclerView) shown(R.id.tracker_job_card_container);
        // Position 1 is the drop-off; the holder is null while that position is not bound.
        RecyclerView.ViewHolder holder = cards == null ? null : cards.findViewHolderForAdapterPosition(1);
        return holder == null ? null : holder.itemView;
    }

    /** Plays the camera app: writes a JPEG to the intent's EXTRA_OUTPUT file and hands back RESULT_OK. */
    private void takePhoto() throws Exception {
        click(activity, R.id.document_image);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI's path, minus its leading "/pictures/", is placed under the app's external
        // Pictures directory. For example, /pictures/a.jpg becomes a.jpg there, the file the app
        // expects the camera to write.
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getPath().replaceFirst("^/pictures/", ""));
        // A black 640×480 RGB image written as JPEG acts as the captured photo.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Streams of the FileProvider fail to close on this JDK without --add-opens java.base/java.io,
        // so the resolver hands out the file's bytes for that uri.
        byte[] bytes = Files.readAllBytes(photo.toPath());
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(output, () -> new ByteArrayInputStream(bytes));
        // RESULT_OK is sent with null data, as a camera does when it has written to EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        TestSupport.run(300);
    }

    /** On the type page: picks the type and goes on to the summary. */
    private void chooseType(String label) throws Exception {
        // The type list fills asynchronously, so the wait comes before the tap, and after Next the
        // wait holds until the summary shows the row.
        waitFor(() -> typeRow(label) != null);
        typeRow(label).performClick();
        click(activity, R.id.btn_next);
        waitFor(() -> summaryRow(label) != null);
    }

    /** Files the stand-in received in this test (it keeps its state for the whole class). */
    private List<Store.FileEntry> uploads() {
        List<Store.FileEntry> all = server.uploads();
        // A view of the server's list from uploadsBefore onward, so files from earlier tests are
        // ignored.
        return all.subList(uploadsBefore, all.size());
    }

    private Store.FileEntry upload(int docType2) {
        for (Store.FileEntry f : uploads()) {
            // The first file of this test with the given docType2 is returned; if none matches,
            // the test fails with AssertionError.
            if (f.docType2 == docType2) {
                return f;
            }
        }
        throw new AssertionError("no upload of document type " + docType2);
    }

    private View typeRow(String label) {
        // Type rows are matched by the text of their radio button.
        return JobScreens.row(activity, R.id.document_type_container, R.id.radio_document_type, label);
    }

    private View summaryRow(String label) {
        // Summary rows are matched by their label text.
        return JobScreens.row(activity, R.id.documents_container, R.id.summary_item_label, label);
    }

    private RecyclerView summary() {
        return (RecyclerView) shown(R.id.documents_container);
    }

    private static Drawable picture(View summaryRow) {
        return ((ImageView) summaryRow.findViewById(R.id.summary_item_picture)).getDrawable();
    }

    private View shown(int id) {
        // Shown views only, so a view on a hidden pager page does not count.
        return JobScreens.shown(activity, id);
    }
}
