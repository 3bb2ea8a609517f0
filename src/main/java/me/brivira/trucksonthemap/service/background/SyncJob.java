/*
 * Runs the periodic background sync as a Job on android-job: when the device is online it fetches
 * push messages, uploads locally changed job and task statuses, then downloads the truck's job
 * list and publishes pending files, and finally reports the truck's position. Each run loads the
 * user into a field that every network call reads, and the upload callbacks share a success
 * counter that decides when the job list is fetched. parseJobItem turns each server row into one
 * job holding one task and copies lookup values into SettingsHelper, which parseFileResponse and
 * fetchPushMessages later read. scheduleJob and clearJobs manage the periodic request under the
 * same tag.
 */
package me.brivira.trucksonthemap.service.background;

import android.location.Location;
import android.util.Log;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.api.MyNetWorkUtils;
import me.brivira.trucksonthemap.api.RetrofitSettings;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.file.FileManager;
import me.brivira.trucksonthemap.domain.file.UploadAbleFile;
import me.brivira.trucksonthemap.domain.timer.usecase.DownloadFileListUseCase;
import me.brivira.trucksonthemap.helper.DatabaseManager;
import me.brivira.trucksonthemap.helper.NotificationHelper;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.EmptyCallback;
import me.brivira.trucksonthemap.interfaces.JobListCallback;
import me.brivira.trucksonthemap.interfaces.JobPictureCallback;
import me.brivira.trucksonthemap.interfaces.JobStatusUploadCallback;
import me.brivira.trucksonthemap.interfaces.PushMessagesCallback;
import me.brivira.trucksonthemap.interfaces.SyncCallback;
import me.brivira.trucksonthemap.models.DownloadedFile;
import me.brivira.trucksonthemap.models.PushMessage;
import me.brivira.trucksonthemap.models.response.JobFileResponse;
import me.brivira.trucksonthemap.models.response.JobResponse;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.User;
import me.brivira.trucksonthemap.utils.FileUtils;

/**
 * Every helper below depends on the user field that onRunJob sets first, so the helpers are only
 * meant to be reached through a run.
 */
public class SyncJob extends Job {
    public static final String TAG = "job_note_sync";
    private static final int JOB_TYPE = 0;
    private static final int TASK_TYPE = 1;

    /**
     * Loaded from DatabaseManager at the start of each run; its id and truck id are sent with
     * every request this class makes.
     */
    private User user;
    private List<Job> viewList;
    /**
     * Set by a failed upload callback during a batch and cleared at the start of syncJobList.
     */
    private boolean isSyncFailed = false;
    /**
     * Counts successful status uploads in the current batch; only when it equals the batch size
     * does the job list get fetched.
     */
    private int syncCount = 0;
    double latitude;
    double longitude;
    /**
     * Returns SUCCESS whether or not anything was synced, and when offline the run does nothing
     * beyond logging and loading the user. The three calls start network requests whose results
     * arrive through callbacks, so their completion order is not fixed by this method.
     */
    @Override
    protected Result onRunJob(Params params) {
        Log.d(TAG, "onRunJob: getScheduledAt: " + params.getScheduledAt());
        Log.d(TAG, "onRunJob: getLastRun: " + params.getLastRun());
        Log.d(TAG, "onRunJob: getFlexMs: " + params.getFlexMs());
        Log.d(TAG, "onRunJob: getFlexMs: " + params.getIntervalMs());
        FileUtils.writeStringToTxt("SYNC","run");
        // Must come before the network calls, since each one reads user.getUserId() and most parse
        // user.getTruckId() with Long.parseLong.
        user = DatabaseManager.getInstance().getUser();
        viewList = new ArrayList<>();

        if (MyNetWorkUtils.isOnline()) {
            fetchPushMessages();
            syncJobList();
            updateTruckPosition();
        }


        return Result.SUCCESS;
    }

    /**
     * Reports the position only when the stored active task id resolves to a task row; with no
     * active task nothing is sent.
     */
    private void updateTruckPosition() {
        Task activeTask = ApplicationDatabase.getInstance().taskDao().selectTask(SettingsHelper.getInstance().getActiveTask());

        if (activeTask != null){
            double latitude = 0, longtitude = 0;
            // Without a known location the request goes out with latitude and longitude of 0, 0
            // rather than being skipped.
            if (MainApplication.getLocation() != null){
                latitude = MainApplication.getLocation().getLatitude();
                longtitude = MainApplication.getLocation().getLongitude();
            }

            // Local time formatted like 2024-03-05 14:07:09, the same pattern used for job status
            // change times in parseJobItem.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            Date today = calendar.getTime();
            String newDateTimeString = df.format(today);
            // The truck id comes from the task, not from the user, and both result callbacks
            // ignore the outcome.
            RetrofitSettings.getInstance().updateTruckPosition(user.getUserId() , Long.parseLong(activeTask.getTruckId()) ,latitude,longtitude, activeTask.getJobId(), activeTask.getId(), newDateTimeString, new EmptyCallback() {
                @Override
                public void onAuthSuccess() {

                }

                @Override
                public void onAuthFail(String error) {

                }
            });
        }
    }

    /**
     * Uploads every pending status and, only after all of them succeed, clears the status table
     * and reloads the job list. Worked case: 3 pending statuses, 2 succeed and 1 fails, so
     * syncCount stops at 2, which never equals 3, and neither removeAll nor fetchJobList runs in
     * this run; the statuses stay for the next run.
     */
    private void syncJobList() {
        isSyncFailed = false;
        final List<Status> notUploadedStatuses = ApplicationDatabase.getInstance().statusDao().selectAllNotUploaded();

        if (notUploadedStatuses.size() != 0){

            // Reset once per batch: the callbacks arrive on the main thread while this loop may
            // still be running, so each success counts towards the whole batch.
            syncCount = 0;
            for (Status notUploadedStatus : notUploadedStatuses) {
                // Type 0 is a job status and any other type is a task status, which goes to the
                // job item call with its task's job.
                if (notUploadedStatus.getType() == JOB_TYPE) {
                    updateJobStatus(notUploadedStatus, new JobStatusUploadCallback() {
                        @Override
                        public void onUploadSuccess() {
                            notUploadedStatus.setSynced(true);
                            syncCount++;

                            // Compared against the size of the list captured at the start, so each
                            // batch must finish completely before the refresh starts.
                            if (syncCount == notUploadedStatuses.size()) {
                                ApplicationDatabase.getInstance().statusDao().removeAll();
                                fetchJobList();
                            }

                        }

                        @Override
                        public void onUploadFail(String error) {
                            // A failure only sets the flag; the other uploads in the batch still
                            // run, but the batch can no longer complete.
                            if (!isSyncFailed) {
                                isSyncFailed = true;

                            }
                        }
                    });
                } else {
                    updateJobItemStatus(notUploadedStatus, new JobStatusUploadCallback() {
                        @Override
                        public void onUploadSuccess() {
                            notUploadedStatus.setSynced(true);
                            syncCount++;

                            if (syncCount == notUploadedStatuses.size()) {
                                ApplicationDatabase.getInstance().statusDao().removeAll();
                                fetchJobList();
                            }
                        }

                        @Override
                        public void onUploadFail(String error) {
                            if (!isSyncFailed) {
                                isSyncFailed = true;
                            }
                        }
                    });
                }
            }
        } else {
            // With nothing to upload, the table is cleared and the job list fetched right away, so
            // the server's list replaces local data on every online run without pending changes.
            ApplicationDatabase.getInstance().statusDao().removeAll();
            fetchJobList();
        }

    }

    /**
     * Sends a task status together with the job the task belongs to and relays the server result
     * to the given callback.
     */
    private void updateJobItemStatus(final Status status, final JobStatusUploadCallback jobStatusUploadCallback) {
        // Requires the referenced task to exist locally, because its job id is read from the
        // stored task row.
        long jobId = ApplicationDatabase.getInstance().taskDao().selectTask(status.getReferenceId()).getJobId();
        RetrofitSettings.getInstance().updateJobItemStatus(user.getUserId(), jobId, status.getReferenceId(), status.getValue(), status.getTruckId(), status.getLatitude(), status.getLongitude(), status.getChangedAt(), new EmptyCallback() {
            @Override
            public void onAuthSuccess() {
                jobStatusUploadCallback.onUploadSuccess();
            }

            @Override
            public void onAuthFail(String error) {
                jobStatusUploadCallback.onUploadFail(error);
            }
        });
    }

    /**
     * Fetches the job list for the current user and truck; on success it goes on to publish files,
     * while failure and logout are ignored.
     */
    private void fetchJobList() {
        fetchJobList(user.getUserId(), Long.parseLong(user.getTruckId()), new SyncCallback() {
            @Override
            public void onSyncSuccess() {

                // Files are published only after the job list has been parsed and stored, so the
                // jobs and tasks they refer to exist first.
                syncFiles();
            }

            @Override
            public void onSyncFailed() {

            }

            @Override
            public void onLogout() {

            }
        });
    }

    /**
     * Hands publishing to FileManager; this class does not track its result.
     */
    private void syncFiles() {
        FileManager.getInstance().publishFiles();
    }

    /**
     * Parses and stores the response before signalling success to the caller.
     */
    private void fetchJobList(long userId, long truckId, final SyncCallback syncCallback) {
        RetrofitSettings.getInstance().jobList(userId, truckId, new JobListCallback() {
            @Override
            public void onAuthSuccess(List<JobResponse> response) {
                // A null body reaches neither onSyncSuccess nor onSyncFailed, so the chain simply
                // stops there.
                if (response != null) {
                    parseData(response);
                    syncCallback.onSyncSuccess();
                }
            }

            @Override
            public void onAuthFail(String error) {
                syncCallback.onSyncFailed();
            }
        });
    }

    /**
     * The server sends one row per task, so rows sharing a job id are merged into one job that
     * holds all their tasks before the whole list is passed to DatabaseManager.updateJobs.
     * Example: rows (job 5, task 10), (job 5, task 11), (job 7, task 12) give two jobs, job 5 with
     * tasks 10 and 11 and job 7 with task 12.
     */
    private void parseData(List<JobResponse> response) {

        List<me.brivira.trucksonthemap.models.response.Job> jobs = new ArrayList<>();

        for (JobResponse jobResponse : response) {

            me.brivira.trucksonthemap.models.response.Job job = parseJobItem(jobResponse);
            // The first row starts the list directly, since there is nothing to merge it with yet.
            if (jobs.size() > 0) {

                boolean isTaskAdded = false;
                for (me.brivira.trucksonthemap.models.response.Job storedJob : jobs) {
                    // On a match only the new row's single task is appended; the new row's job
                    // object, including its job status, is dropped, so the first row's job status
                    // is the one kept.
                    if (job.getId() == storedJob.getId()) {
                        isTaskAdded = true;

                        storedJob.tasks.add(job.getTasks().get(0));

                    }
                }

                // Rows whose job id is not yet in the list become new jobs, keeping the server's
                // order of first appearance.
                if (!isTaskAdded) jobs.add(job);

            } else {
                jobs.add(job);
            }

        }

        Log.d("tag", "parseData: ");
        // All jobs are handed over in one call after parsing, never row by row.
        DatabaseManager.getInstance().updateJobs(jobs);


    }

    /**
     * Builds one job with exactly one task and one status each from a single server row. It also
     * refreshes lookup values in SettingsHelper, and may set or clear the tracked job, as side
     * effects of every call.
     */
    private me.brivira.trucksonthemap.models.response.Job parseJobItem(JobResponse jobResponse) {
        List<Status> jobStatuses = new ArrayList<>();
        List<Status> taskStatuses = new ArrayList<>();
        List<Task> tasks = new ArrayList<>();


        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        String newDateTimeString = df.format(today);


        // These lookup reads run again for every row, so the SettingsHelper values end up equal to
        // whatever the lookup table holds at parse time.
        int requestValue = ApplicationDatabase.getInstance().lookupDao().selectRequestValue();
        int nextValue1 = ApplicationDatabase.getInstance().lookupDao().selectNextValue1();
        int nextValue2 = ApplicationDatabase.getInstance().lookupDao().selectNextValue2();
        int doneValue = ApplicationDatabase.getInstance().lookupDao().selectDoneValue();

        SettingsHelper.getInstance().setRequestValue(requestValue);
        SettingsHelper.getInstance().setNextValue1(nextValue1);
        SettingsHelper.getInstance().setNextValue2(nextValue2);
        SettingsHelper.getInstance().setDoneValue(doneValue);


        // The doc type values stored here are what parseFileResponse later compares against to
        // label existing files.
        int truckPictureDoctypeValue = ApplicationDatabase.getInstance().lookupDao().selectTruckPictureDoctypeValue();
        int jobAttachmentDoctypeValue = ApplicationDatabase.getInstance().lookupDao().selectJobAttachmentDoctypeValue();

        SettingsHelper.getInstance().setTruckImageDoctype1(truckPictureDoctypeValue);
        SettingsHelper.getInstance().setJobAttachmentDoctype1(jobAttachmentDoctypeValue);

        int signatureDoctypeValue = ApplicationDatabase.getInstance().lookupDao().selectSignatureDoctypeValue();
        int damageNoteDoctypeValue = ApplicationDatabase.getInstance().lookupDao().selectDamageNoteDoctypeValue();
        int billOfLadingDoctypeValue = ApplicationDatabase.getInstance().lookupDao().selectBillOfLadingDoctypeValue();
        int waybillDoctypeValue = ApplicationDatabase.getInstance().lookupDao().selectWaybillDoctypeValue();
        int cmrDoctypeValue = ApplicationDatabase.getInstance().lookupDao().selectCmrDoctypeValue();


        SettingsHelper.getInstance().setSignatureDoctype2(signatureDoctypeValue);
        SettingsHelper.getInstance().setDamageNoteDoctype2(damageNoteDoctypeValue);
        SettingsHelper.getInstance().setBillOfLadingDoctype2(billOfLadingDoctypeValue);
        SettingsHelper.getInstance().setWaybillDoctype2(waybillDoctypeValue);
        SettingsHelper.getInstance().setCmrDoctype2(cmrDoctypeValue);


        // File type values read back by parseFileResponse to decide whether a server file is kept.
        int imageType = ApplicationDatabase.getInstance().lookupDao().selectImageFileType();
        int voiceType = ApplicationDatabase.getInstance().lookupDao().selectVoiceFileType();
        int pdfType = ApplicationDatabase.getInstance().lookupDao().selectPdfFileType();

        SettingsHelper.getInstance().setImageType(imageType);
        SettingsHelper.getInstance().setVoiceType(voiceType);
        SettingsHelper.getInstance().setPdfType(pdfType);


        // Push type values that fetchPushMessages compares each message's type against.
        int immediatelyType = ApplicationDatabase.getInstance().lookupDao().selectImmediatelyPushType();
        int timeType = ApplicationDatabase.getInstance().lookupDao().selectTimePushType();
        int nearbyType = ApplicationDatabase.getInstance().lookupDao().selectNearbyPushType();

        SettingsHelper.getInstance().setImmediatelyPushType(immediatelyType);
        SettingsHelper.getInstance().setTimePushType(timeType);
        SettingsHelper.getInstance().setNearbyPushType(nearbyType);


        String jobKey = jobResponse.getJobKey();

        me.brivira.trucksonthemap.models.response.Job job = new me.brivira.trucksonthemap.models.response.Job();
        // The job key is a numeric string; the same number becomes the job id and the reference id
        // of its status.
        job.setId(Long.parseLong(jobResponse.getJobKey()));
        job.setUserId(user.getUserId());
        job.setJobNumber(jobResponse.getJobNumber());

        // The job status comes from the server, so it is stored as already synced, with the parse
        // time as its change time because the row supplies none for the job.
        Status status = new Status();
        status.setSynced(true);
        status.setReferenceId(job.getId());
        status.setValue(Integer.parseInt(jobResponse.getJobStatus()));
        status.setType(JOB_TYPE);
        status.setChangedAt(newDateTimeString);
        status.setTruckId(Long.parseLong(jobResponse.getTruckId()));
        status.setCountable(true);

        jobStatuses.add(status);
        job.setStatusHistories(jobStatuses);


        // The item key becomes the task id, which later task status uploads use as their reference
        // id.
        Task task = new Task();
        task.setId(Long.parseLong(jobResponse.getItemKey()));
        task.setJobId(job.getId());
        task.setItemType(Integer.parseInt(jobResponse.getItemType()));
        task.setJobSort(jobResponse.getJobSort());
        task.setTruckId(jobResponse.getTruckId());
        task.setFtlText(jobResponse.getfTLText());
        task.setItemDateDisp(jobResponse.getItemDateDisp());
        // Country and ZIP are joined with one space, e.g. "DE 10115".
        task.setCountryZip(jobResponse.getItemLocCountry() + " " + jobResponse.getItemLocZIP());


        String cargoUOM = "";

        // Maps the unit code to a suffix; any other code leaves the suffix empty.
        switch (Integer.parseInt(jobResponse.getCargoUOM())) {
            case 1: {
                cargoUOM = "t";
                break;
            }
            case 2: {
                cargoUOM = "litre";
                break;
            }
            case 3: {
                cargoUOM = "kg";
                break;
            }
        }


        // Weight and unit are joined without a space: weight "20" with code 3 gives "20kg", and an
        // unknown code gives just "20".
        task.setCargoWeightMetric(jobResponse.getCargoWeight() + "" + cargoUOM);

        String cargoPackageType = "";
        // Maps the package code to a pallet label; unknown codes leave it empty.
        switch (Integer.valueOf(jobResponse.getCargoPackageType())) {
            case 1: {
                cargoPackageType = "EUR, EUR 1";
                break;
            }
            case 2: {
                cargoPackageType = "EUR 2";
                break;
            }
            case 3: {
                cargoPackageType = "EUR 3";
                break;
            }
            case 4: {
                cargoPackageType = "EUR 6";
                break;
            }

        }

        // Volume "33" with code 1 gives "33 EUR, EUR 1"; an unknown code leaves "33 " with a
        // trailing space.
        task.setCargoPackageVolumeType(jobResponse.getCargoVolume() + " " + cargoPackageType);


        boolean isPickup = false;
        String itemTypeDesc = "";
        String sortValue;
        String itemTypeVal;
        String pickupTrans;
        String dropOffTrans;
        String finalTrans;


        // Item type 1 is a pickup and 2 a drop-off; any other type leaves an empty label and
        // isPickup false.
        switch (Integer.valueOf(jobResponse.getItemType())) {
            //pickup
            case 1: {
                // The word for the stop comes from the translation table in the DEFAULT_LANGUAGE
                // setting, falling back to English when it is missing or empty.
                pickupTrans = ApplicationDatabase.getInstance().translationDao().selectPickupTranslation(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));
                if (pickupTrans == null || pickupTrans.equalsIgnoreCase("")) {
                    pickupTrans = "Pick Up";
                }
                sortValue = jobResponse.getJobSort2();
                // The ordinal word is looked up under a key built from the second sort value, e.g.
                // sort2 "2" gives key phone_txt_nr_2.
                itemTypeVal = "phone_txt_nr_" + sortValue;
                finalTrans = ApplicationDatabase.getInstance().translationDao().selectPickupString(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"), itemTypeVal);

                if (finalTrans == null || finalTrans.equalsIgnoreCase("")) {
                    // Without a translation the number is spelled as an English ordinal, so sort2
                    // "2" gives "2nd" and the label "2nd Pick Up".
                    finalTrans = ordinal(Integer.parseInt(sortValue));
                }
                itemTypeDesc = finalTrans + " " + pickupTrans;
                isPickup = true;
                break;
            }
            //drop off
            case 2: {
                dropOffTrans = ApplicationDatabase.getInstance().translationDao().selectDropoffTranslation(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));

                if (dropOffTrans == null || dropOffTrans.equalsIgnoreCase("")) {
                    dropOffTrans = "Drop Off";
                }


                sortValue = jobResponse.getJobSort2();
                itemTypeVal = "phone_txt_nr_" + sortValue;
                // Drop-offs use the same ordinal lookup as pickups, so only the trailing word
                // differs, e.g. "3rd Drop Off".
                finalTrans = ApplicationDatabase.getInstance().translationDao().selectPickupString(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"), itemTypeVal);

                if (finalTrans == null || finalTrans.equalsIgnoreCase("")) {
                    finalTrans = ordinal(Integer.parseInt(sortValue));
                }
                itemTypeDesc = finalTrans + " " + dropOffTrans;

                break;
            }
        }



        task.setItemTypeLabel(itemTypeDesc);
        task.setPickup(isPickup);
        // For time types other than 0 to 3 the raw item time string is shown unchanged.
        String itemTimeDesc = jobResponse.getItemTime();

        String timeVal = jobResponse.getItemTime();

        // Types 0, 1 and 2 replace the time with a fixed word; type 3 formats the raw digits as a
        // clock time.
        switch (Integer.parseInt(jobResponse.getItemTimeType())) {
            //am
            case 0: {
                itemTimeDesc = "AM";
                break;
            }
            //pm
            case 1: {
                itemTimeDesc = "PM";
                break;
            }
            //at
            case 2: {
                itemTimeDesc = "a. t.";
                break;
            }
            //set
            case 3: {


                String hour = "00";
                String min = "00";

                // A 3-digit value is padded: "930" gives "09:30". Four or more digits use the
                // first four: "1415" gives "14:15". Anything shorter than 3 digits stays "00:00".
                if (timeVal.length() == 3) {
                    hour = "0" + jobResponse.getItemTime().substring(0, 1);
                    min = jobResponse.getItemTime().substring(1, 3);
                } else if (timeVal.length() > 3) {
                    hour = jobResponse.getItemTime().substring(0, 2);
                    min = jobResponse.getItemTime().substring(2, 4);
                }


                itemTimeDesc = hour + ":" + min;
                break;
            }

        }

        task.setItemTimeDisp(itemTimeDesc);
        task.setItemLocCompanyName(jobResponse.getItemLocCompanyName());
        task.setItemAddress(jobResponse.getItemAddress());
        task.setItemLocCity(jobResponse.getItemLocCity());
        task.setItemLocationLat(jobResponse.getItemLocationLat());
        task.setItemLocationLong(jobResponse.getItemLocationLong());
        task.setRoutePath(jobResponse.getRoutePath());
        task.setCargoDangerous(jobResponse.getCargoDangerous());

        // The label list is indexed by flag position, so it must be at least as long as the flag
        // string or get(i) throws.
        List<String> classesLabel = ApplicationDatabase.getInstance().lookupDao().selectLookupGroup("job_items" , "Cargo_HazardClasses");


        StringBuilder hazardClasses = new StringBuilder();
        boolean isLast = false;

        // each '1' in the flag string marks the hazard class at that position
        String classes = jobResponse.getCargoHazardClasses();
        for (int i = 0; i < classes.length(); i++) {
            if (classes.charAt(i) == '1') {
                if (isLast) {
                    hazardClasses.append(';');
                }

                hazardClasses.append('c');

                // Each class is written as 'c' followed by its label and joined with ';': flags
                // "0101" with labels L0 to L3 give "cL1;cL3", and no '1' gives an empty string.
                hazardClasses.append(classesLabel.get(i));

                isLast = true;
            }
        }


        task.setCargoHazardClass(hazardClasses.toString());

        task.setOverSizeUnit(jobResponse.getOverSizeUnit());
        task.setOverSizeHeight(jobResponse.getOverSizeHeight());
        task.setOverSizeLength(jobResponse.getOverSizeLength());
        task.setOverSizeWidth(jobResponse.getOverSizeWidth());


        task.setShortDesc(jobResponse.getShortDesc());
        task.setCargoRemarks(jobResponse.getCargoRemarks());
        task.setCargoHandlingInstr(jobResponse.getCargoHandlingInstr());
        task.setItemStatus(jobResponse.getItemStatus());
        task.setIntemStatustSetTimeStamp(jobResponse.getIntemStatustSetTimeStamp());

        // Without a signer from the server, the current user's first and last name are shown.
        if (jobResponse.getSingedBy() == null) {
            task.setUserName(user.getFirstName() + " " + user.getLastName());
        } else {
            task.setUserName(jobResponse.getSingedBy());
        }


        // Task status also arrives synced, but unlike the job status it keeps the server's own
        // change timestamp.
        Status taskStatus = new Status();
        taskStatus.setSynced(true);
        taskStatus.setReferenceId(task.getId());
        taskStatus.setValue(Integer.parseInt(jobResponse.getItemStatus()));
        taskStatus.setType(TASK_TYPE);
        taskStatus.setChangedAt(jobResponse.getIntemStatustSetTimeStamp());
        taskStatus.setTruckId(Long.parseLong(jobResponse.getTruckId()));
        taskStatus.setCountable(true);

        taskStatuses.add(taskStatus);
        task.setStatusHistories(taskStatuses);

        tasks.add(task);

        job.setTasks(tasks);

        // This runs once per response row. A row whose job status equals nextValue2 marks that job
        // as tracked. A row of the tracked job in any other status clears the tracked job and
        // resets the active task to -1; rows of other jobs leave them as they are.
        if (jobResponse.getJobStatus().equalsIgnoreCase(String.valueOf(nextValue2))) {
            SettingsHelper.getInstance().setTrackerLoadNeeded(true);
            SettingsHelper.getInstance().setStringByKey("TRACKED_JOB_KEY", jobResponse.getJobKey());
            SettingsHelper.getInstance().setStringByKey("SELECTED_JOB_NUMBER", jobResponse.getJobNumber());
        } else if (jobResponse.getJobKey().equals(SettingsHelper.getInstance().getTrackedJobKey())) {
            SettingsHelper.getInstance().setTrackerLoadNeeded(false);
            SettingsHelper.getInstance().setStringByKey("TRACKED_JOB_KEY", null);
            SettingsHelper.getInstance().setStringByKey("SELECTED_JOB_NUMBER", null);
            SettingsHelper.getInstance().setActiveTask(-1L);
        }
        return job;
    }

    /**
     * Uploads a job status, with its position and change time, and relays the server result to the
     * given callback.
     */
    private void updateJobStatus(final Status status, final JobStatusUploadCallback jobStatusUploadCallback) {
        RetrofitSettings.getInstance().updateJobStatus(user.getUserId(), status.getReferenceId(), status.getValue(), status.getTruckId(), status.getLatitude(), status.getLongitude(), status.getChangedAt(), new EmptyCallback() {
            @Override
            public void onAuthSuccess() {
                jobStatusUploadCallback.onUploadSuccess();
            }

            @Override
            public void onAuthFail(String error) {
                jobStatusUploadCallback.onUploadFail(error);
            }
        });
    }

    /**
     * Requests the truck's job files and passes them to downloadFiles; a failure is ignored.
     */
    private void fetchJobFiles() {
        RetrofitSettings.getInstance().getJobPictures(user.getUserId(), Long.parseLong(user.getTruckId()), new JobPictureCallback() {
            @Override
            public void onAuthSuccess(List<JobFileResponse> response) {
                downloadFiles(response);
            }

            @Override
            public void onAuthFail(String error) {

            }
        });
    }

    /**
     * Collects the files that still need downloading and enqueues them in one batch, calling
     * printList once the list is done, or right away when nothing needs downloading.
     */
    private void downloadFiles(List<JobFileResponse> response) {
        List<DownloadFileListUseCase.DownloadAbleFile> list = new ArrayList<>();
        for (JobFileResponse jobFileResponse : response) {
            DownloadFileListUseCase.DownloadAbleFile file = parseFileResponse(jobFileResponse);
            Log.d(TAG, "jobfile response: " + file);
            // parseFileResponse returns null for rejected files and for files already on disk, so
            // neither is queued.
            if (file != null) list.add(file);
        }

        if (list.isEmpty()) {
            FileManager.getInstance().printList();
        } else {

            DownloadFileListUseCase downloadFileListUseCase = new DownloadFileListUseCase(MainApplication.getContext());
            // A failed batch does nothing here, so printList is not called in that case.
            downloadFileListUseCase.enqueue(list, new DownloadFileListUseCase.FileListDownloadedCallback() {
                @Override
                public void onError() {

                }

                @Override
                public void onSuccess() {
                    FileManager.getInstance().printList();
                }
            });

        }

    }

    /**
     * Returns a download entry only for a link whose type is known and that is not yet on disk. A
     * file already present is recorded locally instead and gives null, as does any link that
     * matches no pattern, has an unknown file type or resolves outside the image folder.
     */
    private DownloadFileListUseCase.DownloadAbleFile parseFileResponse(JobFileResponse jobFileResponse) {
        String fileLink = jobFileResponse.getFileLink();

        File file = null;
        String imageName = null;
        int imageType = SettingsHelper.getInstance().getImageType();
        int voiceType = SettingsHelper.getInstance().getVoiceType();
        int pdfType = SettingsHelper.getInstance().getPdfType();
        // Image, voice and PDF files all go to the same image folder; the type only decides
        // whether the file is kept at all.
        int fileType = Integer.parseInt(jobFileResponse.getFileType());

        // With ".*" on both sides the match is the whole line containing the marker, so imageName
        // is that text and not just a file name.
        Pattern p = Pattern.compile(".*attachments/0/0/.*");
        Matcher m = p.matcher(fileLink);

        if (m.find()) {
            imageName = m.group();
            if (imageType == fileType) file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + imageName);
            else if (voiceType == fileType) file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + imageName);
            else if (pdfType == fileType) file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + imageName);
        }

        // Patterns are tried in order and a later match overwrites imageName and file, so when
        // several match, the last matching one wins.
        p = Pattern.compile(".*attachments/.*");
        m = p.matcher(fileLink);
        if (m.find()) {
            imageName = m.group();
            if (imageType == fileType) file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + imageName);
            else if (voiceType == fileType) file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + imageName);
            else if (pdfType == fileType) file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + imageName);
        }

        p = Pattern.compile(".*uploads/mobile/0/.*");
        m = p.matcher(fileLink);
        if (m.find()) {
            imageName = m.group();
            if (imageType == fileType) file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + imageName);
            else if (voiceType == fileType) file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + imageName);
            else if (pdfType == fileType) file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + imageName);
        }

        // Resolves the path and drops any file that would land outside the image folder, e.g. a
        // name containing "../" segments.
        if (file != null && !isInsideFolder(FileUtils.getImagePath(), file)) {
            file = null;
        }

        if (file != null) {
            // A missing file becomes a download entry, while an existing one is registered locally
            // without downloading again.
            if (!file.exists()) {
                Log.d(TAG, "jobfile valid: " + fileLink);
                String downloadDocType1 = "2";
                String downloadDocType2 = "2";

                // Doc type 1 is "2" in every branch; doc type 2 is the server's doc type, "-1"
                // included.
                if ("-1".equals(jobFileResponse.getDocType())) {
                    downloadDocType1 = "2";
                    downloadDocType2 = "-1";

                } else {
                    downloadDocType1 = "2";
                    downloadDocType2 = jobFileResponse.getDocType();
                }


                // Links containing "attachments" get 0, other links containing "uploads" get 1,
                // and anything else -1; attachments wins when both words appear.
                int urlType = -1;
                if (jobFileResponse.getFileLink().contains("attachments")) {
                    urlType = 0;
                } else if (jobFileResponse.getFileLink().contains("uploads")) {
                    urlType = 1;
                }


                return new DownloadFileListUseCase.DownloadAbleFile(user.getUserId(), jobFileResponse.getJobItemId(), imageName, downloadDocType1, downloadDocType2, jobFileResponse.getFileType(),urlType, jobFileResponse.getJobId(), jobFileResponse.getDate());
            } else {

                String downloadDocType1 = "2";
                String downloadDocType2 = "2";

                if ("-1".equals(jobFileResponse.getDocType())) {
                    downloadDocType1 = "2";
                    downloadDocType2 = "-1";

                } else {
                    downloadDocType1 = "2";
                    downloadDocType2 = jobFileResponse.getDocType();
                }


                int urlType = -1;
                if (jobFileResponse.getFileLink().contains("attachments")) {
                    urlType = 0;
                } else if (jobFileResponse.getFileLink().contains("uploads")) {
                    urlType = 1;
                }

                // The existing file is stored as already synced, with the server's task, job, type
                // and date, so it is not treated as a new file.
                DownloadedFile downloadedFile = new DownloadedFile();
                downloadedFile.setLocalUri(file.getAbsolutePath());
                downloadedFile.setTaskId(Long.parseLong(jobFileResponse.getJobItemId()));
                downloadedFile.setJobId(Long.parseLong(jobFileResponse.getJobId()));
                downloadedFile.setUserId(user.getUserId());
                downloadedFile.setSynced(true);
                downloadedFile.setDocType1(Integer.parseInt(downloadDocType1));
                downloadedFile.setDocType2(Integer.parseInt(downloadDocType2));
                downloadedFile.setFileType(Integer.parseInt(jobFileResponse.getFileType()));
                downloadedFile.setDate(jobFileResponse.getDate());
                downloadedFile.setExtraInfo(jobFileResponse.getExtraInfo());

                ApplicationDatabase.getInstance().downloadedFileDao().insert(downloadedFile);

                // The same file is also handed to FileManager as a synced uploadable entry
                // pointing to the local copy.
                UploadAbleFile uploadAbleFile = new UploadAbleFile();

                uploadAbleFile.setAudioLength("");
                uploadAbleFile.setDocType1(Integer.parseInt(downloadDocType1));
                uploadAbleFile.setDocType2(Integer.parseInt(downloadDocType2));
                uploadAbleFile.setFileType(Integer.parseInt(jobFileResponse.getFileType()));

                int signatureDoctype2 = SettingsHelper.getInstance().getSignatureDoctype2();
                int damageNoteDoctype2 = SettingsHelper.getInstance().getDamageNotDoctype2();
                int billOfLadingDoctype2 = SettingsHelper.getInstance().getBillOfLadingDoctype2();
                int waybillDoctype2 = SettingsHelper.getInstance().getWaybillDoctype2();
                int CMRDoctype2 = SettingsHelper.getInstance().getCmrDoctype2();

                // Assumes a numeric doc type; only the five known doc type 2 values get a label,
                // and any other leaves the label unset.
                int doctype2 = Integer.parseInt(downloadDocType2);

                if (doctype2 == signatureDoctype2) uploadAbleFile.setLabel("Signature");
                else if (doctype2 == damageNoteDoctype2) uploadAbleFile.setLabel("Damage note");
                else if (doctype2 == billOfLadingDoctype2) uploadAbleFile.setLabel("Bill of lading");
                else if (doctype2 == waybillDoctype2) uploadAbleFile.setLabel("Waybill");
                else if (doctype2 == CMRDoctype2) uploadAbleFile.setLabel("CMR");

                uploadAbleFile.setLocalUri(file.getAbsolutePath());
                uploadAbleFile.setTaskId(Long.valueOf(jobFileResponse.getJobItemId()));
                uploadAbleFile.setUserId(user.getUserId());
                uploadAbleFile.setJobId(Long.valueOf(jobFileResponse.getJobId()));
                uploadAbleFile.setDate(jobFileResponse.getDate());
                uploadAbleFile.setSynced(true);
                uploadAbleFile.setExtraInfo(jobFileResponse.getExtraInfo());

                // Only after both records are written does this branch return null, which keeps
                // the file out of the download batch.
                FileManager.getInstance().update(uploadAbleFile);

                Log.e(TAG, "jobfile exists: " + fileLink);
                return null;

            }
        } else {
            // Reached when no pattern and file type pair matched or the resolved path left the
            // image folder.
            Log.e(TAG, "jobfile not valid: " + fileLink);
            return null;
        }
    }


    /**
     * Stores every received message, then shows those that are due now and deletes only the shown
     * ones, so the rest stay stored for a later run to re-check.
     */
    private void fetchPushMessages() {
        RetrofitSettings.getInstance().getPushMessages(user.getUserId(), Long.parseLong(user.getTruckId()), new PushMessagesCallback() {
            @Override
            public void onAuthSuccess(List<PushMessage> response) {
                ApplicationDatabase.getInstance().pushDao().insertAll(response);
                for (PushMessage pushMessage : response) {
                    // The push type values compared here come from SettingsHelper, which
                    // parseJobItem fills; a message whose type matches none of them is kept and
                    // never shown.
                    int serverType = Integer.parseInt(pushMessage.getMsgType());

                    boolean isDeleteAble = false;
                    int immediatelyType = SettingsHelper.getInstance().getImmediatelyPushType();
                    int timeType = SettingsHelper.getInstance().getTimePushType();
                    int nearbyType = SettingsHelper.getInstance().getNearbyPushType();

                    if (serverType == immediatelyType) {
                        NotificationHelper.sendImmediateMessage(pushMessage.getText());
                        isDeleteAble = true;
                    } else if (serverType == timeType) {
                        try {
                            // Show times are parsed at minute precision in local time, e.g.
                            // "2024-03-05 14:07".
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date showPushDateTime = formatter.parse(pushMessage.getShowTimestamp());
                            Date currentDateTime = new Date(System.currentTimeMillis());
                            // A message is shown once the current time is at or past its show
                            // time; if the time cannot be parsed, the message stays stored.
                            if (currentDateTime.compareTo(showPushDateTime) >= 0) {
                                NotificationHelper.sendTimeMessage(pushMessage.getText());
                                isDeleteAble = true;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (serverType == nearbyType) {
                        // Without a current location nearby messages cannot be checked and stay
                        // stored for a later run.
                        if (MainApplication.getLocation() != null){
                            Location currentLocation = MainApplication.getLocation();
                            Location messageLocation = new Location("destination");
                            messageLocation.setLatitude(Double.parseDouble(pushMessage.getGpsLat()));
                            messageLocation.setLongitude(Double.parseDouble(pushMessage.getGpsLong()));

                            // distanceTo gives meters, so a message with a distance of 200 and a
                            // truck 150 m away is shown and deleted, while one 250 m away is kept.
                            float distance = currentLocation.distanceTo(messageLocation);

                            if (distance <= Float.parseFloat(pushMessage.getGpsDistance())) {
                                NotificationHelper.sendNearMessage(pushMessage.getText());
                                isDeleteAble = true;
                            }
                        } else {
                            Log.d("SYNC","onRunJob: location is null.");
                        }
                    }

                    // Deleting only shown messages is what keeps pending time and nearby messages
                    // waiting in the table.
                    if (isDeleteAble)
                        ApplicationDatabase.getInstance().pushDao().delete(pushMessage);


                }
            }

            @Override
            public void onAuthFail(String error) {

            }
        });
    }


    /**
     * Returns early if any request with this tag already exists, so calling this repeatedly never
     * stacks up duplicate periodic jobs.
     */
    public static void scheduleJob() {
        Log.d(TAG, "scheduleJob: ");
        FileUtils.writeStringToTxt("SYNC","scheduleJob");
        // The literal equals TAG, so this lookup and the builder below refer to the same job.
        Set<JobRequest> requests = JobManager.instance().getAllJobRequestsForTag("job_note_sync");
        if (!requests.isEmpty()){
            Log.d(TAG, "scheduleJob: not empty");
            return;
        }
        // Runs roughly every 15 minutes with a 10-minute flex window, and only while a network
        // connection is available.
        new JobRequest.Builder(SyncJob.TAG)
                .setPeriodic(TimeUnit.MINUTES.toMillis(15) , TimeUnit.MINUTES.toMillis(10))
                .setUpdateCurrent(true)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setRequirementsEnforced(true)
                .build()
                .schedule();
    }

    /**
     * Cancels every request under this tag; scheduleJob can then create a fresh one.
     */
    public static void clearJobs() {
        Set<JobRequest> requests = JobManager.instance().getAllJobRequestsForTag("job_note_sync");

        if (!requests.isEmpty()) {
            Log.d(TAG, "scheduleJob: not empty");
            JobManager.instance().cancelAllForTag("job_note_sync");
        }
    }

    /**
     * Compares canonical paths, so "." and ".." segments and links are resolved before the prefix
     * check, and an unreadable path counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            // The trailing separator stops a sibling such as "/base2/x" from passing as inside
            // "/base".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds an English ordinal from a non-negative number; a negative value would give a negative
     * remainder and index outside the suffix array.
     */
    private String ordinal(int i) {
        String[] sufixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        // 11, 12 and 13 in the last two digits take "th", so 12 gives "12th" and 112 gives
        // "112th".
        switch (i % 100) {
            case 11:
            case 12:
            case 13:
                return i + "th";
            default:
                // Otherwise the last digit picks the suffix: 1 gives "1st", 22 gives "22nd", 23
                // gives "23rd" and 40 gives "40th".
                return i + sufixes[i % 10];

        }
    }
}
