/*
 * Downloads a list of server files one after another, writes each into the image folder with an
 * extension chosen from its numeric file type, and records it as a DownloadedFile row and as a
 * synced UploadAbleFile through FileManager. enqueue starts the chain, downloadFile picks the
 * endpoint from urlType and sends the request asynchronously, and onResult saves the body and
 * reports back, which starts the next download. The first failure ends the chain with one error
 * for the whole list. Callbacks are posted to the main looper, so onResult's file and database
 * work runs there.
 */
package me.brivira.trucksonthemap.domain.timer.usecase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.brivira.trucksonthemap.api.ConnectivityInterceptor;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.file.FileManager;
import me.brivira.trucksonthemap.domain.file.UploadAbleFile;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.models.DownloadedFile;
import me.brivira.trucksonthemap.utils.FileUtils;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadFileListUseCase {
    private static final String TAG = DownloadFileListUseCase.class.getSimpleName();

    Retrofit retrofit;
    DownloadFileService service;

    List<DownloadAbleFile> fileList;
    public DownloadFileListUseCase(Context context) {

        // A single client serves every request of this instance; the connect, read and write
        // phases may each take up to 60 seconds before the call fails into onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new ConnectivityInterceptor(context))
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        // The base URL is the trucks.server.url system property when it is set, otherwise the
        // built-in default; both endpoints return a raw ResponseBody.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("trucks.server.url", "https://app.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                // Callbacks run on the main thread, as Retrofit does on a device, on any JVM.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        service = retrofit.create(DownloadFileService.class);
    }

    /**
     * Describes one file to fetch. taskId, jobId, docType1, docType2 and fileType hold numeric
     * strings that onResult parses, so a non-numeric value makes that file fail through onError;
     * date is stored unchanged.
     */
    public static class DownloadAbleFile{
        Long userId;
        String taskId;
        String fileName;

         String docType1;
         String docType2;
         String fileType;

         int urlType;//0 - attachments, 1 - uploads

         String jobId;
         String date;

        public DownloadAbleFile(Long userId, String taskId, String fileName, String docType1, String docType2,
                                String fileType, int urlType, String jobId, String date) {

            this.userId = userId;
            this.taskId = taskId;
            this.fileName = fileName;
            this.docType1 = docType1;
            this.docType2 = docType2;
            this.fileType = fileType;
            this.urlType = urlType;
            this.jobId = jobId;
            this.date = date;
        }
    }


    /**
     * The list must not be empty, since element 0 is fetched unconditionally and get(0) throws
     * IndexOutOfBoundsException otherwise. The same anonymous callback is handed to every later
     * downloadFile call, so a list of three goes 0, 1, 2 and then calls callback.onSuccess once.
     */
    public void enqueue(final List<DownloadAbleFile> fileList, final  FileListDownloadedCallback callback){

        downloadFile(fileList.get(0), new FileDownloadedCallback() {
            @Override
            public void onSuccess(DownloadAbleFile file) {
                // DownloadAbleFile keeps Object's equals, so indexOf matches by identity; if the
                // same instance appears twice, its first position is taken.
                int index = fileList.indexOf(file);
                if (index + 1 < fileList.size()) {
                    Log.d(TAG, "File downloaded: " + file.fileName);
                    downloadFile(fileList.get(index + 1), this);
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(DownloadAbleFile file) {
                callback.onError();
                Log.e(TAG, "File download failed: " + file.fileName);
            }
        });

    }

    private interface FileDownloadedCallback{
        void onSuccess(DownloadAbleFile file);
        void onError(DownloadAbleFile file);
    }


    /**
     * Transport failures go straight to onError, while every HTTP response, successful or not,
     * goes through onResult. Only urlType 0 and 1 send a request; with any other value no callback
     * is invoked, so neither callback of enqueue is reached.
     */
    private void downloadFile(final DownloadAbleFile file, final FileDownloadedCallback callback){

        switch (file.urlType){
            case 0://attachments
                Call<ResponseBody> requestAttachment = service.downloadFileAttachments(file.fileName);

                requestAttachment.enqueue(new Callback<ResponseBody>(){
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        onResult(file, response, callback);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onError(file);
                    }
                });
                break;
            case 1://uploads
                Call<ResponseBody> requestUploads = service.downloadFileUploads(file.fileName);

                requestUploads.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        onResult(file, response, callback);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onError(file);
                    }
                });
                break;
        }

    }

    /**
     * Non-2xx statuses and any exception thrown here, such as a NumberFormatException from the id
     * strings, end in onError. Both records are written only after the whole body has been copied.
     */
    private void onResult(DownloadAbleFile downloadAbleFile, Response<ResponseBody> response, FileDownloadedCallback callback){

        try {

            Log.d(TAG, "url: " + downloadAbleFile.fileName);
            if (response.isSuccessful()) {
                InputStream iStream = new BufferedInputStream(response.body().byteStream(), 8192);
                File file = null;
                int imageType        = SettingsHelper.getInstance().getImageType();
                int voiceType        = SettingsHelper.getInstance().getVoiceType();
                int pdfType          = SettingsHelper.getInstance().getPdfType();
                // fileType is compared with the image, voice and pdf types from settings, in that
                // order. For example, if getImageType() returned 3 and fileType were "3", the file
                // would be <fileName>.jpg. All three kinds go to the image folder, and if none
                // matches, file stays null.
                int downloadAbleFileType = Integer.parseInt(downloadAbleFile.fileType);

                //if downloaded from server image.
                if (imageType == downloadAbleFileType){
                    file = new File(FileUtils.getImagePath(), downloadAbleFile.fileName + ".jpg");
                }
                //if downloaded from server voice.
                else if (voiceType == downloadAbleFileType){
                    file = new File(FileUtils.getImagePath(), downloadAbleFile.fileName + ".wav");
                }

                //if downloaded from server pdf.
                else if (pdfType == downloadAbleFileType){
                    file = new File(FileUtils.getImagePath(), downloadAbleFile.fileName + ".pdf");
                }

                // Canonical paths are compared, so a name such as a/../../x that climbs out of the
                // image folder is rejected before anything is written, and the catch below turns
                // the IOException into onError.
                if (file != null && !isInside(new File(FileUtils.getImagePath(), "."), file)) {
                    iStream.close();
                    throw new IOException("File name resolves outside the image folder: " + downloadAbleFile.fileName);
                }

                FileOutputStream output = null;

                if (file != null){
                    // The name keeps the link's folders (attachments/0/0/...), so they are made first.
                    file.getParentFile().mkdirs();
                    output = new FileOutputStream(file);
                }

                byte data[] = new byte[1024];

                int count;

                // When no type matched, the body is still read to the end but discarded, and the
                // records below are saved without a local URI.
                while ((count = iStream.read(data)) != -1) {
                    if (output != null) {
                        output.write(data, 0, count);
                    }
                }
                iStream.close();
                if (output != null) {
                    output.close();
                }
                // The DownloadedFile row is inserted before the UploadAbleFile update, so an
                // exception in the later part reports onError even though the row already exists.
                DownloadedFile downloadedFile = new DownloadedFile();
                if (file != null) {
                    downloadedFile.setLocalUri(file.getAbsolutePath());
                }
                downloadedFile.setTaskId(Long.parseLong(downloadAbleFile.taskId));
                downloadedFile.setJobId(Long.parseLong(downloadAbleFile.jobId));
                downloadedFile.setUserId(downloadAbleFile.userId);
                downloadedFile.setSynced(true);
                downloadedFile.setDocType1(Integer.parseInt(downloadAbleFile.docType1));
                downloadedFile.setDocType2(Integer.parseInt(downloadAbleFile.docType2));
                downloadedFile.setFileType(Integer.parseInt(downloadAbleFile.fileType));
                ApplicationDatabase.getInstance().downloadedFileDao().insert(downloadedFile);

                UploadAbleFile uploadAbleFile = new UploadAbleFile();
                // The audio length is empty for every downloaded file, voice files included.
                uploadAbleFile.setAudioLength("");
                uploadAbleFile.setDocType1(Integer.parseInt(downloadAbleFile.docType1));
                uploadAbleFile.setDocType2(Integer.parseInt(downloadAbleFile.docType2));
                uploadAbleFile.setFileType(Integer.parseInt(downloadAbleFile.fileType));
                // docType2 is compared with these five settings values in order and the first
                // match sets the label; if none matches, no label is set.
                int sigDoctype2     = SettingsHelper.getInstance().getSignatureDoctype2();
                int damDoctype2     = SettingsHelper.getInstance().getDamageNotDoctype2();
                int bolDoctype2     = SettingsHelper.getInstance().getBillOfLadingDoctype2();
                int wbDoctype2      = SettingsHelper.getInstance().getWaybillDoctype2();
                int cmrDoctype2     = SettingsHelper.getInstance().getCmrDoctype2();

                int docType2        = Integer.parseInt(downloadAbleFile.docType2);
                if (docType2 == sigDoctype2) {
                    uploadAbleFile.setLabel("Signature");
                }else if (docType2 == damDoctype2) {
                    uploadAbleFile.setLabel("Damage note");
                }else if (docType2 == bolDoctype2) {
                    uploadAbleFile.setLabel("Bill of lading");
                }else if (docType2 == wbDoctype2) {
                    uploadAbleFile.setLabel("Waybill");
                }else if (docType2 == cmrDoctype2) {
                    uploadAbleFile.setLabel("CMR");
                }
                if (file != null) {
                    uploadAbleFile.setLocalUri(file.getAbsolutePath());
                }
                uploadAbleFile.setTaskId(Long.valueOf(downloadAbleFile.taskId));
                uploadAbleFile.setUserId(downloadAbleFile.userId);
                uploadAbleFile.setJobId(Long.valueOf(downloadAbleFile.jobId));
                uploadAbleFile.setDate(downloadAbleFile.date);
                uploadAbleFile.setSynced(true);
                FileManager.getInstance().update(uploadAbleFile);

                callback.onSuccess(downloadAbleFile);
            } else {
                callback.onError(downloadAbleFile);
            }
        } catch (Exception e) {
            callback.onError(downloadAbleFile);
            e.printStackTrace();
        }

    }

    /**
     * The trailing separator stops a sibling whose path merely starts with the base from passing,
     * for example base /data/img and file /data/img2/x. getCanonicalPath resolves . and .. and may
     * throw IOException, which the caller's catch handles.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Outcome for the whole list: onSuccess once after the last file, or onError once at the first
     * failure.
     */
    public interface FileListDownloadedCallback{
        void onSuccess();
        void onError();
    }

}
