/*
 * Runs the app's periodic background sync with the server. A Timer fires every 150 seconds and
 * posts work to a Handler. When the device is online, that work fetches push messages, uploads
 * pending status changes before fetching the job list, and reports the truck's position. A
 * successful job-list fetch asks FileManager to publish pending files, and syncFiles uploads such
 * files, clears the local file records, then downloads the server's job files and ends with a
 * success or failure notice to subscribed SyncCallbacks. Job responses become Job and Task
 * entities, and parsing them copies lookup values into SettingsHelper, where push handling and
 * file parsing later read them; install must run before getInstance returns anything but null.
 */
package me.brivira.trucksonthemap.domain.timer;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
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
import me.brivira.trucksonthemap.interfaces.FileUploadCallback;
import me.brivira.trucksonthemap.interfaces.JobListCallback;
import me.brivira.trucksonthemap.interfaces.JobPictureCallback;
import me.brivira.trucksonthemap.interfaces.JobStatusUploadCallback;
import me.brivira.trucksonthemap.interfaces.PushMessagesCallback;
import me.brivira.trucksonthemap.interfaces.SyncCallback;
import me.brivira.trucksonthemap.models.DownloadedFile;
import me.brivira.trucksonthemap.models.PushMessage;
import me.brivira.trucksonthemap.models.response.Job;
import me.brivira.trucksonthemap.models.response.JobFileResponse;
import me.brivira.trucksonthemap.models.response.JobResponse;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.User;
import me.brivira.trucksonthemap.utils.FileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SyncTimerTaskManager {

    /**
     * The log tag carries DownloadFileListUseCase's simple name, so this class's log lines appear
     * under that tag.
     */
    private static final String TAG = DownloadFileListUseCase.class.getSimpleName();
    /**
     * Set only by install; until install has run, getInstance returns null.
     */
    private static SyncTimerTaskManager instance = null;
    /**
     * 2 * 60 * 1000 + 30 * 1000 = 150000 ms, so a sync tick comes every two and a half minutes.
     */
    private final static int SYNCPERIOD = 2 * 60 * 1000 + 30 * 1000;
    private Context context;

    /**
     * Cached logged-in user, loaded in startSync; most request methods reload it from
     * DatabaseManager when it is still null.
     */
    private User user;

    /**
     * Starts on the main looper, but createTimerThread replaces it with a Handler bound to the
     * looper of whichever thread calls startSync.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Timer timer = null;
    private TimerTask syncTask = null;

    /**
     * Counts successful uploads in the current batch; syncJobList and syncFiles both use and reset
     * this same field and isSyncFailed.
     */
    private int syncCount = 0;
    /**
     * Keeps a failing batch to a single failure notice, however many of its uploads fail.
     */
    private boolean isSyncFailed = false;

    /**
     * Listeners that the notify methods tell of sync success, failure and logout.
     */
    private List<SyncCallback> subscribers = new LinkedList<>();

    private SyncTimerTaskManager(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a fresh instance and replaces any earlier one, along with its subscribers.
     */
    public static void install(Context context) {
        instance = new SyncTimerTaskManager(context);
    }

    public static synchronized SyncTimerTaskManager getInstance() {
        return instance;
    }

    /**
     * Calling this again cancels the previous timer and task before scheduling a new one, so only
     * one periodic sync runs per instance.
     */
    public void startSync() {
        user = DatabaseManager.getInstance().getUser();

        /* reset timer thread */
        createTimerThread();

        // The Timer runs this on its own background thread; the body only posts to the handler, so
        // the actual sync work runs on the handler's looper thread.
        syncTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (MyNetWorkUtils.isOnline()) {
                            fetchPushMessages();
                            // A null callback means results reach only the subscribers, through
                            // notifyFailed or, after the file download, notifySuccess.
                            syncJobList(null);
                            updateTruckPosition();
                        } else {
                            // An offline tick counts as a failure for subscribers; the timer keeps
                            // running and tries again next period.
                            notifyFailed();
                        }
                    }
                });
            }
        };

        // A zero delay runs the first sync immediately, then every SYNCPERIOD milliseconds.
        timer.schedule(syncTask, 0, SYNCPERIOD);
    }

    /**
     * Reports the position only while SettingsHelper names an active task that the task table
     * holds; the server's answer is ignored in both cases.
     */
    private void updateTruckPosition() {
        Task activeTask = ApplicationDatabase.getInstance().taskDao().selectTask(SettingsHelper.getInstance().getActiveTask());

        if (activeTask != null) {
            // Without a known location the report sends latitude 0 and longitude 0.
            double latitude = 0;
            double longitude = 0;

            if (MainApplication.getLocation() != null) {
                latitude = MainApplication.getLocation().getLatitude();
                longitude = MainApplication.getLocation().getLongitude();
            }

            // The timestamp uses the device's local time zone, formatted as year-month-day
            // hour:minute:second.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date today = Calendar.getInstance().getTime();
            String dateTimeString = df.format(today);

            if (user == null) {
                user = DatabaseManager.getInstance().getUser();
            }
            RetrofitSettings.getInstance().updateTruckPosition(user.getUserId(), Long.valueOf(activeTask.getTruckId()), latitude, longitude, activeTask.getJobId(), activeTask.getId(), dateTimeString, new EmptyCallback() {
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
     * The list allows duplicates, so a listener added twice is notified twice until removed twice.
     */
    public void subscribe(SyncCallback listener) {
        this.subscribers.add(listener);
    }

    public void unsubscribe(SyncCallback listener) {
        this.subscribers.remove(listener);
    }

    /**
     * Stores every received message first, then shows the ones whose condition already holds and
     * deletes only those, so the rest wait in the table for a later sync.
     */
    private void fetchPushMessages() {
        if (user == null) {
            user = DatabaseManager.getInstance().getUser();
        }
        RetrofitSettings.getInstance().getPushMessages(user.getUserId(), Long.parseLong(user.getTruckId()), new PushMessagesCallback() {
            @Override
            public void onAuthSuccess(List<PushMessage> response) {
                ApplicationDatabase.getInstance().pushDao().insertAll(response);

                for (PushMessage pushMessage : response) {
                    boolean isRemovable = false;
                    // The three type codes come from SettingsHelper, where parseJobItem copies
                    // them from the lookup table on each job-list parse.
                    int msgType = Integer.valueOf(pushMessage.getMsgType());
                    int immediatelyType = SettingsHelper.getInstance().getImmediatelyPushType();
                    int timeType = SettingsHelper.getInstance().getTimePushType();
                    int nearbyType = SettingsHelper.getInstance().getNearbyPushType();

                    // Immediate messages are always shown and removed on the sync that receives
                    // them.
                    if (msgType == immediatelyType) {
                        NotificationHelper.sendImmediateMessage(pushMessage.getText());
                        isRemovable = true;
                    } else if (msgType == timeType) {
                        try {
                            // A time message is shown once the current time is at or past its show
                            // time, which must parse as "yyyy-MM-dd HH:mm"; a message that fails
                            // to parse is only logged and stays stored.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date showPushDateTime = formatter.parse(pushMessage.getShowTimestamp());

                            Date currentDateTime = new Date(System.currentTimeMillis());

                            if (currentDateTime.compareTo(showPushDateTime) >= 0) {
                                NotificationHelper.sendTimeMessage(pushMessage.getText());
                                isRemovable = true;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (msgType == nearbyType) {
                        if (MainApplication.getLocation() != null) {
                            Location location = MainApplication.getLocation();
                            Location destination = new Location("destination");
                            destination.setLatitude(Double.valueOf(pushMessage.getGpsLat()));
                            destination.setLongitude(Double.valueOf(pushMessage.getGpsLong()));

                            // distanceTo returns meters. With gpsDistance "500", a distance of
                            // 320.4 m shows and removes the message; at 612 m it stays for a later
                            // sync.
                            float currentDistance = location.distanceTo(destination);

                            if (currentDistance <= Float.valueOf(pushMessage.getGpsDistance())) {
                                NotificationHelper.sendNearMessage(pushMessage.getText());
                                isRemovable = true;
                            }
                        } else {
                            // Nearby messages stay stored while there is no location fix.
                            Log.d("SYNC", "onRunJob: location is null.");
                        }
                    }

                    if (isRemovable) {
                        ApplicationDatabase.getInstance().pushDao().delete(pushMessage);
                    }
                }
            }

            @Override
            public void onAuthFail(String error) {
            }
        });
    }

    /**
     * Clears all settings first, then tells the given callback, so the user has to log in again.
     */
    private void logout(SyncCallback callback) {
        /* remove settings */
        SettingsHelper.getInstance().clearSettings();

        /* notify user to log in again */
        callback.onLogout();
    }

    /**
     * Values of Status.type: JOB_TYPE marks a job status; any other value is uploaded as a task
     * (job item) status.
     */
    private final static int JOB_TYPE = 0;
    private final static int TASK_TYPE = 1;

    /* uploads pending statuses, then fetches the job list */
    public void syncJobList(SyncCallback callback) {

        // Starts a fresh batch, so the first failing upload of this run notifies again.
        isSyncFailed = false;

        final List<Status> notUploadedStatuses = ApplicationDatabase.getInstance().statusDao().selectAllNotUploaded();

        if (notUploadedStatuses.size() != 0) {

            for (final Status notUploadedStatus : notUploadedStatuses) {
                // The counter is reset before each upload request is issued.
                syncCount = 0;

                if (notUploadedStatus.getType() == JOB_TYPE) {
                    updateJobStatus(notUploadedStatus, new JobStatusUploadCallback() {
                        @Override
                        public void onUploadSuccess() {
                            notUploadedStatus.setSynced(true);
                            syncCount++;
                            // Statuses are cleared and the job list fetched only when every
                            // pending status has succeeded, e.g. on the third success of three. A
                            // failed upload never increments the count, so one failure means no
                            // fetch in that run.
                            if (syncCount == notUploadedStatuses.size()) {
                                /* remove all statuses */
                                ApplicationDatabase.getInstance().statusDao().removeAll();
                                fetchJobList(callback);
                            }
                        }

                        @Override
                        public void onUploadFail(String error) {
                            // Subscribers and the caller hear of the first failure only; later
                            // failures of the same batch are swallowed.
                            if (!isSyncFailed) {
                                notifyFailed();
                                if (callback != null) {
                                    callback.onSyncFailed();
                                }
                                isSyncFailed = true;
                            }
                        }
                    });
                } else {
                    // Task statuses go through updateJobItemStatus, which also needs the task's
                    // job id.
                    updateJobItemStatus(notUploadedStatus, new JobStatusUploadCallback() {
                        @Override
                        public void onUploadSuccess() {
                            notUploadedStatus.setSynced(true);
                            syncCount++;
                            if (syncCount == notUploadedStatuses.size()) {
                                /* remove all statuses */
                                ApplicationDatabase.getInstance().statusDao().removeAll();
                                fetchJobList(callback);
                            }
                        }

                        @Override
                        public void onUploadFail(String error) {
                            if (!isSyncFailed) {
                                notifyFailed();
                                if (callback != null) {
                                    callback.onSyncFailed();
                                }
                                isSyncFailed = true;
                            }
                        }
                    });
                }
            }

        } else {
            /* remove all statuses */
            ApplicationDatabase.getInstance().statusDao().removeAll();
            // With nothing pending, the local status table is cleared and the job list is fetched
            // straight away.
            fetchJobList(callback);
        }
    }

    /**
     * Wraps the raw fetch. Success publishes pending files before telling the caller; failure
     * reaches both subscribers and caller; logout reaches only subscribers.
     */
    private void fetchJobList (final SyncCallback callback) {
        if (user == null) {
            user = DatabaseManager.getInstance().getUser();
        }

        fetchJobList(user.getUserId(), Long.parseLong(user.getTruckId()), new SyncCallback() {
            @Override
            public void onSyncSuccess() {
                syncFiles(); // publish pending files through FileManager
                if (callback != null) {
                    callback.onSyncSuccess();
                }
            }

            @Override
            public void onSyncFailed() {
                notifyFailed();
                if (callback != null) {
                    callback.onSyncFailed();
                }
            }

            @Override
            public void onLogout() {
                notifyLogout();
            }
        });
    }

    private void syncFiles() {
        FileManager.getInstance().publishFiles();
    }

    /**
     * Uploads each given file. Once all have succeeded, or at once for an empty list, local
     * unsynced files, FileManager's list and the downloaded-file table are cleared, and the
     * server's job files are fetched anew.
     */
    public void syncFiles(final List<UploadAbleFile> notUploadedFiles) {
        isSyncFailed = false;

        if (notUploadedFiles.size() != 0) {
            for (final UploadAbleFile notUploadedFile : notUploadedFiles) {
                syncCount = 0;
                // Extra info defaults to 0 when it is null or empty; any other value must parse as
                // an int.
                int extraInfo = 0;

                if (notUploadedFile.getExtraInfo() != null && !notUploadedFile.getExtraInfo().equalsIgnoreCase("")) {
                    extraInfo = Integer.parseInt(notUploadedFile.getExtraInfo());
                }

                // A null signer is replaced by an empty string before the upload.
                if (notUploadedFile.getSignedBy() == null) {
                    notUploadedFile.setSignedBy("");
                }
                uploadFile(notUploadedFile.getJobId(), notUploadedFile.getTaskId(),
                        notUploadedFile.getDocType1(), notUploadedFile.getDocType2(),
                        notUploadedFile.getFileType(), extraInfo,
                        notUploadedFile.getDate(), notUploadedFile.getSignedBy(),
                        notUploadedFile.getLocalUri(), new FileUploadCallback() {
                    @Override
                    public void onUploadSuccess() {
                        // Each uploaded file is marked synced in FileManager as soon as its own
                        // upload succeeds, before the batch completes.
                        notUploadedFile.setSynced(true);
                        FileManager.getInstance().update(notUploadedFile);

                        syncCount++;
                        // Follows the same all-succeeded rule as the status uploads in
                        // syncJobList.
                        if (syncCount == notUploadedFiles.size()) {
                            FileUtils.removeAllNotSyncedFiles();
                            FileManager.getInstance().removeList();
                            ApplicationDatabase.getInstance().downloadedFileDao().removeAll();
                            fetchJobFiles();
                        }
                    }

                    @Override
                    public void onUploadFail(String error) {
                        // Failures here reach only subscribers, since this method takes no caller
                        // callback.
                        if (!isSyncFailed) {
                            notifyFailed();
                            isSyncFailed = true;
                        }
                    }
                });
            }
        } else {
            FileUtils.removeAllNotSyncedFiles();
            FileManager.getInstance().removeList();
            ApplicationDatabase.getInstance().downloadedFileDao().removeAll();
            fetchJobFiles();
        }
    }

    /**
     * Passes the server's reply for a job-level status on to the upload callback; the status's
     * referenceId is sent as the job id.
     */
    private void updateJobStatus(Status status, final JobStatusUploadCallback jobStatusUploadCallback) {
        if (user == null) {
            user = DatabaseManager.getInstance().getUser();
        }

        RetrofitSettings.getInstance().updateJobStatus(
                user.getUserId(),
                status.getReferenceId(),
                status.getValue(),
                status.getTruckId(),
                status.getLatitude(),
                status.getLongitude(),
                status.getChangedAt(), new EmptyCallback() {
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
     * Here referenceId is a task id, and its job id is read from the local task table, so that
     * task must be stored locally.
     */
    private void updateJobItemStatus(Status status, final JobStatusUploadCallback jobStatusUploadCallback) {
        if (user == null) {
            user = DatabaseManager.getInstance().getUser();
        }

        RetrofitSettings.getInstance().updateJobItemStatus(
                user.getUserId(),
                ApplicationDatabase.getInstance().taskDao().selectTask(status.getReferenceId()).getJobId(),
                status.getReferenceId(),
                status.getValue(),
                status.getTruckId(),
                status.getLatitude(),
                status.getLongitude(),
                status.getChangedAt(), new EmptyCallback() {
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


    private void createTimerThread() {
        if (handler != null) {
            resetTimerThread();
        }

        // A cancelled Timer cannot schedule again, so each start makes a new one. Handler() binds
        // to the calling thread's Looper, which that thread must have.
        timer = new Timer();
        handler = new Handler();
    }

    /**
     * Public so callers can stop the foreground sync. It cancels the task and the timer, and only
     * createTimerThread, through startSync, makes the manager schedulable again.
     */
    public void resetTimerThread() {
        Log.d("MAIN", "resetTimerThread: stop foreground sync.");
        if (handler != null) {
            handler = null;
        }

        if (syncTask != null) {
            syncTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * A null response calls neither callback method; otherwise the responses are parsed and stored
     * before success is reported.
     */
    private void fetchJobList(long userId, long truckId, final SyncCallback callback) {

        RetrofitSettings.getInstance().jobList(userId, truckId, new JobListCallback() {
            @Override
            public void onAuthSuccess(List<JobResponse> response) {
                if (response != null) {
                    parseData(response);
                    callback.onSyncSuccess();
                }
            }

            @Override
            public void onAuthFail(String error) {
                callback.onSyncFailed();
            }
        });
    }

    /**
     * Fetches the server's list of job files after local file records were cleared; a failure only
     * notifies subscribers.
     */
    private void fetchJobFiles() {
        if (user == null) {
            user = DatabaseManager.getInstance().getUser();
        }
        RetrofitSettings.getInstance().getJobPictures(user.getUserId(), Long.parseLong(user.getTruckId()), new JobPictureCallback() {
            @Override
            public void onAuthSuccess(List<JobFileResponse> response) {
                downloadFiles(response);
            }

            @Override
            public void onAuthFail(String error) {
                notifyFailed();
            }
        });
    }


    /**
     * Keeps only the files that still need downloading. An empty list ends the sync at once with
     * success; otherwise the download use case's result becomes the final success or failure
     * notice.
     */
    private void downloadFiles(List<JobFileResponse> response) {
        List<DownloadFileListUseCase.DownloadAbleFile> list = new ArrayList<>();
        for (JobFileResponse jobFileResponse : response) {
            DownloadFileListUseCase.DownloadAbleFile file = parseFileResponse(jobFileResponse);
            Log.d(TAG, "jobfile response: " + file);

            if (file != null) {
                list.add(file);
            }
        }

        if (list.isEmpty()) {
            FileManager.getInstance().printList();
            notifySuccess();
        } else {
            new DownloadFileListUseCase(context).enqueue(list, new DownloadFileListUseCase.FileListDownloadedCallback() {
                @Override
                public void onError() {
                    notifyFailed();
                }

                @Override
                public void onSuccess() {
                    FileManager.getInstance().printList();
                    notifySuccess();
                }
            });
        }
    }

    /**
     * Returns a download request for a file not yet on disk. A file already present is recorded
     * locally as synced and null is returned; null is also returned for links or types it cannot
     * place.
     */
    private DownloadFileListUseCase.DownloadAbleFile parseFileResponse(JobFileResponse jobFileResponse) {
        String url = jobFileResponse.getFileLink();

        File file = null;
        Matcher m;
        Pattern p;
        String fileName = null;
        int imageType = SettingsHelper.getInstance().getImageType();
        int voiceType = SettingsHelper.getInstance().getVoiceType();
        int pdfType = SettingsHelper.getInstance().getPdfType();

        // The response's file type picks the extension: the image type gives ".jpg", the voice
        // type ".wav" and the pdf type ".pdf", and any other type leaves file null.
        int fileResponseFileType = Integer.parseInt(jobFileResponse.getFileType());

        // The three patterns run in order and each match overwrites fileName and file, so the last
        // matching pattern wins. The file name is the link's last segment, which the download
        // service puts after its own "attachments/0/0/" or "uploads/mobile/0/".
        p = Pattern.compile(".*attachments/0/0/.*");
        m = p.matcher(url);
        if (m.find()) {
            // Example: the link ".../attachments/0/0/abc" with the image type gives fileName "abc"
            // and the file "<image folder>/abc.jpg".
            fileName = url.substring(url.lastIndexOf('/') + 1);
            if (imageType == fileResponseFileType) {
                file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + fileName + ".jpg");
            } else if (voiceType == fileResponseFileType) {
                file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + fileName + ".wav");
            } else if (pdfType == fileResponseFileType) {
                file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + fileName + ".pdf");
            }
        }

        // This pattern also matches every link the first pattern matches, and it rebuilds the same
        // name and file for them.
        p = Pattern.compile(".*attachments/.*");
        m = p.matcher(url);
        if (m.find()) {
            fileName = url.substring(url.lastIndexOf('/') + 1);
            if (imageType == fileResponseFileType) {
                file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + fileName + ".jpg");
            } else if (voiceType == fileResponseFileType) {
                file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + fileName + ".wav");
            } else if (pdfType == fileResponseFileType) {
                file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + fileName + ".pdf");
            }
        }

        p = Pattern.compile(".*uploads/mobile/0/.*");
        m = p.matcher(url);
        if (m.find()) {
            fileName = url.substring(url.lastIndexOf('/') + 1);
            if (imageType == fileResponseFileType) {
                file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + fileName + ".jpg");
            } else if (voiceType == fileResponseFileType) {
                file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + fileName + ".wav");
            } else if (pdfType == fileResponseFileType) {
                file = new File(FileUtils.getImagePath().getAbsolutePath() + "/" + fileName + ".pdf");
            }
        }

        // Drops any target whose canonical path falls outside the image folder.
        if (file != null && !isInsideFolder(FileUtils.getImagePath(), file)) {
            file = null;
        }

        if (file != null) {
            if (!file.exists()) {
                Log.d(TAG, "jobfile valid: " + url);
                String docType2;
                String docType1;

                // Both branches set docType1 to "2" and docType2 to the response's doc type, "-1"
                // included.
                if ("-1".equals(jobFileResponse.getDocType())) {
                    docType1 = "2";
                    docType2 = "-1";
                } else {
                    // default value 2
                    docType1 = "2";
                    docType2 = jobFileResponse.getDocType();
                }

                // Links containing "attachments" get 0, else links containing "uploads" get 1, and
                // any other link gets -1; "attachments" wins when both appear.
                int urlType = -1;
                if (jobFileResponse.getFileLink().contains("attachments")) {
                    urlType = 0;
                } else if (jobFileResponse.getFileLink().contains("uploads")) {
                    urlType = 1;
                }

                if (user == null) {
                    user = DatabaseManager.getInstance().getUser();
                }
                // Only this branch builds a download request, so files already on disk are never
                // fetched again.
                return new DownloadFileListUseCase.DownloadAbleFile(user.getUserId(), jobFileResponse.getJobItemId(),
                        fileName, docType1, docType2, jobFileResponse.getFileType(), urlType, jobFileResponse.getJobId(), jobFileResponse.getDate());
            } else {
                String docType2;
                String docType1;

                if ("-1".equals(jobFileResponse.getDocType())) {
                    docType1 = "2";
                    docType2 = "-1";
                } else {
                    // default value 2
                    docType1 = "2";
                    docType2 = jobFileResponse.getDocType();
                }

                int urlType = -1;
                if (jobFileResponse.getFileLink().contains("attachments")) {
                    urlType = 0;
                } else if (jobFileResponse.getFileLink().contains("uploads")) {
                    urlType = 1;
                }

                // The file is already present, so it is stored as synced in the downloaded-file
                // table and in FileManager, just as if it had been downloaded.
                DownloadedFile downloadedFile = new DownloadedFile();
                downloadedFile.setLocalUri(file.getAbsolutePath());
                downloadedFile.setTaskId(Long.valueOf(jobFileResponse.getJobItemId()));
                downloadedFile.setJobId(Long.valueOf(jobFileResponse.getJobId()));

                downloadedFile.setUserId(user.getUserId());
                downloadedFile.setSynced(true);
                downloadedFile.setDocType1(Integer.valueOf(docType1));
                downloadedFile.setDocType2(Integer.valueOf(docType2));
                downloadedFile.setFileType(Integer.valueOf(jobFileResponse.getFileType()));
                downloadedFile.setDate(jobFileResponse.getDate());
                downloadedFile.setExtraInfo(jobFileResponse.getExtraInfo());

                ApplicationDatabase.getInstance().downloadedFileDao().insert(downloadedFile);

                UploadAbleFile uploadAbleFile = new UploadAbleFile();
                uploadAbleFile.setAudioLength("");
                uploadAbleFile.setDocType1(Integer.valueOf(docType1));
                uploadAbleFile.setDocType2(Integer.valueOf(docType2));
                uploadAbleFile.setFileType(Integer.valueOf(jobFileResponse.getFileType()));

                // These doc-type codes come from SettingsHelper, which parseJobItem fills from the
                // lookup table.
                int signatureDoctype2 = SettingsHelper.getInstance().getSignatureDoctype2();
                int damageNote = SettingsHelper.getInstance().getDamageNotDoctype2();
                int billOfLading = SettingsHelper.getInstance().getBillOfLadingDoctype2();
                int waybill = SettingsHelper.getInstance().getWaybillDoctype2();
                int cmr = SettingsHelper.getInstance().getCmrDoctype2();

                int downloadAbleFileDoctype2 = Integer.valueOf(docType2);

                // The first code that matches sets the label; if none matches, the label stays
                // unset.
                if (downloadAbleFileDoctype2 == signatureDoctype2) {
                    uploadAbleFile.setLabel("Signature");
                } else if (downloadAbleFileDoctype2 == damageNote) {
                    uploadAbleFile.setLabel("Damage note");
                } else if (downloadAbleFileDoctype2 == billOfLading) {
                    uploadAbleFile.setLabel("Bill of lading");
                } else if (downloadAbleFileDoctype2 == waybill) {
                    uploadAbleFile.setLabel("Waybill");
                } else if (downloadAbleFileDoctype2 == cmr) {
                    uploadAbleFile.setLabel("CMR");
                }

                uploadAbleFile.setLocalUri(file.getAbsolutePath());
                uploadAbleFile.setTaskId(Long.valueOf(jobFileResponse.getJobItemId()));
                uploadAbleFile.setUserId(user.getUserId());
                uploadAbleFile.setJobId(Long.valueOf(jobFileResponse.getJobId()));
                uploadAbleFile.setDate(jobFileResponse.getDate());
                uploadAbleFile.setSynced(true);
                uploadAbleFile.setExtraInfo(jobFileResponse.getExtraInfo());

                FileManager.getInstance().update(uploadAbleFile);
                Log.e(TAG, "jobfile exists: " + url);
            }
        } else {
            Log.e(TAG, "jobfile not valid: " + url);
        }
        return null;
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before the comparison. The appended
     * separator means neither the folder itself nor a sibling such as "/images2" beside "/images"
     * counts as inside. An IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Each notify method calls every subscriber in subscription order, on the calling thread.
     */
    private void notifySuccess() {
        for (SyncCallback subscriber : this.subscribers) {
            subscriber.onSyncSuccess();
        }
    }

    private void notifyFailed() {
        for (SyncCallback subscriber : this.subscribers) {
            subscriber.onSyncFailed();
        }
    }

    private void notifyLogout() {
        for (SyncCallback subscriber : this.subscribers) {
            subscriber.onLogout();
        }
    }

    /**
     * Merges per-item responses into jobs. Each response yields a one-task Job, and a job whose id
     * matches one already collected only adds its task there. For example, items (job 5, item 10),
     * (job 5, item 11) and (job 7, item 12) give job 5 with tasks 10 and 11 and job 7 with task
     * 12, which then go to DatabaseManager.updateJobs.
     */
    private void parseData(List<JobResponse> response) {
        List<Job> jobs = new ArrayList<>();
        for (JobResponse jobResponse : response) {
            Job job = parseJobItem(jobResponse);

            if (jobs.size() > 0) {
                boolean isTaskAdded = false;
                for (Job storedJob : jobs) {

                    if (job.getId() == storedJob.getId()) {
                        isTaskAdded = true;
                        storedJob.tasks.add(job.getTasks().get(0));
                    }
                }

                if (!isTaskAdded) {
                    jobs.add(job);
                }
            } else {
                jobs.add(job);
            }
        }
        Log.d("tag", "parseData: ");
        DatabaseManager.getInstance().updateJobs(jobs);
    }

    /**
     * Builds one Job holding one Task from a single response row. As a side effect, every row also
     * refreshes the lookup values that SettingsHelper holds.
     */
    private Job parseJobItem(JobResponse jobResponse) {
        List<Status> jobStatuses = new ArrayList<>();
        List<Status> taskStatuses = new ArrayList<>();
        List<Task> tasks = new ArrayList<>();

        // The job status records the local parse time, not a time sent by the server.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date today = Calendar.getInstance().getTime();

        String dateTimeString = df.format(today);

        // These settings feed fetchPushMessages, parseFileResponse and the tracking check at the
        // end of this method.
        int requestValue = ApplicationDatabase.getInstance().lookupDao().selectRequestValue();
        int nextValue1 = ApplicationDatabase.getInstance().lookupDao().selectNextValue1();
        int nextValue2 = ApplicationDatabase.getInstance().lookupDao().selectNextValue2();
        int doneValue = ApplicationDatabase.getInstance().lookupDao().selectDoneValue();

        SettingsHelper.getInstance().setRequestValue(requestValue);
        SettingsHelper.getInstance().setNextValue1(nextValue1);
        SettingsHelper.getInstance().setNextValue2(nextValue2);
        SettingsHelper.getInstance().setDoneValue(doneValue);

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

        int imageType = ApplicationDatabase.getInstance().lookupDao().selectImageFileType();
        int voiceType = ApplicationDatabase.getInstance().lookupDao().selectVoiceFileType();
        int pdfType = ApplicationDatabase.getInstance().lookupDao().selectPdfFileType();

        SettingsHelper.getInstance().setImageType(imageType);
        SettingsHelper.getInstance().setVoiceType(voiceType);
        SettingsHelper.getInstance().setPdfType(pdfType);

        int immediatelyType = ApplicationDatabase.getInstance().lookupDao().selectImmediatelyPushType();
        int timeType = ApplicationDatabase.getInstance().lookupDao().selectTimePushType();
        int nearbyType = ApplicationDatabase.getInstance().lookupDao().selectNearbyPushType();

        SettingsHelper.getInstance().setImmediatelyPushType(immediatelyType);
        SettingsHelper.getInstance().setTimePushType(timeType);
        SettingsHelper.getInstance().setNearbyPushType(nearbyType);

        jobResponse.getJobKey();
        if (user == null) {
            user = DatabaseManager.getInstance().getUser();
        }
        Job job = new Job();
        job.setId(Long.valueOf(jobResponse.getJobKey()));
        job.setUserId(user.getUserId());
        job.setJobNumber(jobResponse.getJobNumber());

        // The server's job status is stored already marked synced, with type JOB_TYPE.
        Status status = new Status();
        status.setSynced(true);
        status.setReferenceId(job.getId());
        status.setValue(Integer.valueOf(jobResponse.getJobStatus()));
        status.setType(JOB_TYPE);
        status.setChangedAt(dateTimeString);
        status.setTruckId(Long.valueOf(jobResponse.getTruckId()));
        status.setCountable(true);

        jobStatuses.add(status);

        job.setStatusHistories(jobStatuses);

        Task task = new Task();
        task.setId(Long.valueOf(jobResponse.getItemKey()));
        task.setJobId(job.getId());
        task.setItemType(Integer.valueOf(jobResponse.getItemType()));
        task.setJobSort(jobResponse.getJobSort());
        task.setTruckId(jobResponse.getTruckId());
        task.setFtlText(jobResponse.getfTLText());
        task.setItemDateDisp(jobResponse.getItemDateDisp());
        task.setCountryZip(jobResponse.getItemLocCountry() + " " + jobResponse.getItemLocZIP());

        String uom = "";
        // Unit codes 1 to 3 append "t", "litre" or "kg" with no space, so weight "12" with code 1
        // gives "12t"; other codes add nothing.
        int metricType = Integer.valueOf(jobResponse.getCargoUOM());
        switch (metricType) {
            case 1:
                uom = "t";
                break;
            case 2:
                uom = "litre";
                break;
            case 3:
                uom = "kg";
                break;
            default:
                break;
        }
        task.setCargoWeightMetric(jobResponse.getCargoWeight() + uom);

        String palletType = "";
        // The package name follows the volume after a space, so volume "33" with code 2 gives "33
        // EUR 2"; an unknown code leaves a trailing space.
        int packageType = Integer.parseInt(jobResponse.getCargoPackageType());
        switch (packageType) {
            case 1:
                palletType = "EUR, EUR 1";
                break;
            case 2:
                palletType = "EUR 2";
                break;
            case 3:
                palletType = "EUR 3";
                break;
            case 4:
                palletType = "EUR 6";
                break;
            case 5:
                palletType = "US Standard";
                break;
            case 6:
                palletType = "Plastic Display Pallet";
                break;
            case 7:
                palletType = "GHG 14";
                break;
            case 8:
                palletType = "GHG 17";
                break;
            case 9:
                palletType = "Crates";
                break;
            case 10:
                palletType = "Pcs";
                break;
        }
        task.setCargoPackageVolumeType(jobResponse.getCargoVolume() + " " + palletType);

        String itemLabel = "";
        boolean isPickup = false;
        int itemType = Integer.parseInt(jobResponse.getItemType());

        // Translations are looked up for the DEFAULT_LANGUAGE setting, with English fallbacks when
        // they are missing or empty.
        String translationPickup = ApplicationDatabase.getInstance().translationDao().selectPickupTranslation(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));
        if (translationPickup == null || translationPickup.equalsIgnoreCase("")) {
            translationPickup = "Pick Up";
        }

        String translationDropoff = ApplicationDatabase.getInstance().translationDao().selectDropoffTranslation(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));
        if (translationDropoff == null || translationDropoff.equalsIgnoreCase("")) {
            translationDropoff = "Drop Off";
        }

        // jobSort2 numbers the stop. Its "phone_txt_nr_" key is looked up through
        // selectPickupString for both item types, and ordinal builds the word when no translation
        // exists, e.g. "2" gives "2nd Pick Up". Item types other than 1 and 2 get an empty label
        // and are not pickups.
        switch (itemType) {
            case 1:
                String pickupCountString = jobResponse.getJobSort2();
                String pickupNumber = "phone_txt_nr_" + pickupCountString;
                String pickupString = ApplicationDatabase.getInstance().translationDao().selectPickupString(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"), pickupNumber);
                if (pickupString == null || pickupString.equalsIgnoreCase("")) {
                    pickupString = ordinal(Integer.parseInt(pickupCountString));
                }
                itemLabel = pickupString + " " + translationPickup;
                isPickup = true;
                break;
            case 2:
                String dropoffCountString = jobResponse.getJobSort2();
                String dropoffNumber = "phone_txt_nr_" + dropoffCountString;
                String dropoffString = ApplicationDatabase.getInstance().translationDao().selectPickupString(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"), dropoffNumber);
                if (dropoffString == null || dropoffString.equalsIgnoreCase("")) {
                    dropoffString = ordinal(Integer.parseInt(dropoffCountString));
                }
                itemLabel = dropoffString + " " + translationDropoff;
                break;
        }
        task.setItemTypeLabel(itemLabel);
        task.setPickup(isPickup);

        String time = jobResponse.getItemTime(), dispTime = jobResponse.getItemTime();

        // Time type 0 shows "AM", 1 "PM" and 2 "a. t.". Type 3 formats the raw time as hours and
        // minutes: "930" gives "09:30", "1415" gives "14:15", and shorter input gives "00:00". Any
        // other type shows the raw time.
        switch (Integer.valueOf(jobResponse.getItemTimeType())) {
            case 0:
                dispTime = "AM";
                break;
            case 1:
                dispTime = "PM";
                break;
            case 2:
                dispTime = "a. t.";
                break;
            case 3:
                String hour = "00", min = "00";
                if (time.length() == 3) {
                    hour = "0" + jobResponse.getItemTime().substring(0, 1);
                    min = jobResponse.getItemTime().substring(1, 3);
                } else if (time.length() > 3) {
                    hour = jobResponse.getItemTime().substring(0, 2);
                    min = jobResponse.getItemTime().substring(2, 4);
                }
                dispTime = hour + ":" + min;
                break;
        }
        task.setItemTimeDisp(dispTime);
        task.setItemLocCompanyName(jobResponse.getItemLocCompanyName());
        task.setItemAddress(jobResponse.getItemAddress());
        task.setItemLocCity(jobResponse.getItemLocCity());
        task.setItemLocationLat(jobResponse.getItemLocationLat());
        task.setItemLocationLong(jobResponse.getItemLocationLong());
        task.setRoutePath(jobResponse.getRoutePath());
        task.setCargoDangerous(jobResponse.getCargoDangerous());

        // Each '1' at position j of the flag string adds "c" and the lookup group's j-th entry,
        // joined by ';'. Flags "0110" give "c" + entry 1 + ";c" + entry 2.
        List<String> hazardClasses = ApplicationDatabase.getInstance().lookupDao().selectLookupGroup("job_items", "Cargo_HazardClasses");
        String hazardString = jobResponse.getCargoHazardClasses();
        StringBuilder hazardClass = new StringBuilder();
        boolean isFirstAppend = false;
        for (int j = 0; j < hazardString.length(); j++) {
            char actualChar = hazardString.charAt(j);
            if (actualChar == '1') {
                if (isFirstAppend) {
                    hazardClass.append(';');
                }
                hazardClass.append('c');
                hazardClass.append(hazardClasses.get(j));
                isFirstAppend = true;
            }
        }
        task.setCargoHazardClass(hazardClass.toString());

        String unit;
        // Oversize unit codes "1" to "5" map to unit names; anything else gives an empty unit.
        switch (jobResponse.getOverSizeUnit()) {
            case "1":
                unit = "m";
                break;
            case "2":
                unit = "mm";
                break;
            case "3":
                unit = "col";
                break;
            case "4":
                unit = "foot";
                break;
            case "5":
                unit = "yard";
                break;
            default:
                unit = "";
        }

        task.setOverSizeUnit(unit);
        task.setOverSizeHeight(jobResponse.getOverSizeHeight());
        task.setOverSizeLength(jobResponse.getOverSizeLength());
        task.setOverSizeWidth(jobResponse.getOverSizeWidth());
        task.setShortDesc(jobResponse.getShortDesc());
        task.setCargoRemarks(jobResponse.getCargoRemarks());
        task.setCargoHandlingInstr(jobResponse.getCargoHandlingInstr());
        task.setItemStatus(jobResponse.getItemStatus());
        task.setIntemStatustSetTimeStamp(jobResponse.getIntemStatustSetTimeStamp());

        // Without a signer from the server, the logged-in user's full name is shown.
        if (jobResponse.getSingedBy() == null){
            task.setUserName(user.getFirstName() + " " + user.getLastName());
        } else {
            task.setUserName(jobResponse.getSingedBy());
        }

        // The task status keeps the server's timestamp and is stored as synced, with type
        // TASK_TYPE.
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

        // A job whose status equals nextValue2 is marked for tracking; if several rows match, the
        // last one parsed is the one kept.
        if (jobResponse.getJobStatus().equalsIgnoreCase(String.valueOf(nextValue2))) {
            SettingsHelper.getInstance().setTrackerLoadNeeded(true);
            SettingsHelper.getInstance().setStringByKey("TRACKED_JOB_KEY", jobResponse.getJobKey());
            SettingsHelper.getInstance().setStringByKey("SELECTED_JOB_NUMBER", jobResponse.getJobNumber());
        }

        return job;
    }

    /**
     * The suffix comes from the last digit, except for 11 to 13 within each hundred. For example,
     * 1 gives "1st", 22 "22nd", 112 "112th" and 0 "0th".
     */
    private String ordinal(int i) {
        String[] suffixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        switch (i % 100) {
            case 11:
            case 12:
            case 13:
                return i + "th";
            default:
                return i + suffixes[i % 10];
        }
    }

    /**
     * Only file types 0 (JPEG) and 1 (WAV) are sent. Any other type returns before a request is
     * made, and neither callback method is called.
     */
    private void uploadFile(long jobId, long taskId, int docType1, int docType2, int fileType, int extraInfo, String timestamp, String signedBy, String filePath, final FileUploadCallback callback) {

       final File file = new File(filePath);

        RequestBody reqFile = null;

        switch (fileType) {
            case 0:
                reqFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
                break;
            case 1:
                reqFile = RequestBody.create(MediaType.parse("audio/wav"), file);
                break;
        }

        if (reqFile == null) {
            return;
        }

        // The file is sent as the multipart part "prm_Picture" under its own file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("prm_Picture", file.getName(), reqFile);

        RetrofitSettings.getInstance().pictureUpload(user.getUserId(),
                jobId,
                taskId,
                docType1,
                docType2,
                fileType,
                extraInfo,
                timestamp,
                signedBy,
                body, new EmptyCallback() {
            @Override
            public void onAuthSuccess() {
                // The TRUCK_IMAGE_UPLOADED flag follows the result of the latest upload, whatever
                // file it carried.
                SettingsHelper.getInstance().setBooleanByKey("TRUCK_IMAGE_UPLOADED", true);
                callback.onUploadSuccess();
            }

            @Override
            public void onAuthFail(String error) {
                SettingsHelper.getInstance().setBooleanByKey("TRUCK_IMAGE_UPLOADED", false);
                callback.onUploadFail(error);
            }
        });
    }
}
