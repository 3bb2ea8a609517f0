/*
 * Lets a driver or a recipient sign on a pad, saves the signature as a JPEG queued for upload, and
 * records a signed status for the current task. After that it either moves on to the next task or,
 * after the last one, marks the whole job done. The IS_PICKUP argument picks the driver or
 * recipient label, the file prefix and the name shown under the pad. Signing arms the Done and
 * Clear buttons and clearing the pad disarms them, so Done needs a signature on the pad. The Done
 * handler sets dateTimeString and currentTask before showTrackerOrHome reads them.
 */
package me.brivira.trucksonthemap.fragment.documents.pickup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.api.MyNetWorkUtils;
import me.brivira.trucksonthemap.api.RetrofitSettings;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.file.FileManager;
import me.brivira.trucksonthemap.domain.file.UploadAbleFile;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.DatabaseManager;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.EmptyCallback;
import me.brivira.trucksonthemap.interfaces.OnDocumentsClickListener;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.TranslationResponse;
import me.brivira.trucksonthemap.models.response.User;
import me.brivira.trucksonthemap.utils.BitmapUtils;
import me.brivira.trucksonthemap.utils.FileUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Create it through newInstance, because onCreateView and the handlers read JOB_ID, TASK_ID and
 * IS_PICKUP straight from the arguments. Call setListener before Done is tapped, since that path
 * calls the listener directly.
 */
public class SignatureFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument keys written by newInstance and read back from getArguments().
     */
    public static final String JOB_ID = "job_id";
    public static final String TASK_ID = "task_id";
    public static final String IS_PICKUP = "is_pickup";

    /**
     * Status type codes: 0 marks a job-level change whose reference is the job id, and 1 marks a
     * task-level change whose reference is the task id.
     */
    private static final int JOB_STATUS_CHANGED = 0;
    private static final int JOB_ITEM_STATUS_CHANGED = 1;
    /**
     * Status values: 8 is sent with type 0 when the last task finishes the job, and 3 is sent with
     * type 1 when a task is signed.
     */
    private static final int ACCEPT_DONE_CODE = 8;
    private static final int SIGNED_JOB_ITEM_STATUS = 3;
    /**
     * Holds the view bindings made in onCreateView; onDestroy releases them.
     */
    Unbinder unbinder;
    @BindView(R.id.signature_pad)
    SignaturePad mSignaturePad;
    @BindView(R.id.btn_add_doc)
    Button addDoc;
    @BindView(R.id.tv_placeholder)
    TextView signHere;
    @BindView(R.id.driver_name)
    TextView driverName;
    @BindView(R.id.signature_text)
    TextView signatureText;
    @BindView(R.id.bottom_navigation_signature)
    RelativeLayout bottomNavigation;
    @BindView(R.id.top_container)
    LinearLayout topContainer;
    @BindView(R.id.tv_clear)
    TextView clearText;
    @BindView(R.id.tv_finish)
    TextView finishText;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.finish)
    LinearLayout finish;
    @BindView(R.id.clear)
    LinearLayout clear;

    /**
     * Receives the task and job ids used for uploads, plus the add-documents and finish events.
     */
    OnDocumentsClickListener listener;
    /**
     * Loaded in onCreateView; it supplies the pickup name label and the user id for both server
     * calls.
     */
    private User user;

    /**
     * These fields are shared between the Done handler and showTrackerOrHome, which reuses
     * dateTimeString as the job-status time.
     */
    String currentJobNumber;
    Task currentTask;
    String dateTimeString;
    /**
     * Reset to 0 before each read, so 0,0 is sent whenever no location is known.
     */
    double latitude = 0;
    double longitude = 0;
    long jobId;
    long taskId;

    public void setListener(OnDocumentsClickListener listener) {
        this.listener = listener;
    }

    /**
     * For example, newInstance(true, 5, 12) builds a driver-signature screen for task 12, whose
     * files are named "/driver_<millis>.jpg".
     */
    public static SignatureFragment newInstance(boolean isPickup, long jobId, long taskId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_PICKUP, isPickup);
        bundle.putLong(JOB_ID, jobId);
        bundle.putLong(TASK_ID, taskId);
        SignatureFragment fragment = new SignatureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views and wires the pad, Done, Clear and add-documents handlers. It then fills the
     * labels, first from resources and then from translations.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signature, container, false);
        unbinder = ButterKnife.bind(this, view);

        jobId = getArguments().getLong(JOB_ID);
        taskId = getArguments().getLong(TASK_ID);
        // The swipe layout only serves as a busy indicator, switched on by Done, so the user
        // cannot pull it.
        swipeRefresh.setEnabled(false);
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                //Event triggered when the pad is touched
                signHere.setVisibility(View.GONE);
            }

            // Each completed stroke registers the Done and Clear handlers again, and onClear
            // removes them.
            @Override
            public void onSigned() {
                //Event triggered when the pad is signed
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The spinner is turned off again in showTrackerOrHome.
                        swipeRefresh.setRefreshing(true);
                        // The transparent bitmap is flattened onto white in saveBitmapToJPG,
                        // because JPEG cannot hold transparency.
                        Bitmap signatureBitmap = mSignaturePad.getTransparentSignatureBitmap();
                        // The name stays empty without arguments; otherwise it becomes
                        // "/driver_<millis>.jpg" for pickup or "/recipient_<millis>.jpg" for
                        // delivery.
                        String fileName = "";
                        Bundle arguments = getArguments();
                        if (arguments != null) {
                            if (arguments.getBoolean(IS_PICKUP)) {
                                fileName = "/driver_" + System.currentTimeMillis() + ".jpg";
                            } else {
                                fileName = "/recipient_" + System.currentTimeMillis() + ".jpg";
                            }
                        }
                        // The file is queued only if it was written. The signed status below is
                        // recorded either way.
                        if (addJpgSignatureToGallery(signatureBitmap, fileName)) {
                            // Local device time with no zone, in the same pattern as
                            // dateTimeString.
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date today = Calendar.getInstance().getTime();
                            String reportDate = df.format(today);
                            int docType1 = SettingsHelper.getInstance().getJobAttachmentDoctype1();
                            int docType2 = SettingsHelper.getInstance().getSignatureDoctype2();
                            int fileType = SettingsHelper.getInstance().getImageType();
                            UploadAbleFile uploadAbleFile = new UploadAbleFile();
                            // This points at the same path that addJpgSignatureToGallery just
                            // wrote.
                            uploadAbleFile.setLocalUri(FileUtils.getSignaturesPath() + fileName);
                            // The task and job ids come from the listener, not from this
                            // fragment's arguments.
                            uploadAbleFile.setTaskId(listener.getTaskID());
                            uploadAbleFile.setFileType(fileType);
                            uploadAbleFile.setDocType1(docType1);
                            uploadAbleFile.setJobId(listener.getJobId());
                            uploadAbleFile.setDate(reportDate);
                            uploadAbleFile.setDocType2(docType2);
                            uploadAbleFile.setSynced(false);
                            // The signer is whatever the name label shows: the user's full name
                            // for pickup, or RECIPIENT_NAME for delivery.
                            uploadAbleFile.setSignedBy(driverName.getText().toString());
                            // The record is stored with synced false. It is published at once only
                            // when the device is online.
                            FileManager.getInstance().update(uploadAbleFile);
                            if (MyNetWorkUtils.isOnline()) {
                                FileManager.getInstance().publishFiles();
                            }
                        }

                        // Kept in a field so that the final job status, if one is sent, carries
                        // the same time.
                        DateTime dateTime = new DateTime();
                        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                        dateTimeString = dateTime.toString(fmt);
                        currentJobNumber = SettingsHelper.getInstance().getStringByKey("SELECTED_JOB_NUMBER");
                        // The server call needs the job id, which is looked up from the stored job
                        // number.
                        long currentJobId = ApplicationDatabase.getInstance().jobDao().selectJobsByNumber(currentJobNumber);
                        currentTask = ApplicationDatabase.getInstance().taskDao().selectTask(taskId);
                        latitude = 0;
                        longitude = 0;
                        if (MainApplication.getLocation() != null) {
                            latitude = MainApplication.getLocation().getLatitude();
                            longitude = MainApplication.getLocation().getLongitude();
                        }
                        final Status jobItemStatus = new Status();
                        jobItemStatus.setChangedAt(dateTimeString);
                        jobItemStatus.setLongitude(longitude);
                        jobItemStatus.setLatitude(latitude);
                        // The truck id is stored as text and must parse as a long; otherwise this
                        // click throws NumberFormatException.
                        jobItemStatus.setTruckId(Long.parseLong(currentTask.getTruckId()));
                        jobItemStatus.setSynced(false);
                        jobItemStatus.setReferenceId(currentTask.getId());
                        jobItemStatus.setType(JOB_ITEM_STATUS_CHANGED);
                        jobItemStatus.setValue(SIGNED_JOB_ITEM_STATUS);


                        // Online, the status goes to the server first and is stored afterwards.
                        // Offline, it is stored unsynced right away.
                        if (MyNetWorkUtils.isOnline()) {
                            RetrofitSettings.getInstance().updateJobItemStatus(user.getUserId(), currentJobId, jobItemStatus.getReferenceId(), jobItemStatus.getValue(), jobItemStatus.getTruckId(), jobItemStatus.getLatitude(), jobItemStatus.getLongitude(), jobItemStatus.getChangedAt(), new EmptyCallback() {
                                @Override
                                public void onAuthSuccess() {
                                    // On success the status is saved already marked synced; on
                                    // failure it is saved unsynced for the sync to send, as offline.
                                    jobItemStatus.setSynced(true);
                                    ApplicationDatabase.getInstance().statusDao().insert(jobItemStatus);
                                    showTrackerOrHome();
                                }

                                @Override
                                public void onAuthFail(String message) {
                                    // The status is still saved with synced false and the flow
                                    // still continues, so a failed call does not block the driver.
                                    showToast("Error: " + message);
                                    ApplicationDatabase.getInstance().statusDao().insert(jobItemStatus);
                                    showTrackerOrHome();
                                }
                            });
                        } else {
                            // Stored unsynced, the same as after a failed online call.
                            ApplicationDatabase.getInstance().statusDao().insert(jobItemStatus);
                            showTrackerOrHome();
                        }
                    }
                });
                // The Clear handler only empties the pad.
                clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSignaturePad.clear();
                    }
                });
            }

            // Removes both handlers and shows the placeholder again, so Done and Clear do nothing
            // until the next signature.
            @Override
            public void onClear() {
                //Event triggered when the pad is cleared
                finish.setOnClickListener(null);
                clear.setOnClickListener(null);
                signHere.setVisibility(View.VISIBLE);
            }
        });

        // Saves the current pad image and then opens documents. The listener receives 3 when
        // documents already exist for the selected job item number and 1 when none do.
        addDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int doc;
                    String number = SettingsHelper.getInstance().getStringByKey("SELECTED_JOB_ITEM_NUMBER");
                    long docsNumber = ApplicationDatabase.getInstance().documentSummaryDao().selectDocumentItem(number);
                    if (docsNumber != 0) {
                        doc = 3;
                    } else {
                        doc = 1;
                    }
                    // This opaque bitmap is stored as base64 under the driver or recipient key. It
                    // is also written to disk, without an extension.
                    Bitmap bitmap = mSignaturePad.getSignatureBitmap();
                    String fileName = "";
                    Bundle arguments = getArguments();
                    if (arguments != null) {
                        if (arguments.getBoolean(IS_PICKUP)) {
                            SettingsHelper.getInstance().setBitmapToBase64("DRIVER_SIGNATURE", bitmap);
                            fileName = "/driver_" + System.currentTimeMillis();
                        } else {
                            SettingsHelper.getInstance().setBitmapToBase64("RECIPIENT_SIGNATURE", bitmap);
                            fileName = "/recipient" + System.currentTimeMillis();
                        }
                    }
                    File output = new File(FileUtils.getSignaturesPath() + fileName);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(output);
                        // The bitmap is resized through BitmapUtils, then written as JPEG at
                        // quality 50.
                        bitmap = BitmapUtils.resizeBitmap(bitmap, 1500);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                        fos.flush();

                    } catch (Exception e) {
                        // Write failures are only logged, and the listener is still called below.
                        e.printStackTrace();
                    } finally {

                        // The stream is closed in finally, so it is released even after a failed
                        // compress.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    listener.onAddDocumentsClicked(doc);
                }
            }
        });
        // The user must be loaded before loadData, which reads the user's first and last name in
        // pickup mode.
        user = DatabaseManager.getInstance().getUser();
        loadData();
        // Translations for the default language replace the resource labels set by loadData.
        // Unknown keys are ignored, and a later entry with the same key wins.
        List<TranslationResponse> translationResponses = ApplicationDatabase.getInstance().translationDao().
                selectAllTranslationsByLanguageId(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));
        for (TranslationResponse translationResponse : translationResponses) {
            switch (translationResponse.getText()) {
                case "phone_txt_drivers_signature":
                    // Only the pickup screen takes this label, so the recipient label from
                    // loadData stays in place.
                    if (getArguments().getBoolean(IS_PICKUP))
                        signatureText.setText(translationResponse.getTranslation());
                    break;
                case "phone_btn_add_documents":
                    addDoc.setText(translationResponse.getTranslation());
                    break;
                case "phone_txt_sign_here":
                    signHere.setText(translationResponse.getTranslation());
                    break;
                case "phone_btn_clear":
                    clearText.setText(translationResponse.getTranslation());
                    break;
                case "phone_txt_done":
                    finishText.setText(translationResponse.getTranslation());
                    break;
            }
        }
        return view;
    }

    /**
     * Nothing happens here, since pulling to refresh is disabled.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Sets the heading and the name by mode. For pickup the name is formatted with "{0} {1}", so
     * first "Ann" and last "Lee" give "Ann Lee", and a null part prints as "null".
     */
    private void loadData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.getBoolean(IS_PICKUP)) {
                signatureText.setText(getResources().getString(R.string.driver_signature));
                driverName.setText(MessageFormat.format("{0} {1}", user.getFirstName(), user.getLastName()));
            } else {
                signatureText.setText(getResources().getString(R.string.recipient_signature));
                driverName.setText(SettingsHelper.getInstance().getStringByKey("RECIPIENT_NAME"));
            }
        }
    }

    /**
     * Returns true only if saveBitmapToJPG finished without an IOException. The file is the
     * signatures path followed by fileName.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature, String fileName) {
        boolean result = false;
        try {
            File photo = new File(FileUtils.getSignaturesPath() + fileName);
            saveBitmapToJPG(signature, photo);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Copies the signature onto a new ARGB_8888 bitmap of the same size and writes it as JPEG at
     * quality 80. Try-with-resources closes the stream even when compress fails.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // JPEG has no alpha, so the signature is drawn over an opaque background
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        try (OutputStream stream = new FileOutputStream(photo)) {
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
    }

    /**
     * Unbinding sets the bound view fields to null, so no handler should touch views after this.
     */
    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * In recipient mode, refreshes the name label from RECIPIENT_NAME.
     */
    public void updateUI() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.getBoolean(IS_PICKUP)) {
                SettingsHelper.getInstance().getBitmapByKey("DRIVER_SIGNATURE");
            } else {
                driverName.setText(SettingsHelper.getInstance().getStringByKey("RECIPIENT_NAME"));
            }
        }
    }

    /**
     * If tasks remain, activates the next one by sort order. After the last task, it sends a
     * job-level status of value 8 and clears the active task.
     */
    private void showTrackerOrHome() {
        if (!SettingsHelper.getInstance().isLastTaskItem()) {
            swipeRefresh.setRefreshing(false);
            Bundle arguments = getArguments();
            // The taskId is read again from the arguments and shadows the field, which holds the
            // same value.
            long taskId = arguments.getLong(TASK_ID);
            Task task = ApplicationDatabase.getInstance().taskDao().selectTask(taskId);
            // The sort is stored as text, and null or empty counts as 0. For example, "2" makes
            // the next task the one with sort "3" in the same job.
            String currentTaskSequence = ApplicationDatabase.getInstance().taskDao().selectCurrentTaskSort(taskId);
            int sequence = 0;
            if (currentTaskSequence != null && !currentTaskSequence.equalsIgnoreCase("")) {
                sequence = Integer.parseInt(currentTaskSequence);
            }
            int sortNumber = sequence + 1;
            long nextTaskId = ApplicationDatabase.getInstance().taskDao().selectNextTaskById(task.getJobId(), String.valueOf(sortNumber));
            // Marks the next task active and flags that a signature was just taken; false tells
            // the listener the job is not finished.
            SettingsHelper.getInstance().setActiveTask(nextTaskId);
            SettingsHelper.getInstance().setAfterSign(true);
            listener.onFinishClicked(false);
        } else {
            // The coordinates are fetched again, while the time comes from dateTimeString, which
            // the Done handler set.
            latitude = 0;
            longitude = 0;
            if (MainApplication.getLocation() != null) {
                latitude = MainApplication.getLocation().getLatitude();
                longitude = MainApplication.getLocation().getLongitude();
            }
            currentTask = ApplicationDatabase.getInstance().taskDao().selectTask(taskId);
            final Status jobStatus = new Status();
            jobStatus.setChangedAt(dateTimeString);
            jobStatus.setLongitude(longitude);
            jobStatus.setLatitude(latitude);
            jobStatus.setTruckId(Long.parseLong(currentTask.getTruckId()));
            jobStatus.setSynced(false);
            jobStatus.setReferenceId(currentTask.getJobId());
            jobStatus.setType(JOB_STATUS_CHANGED);
            jobStatus.setValue(ACCEPT_DONE_CODE);

            // Online, the job status is only sent and never stored locally. On failure the spinner
            // stops and a toast is shown, while the active task and screen stay as they are.
            if (MyNetWorkUtils.isOnline()) {
                RetrofitSettings.getInstance().updateJobStatus(user.getUserId(), jobStatus.getReferenceId(), jobStatus.getValue(), jobStatus.getTruckId(), jobStatus.getLatitude(), jobStatus.getLongitude(), jobStatus.getChangedAt(),
                        new EmptyCallback() {
                            @Override
                            public void onAuthSuccess() {
                                swipeRefresh.setRefreshing(false);
                                SettingsHelper.getInstance().setActiveTask(-1L);
                                SettingsHelper.getInstance().setActiveTaskSet(false);
                                SettingsHelper.getInstance().setAfterSign(false);
                                listener.onFinishClicked(true);
                            }

                            @Override
                            public void onAuthFail(String message) {
                                swipeRefresh.setRefreshing(false);
                                showToast("Error: " + message);
                            }
                        });
            } else {
                // Offline, the previous status for this job, if there is one, stops being countable
                // and the new one is countable, so only one status per job counts.
                Status oldStatus = ApplicationDatabase.getInstance().statusDao().selectLastByReferenceId(currentTask.getJobId());
                if (oldStatus != null) {
                    oldStatus.setCountable(false);
                    ApplicationDatabase.getInstance().statusDao().update(oldStatus);
                }
                jobStatus.setCountable(true);
                ApplicationDatabase.getInstance().statusDao().insert(jobStatus);
                swipeRefresh.setRefreshing(false);
                // The active-task state is cleared as in the online success path, and true tells
                // the listener the job is finished.
                SettingsHelper.getInstance().setActiveTask(-1L);
                SettingsHelper.getInstance().setActiveTaskSet(false);
                SettingsHelper.getInstance().setAfterSign(false);
                listener.onFinishClicked(true);
            }
        }
    }
}
