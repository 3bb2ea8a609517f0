/*
 * Declares the two GET endpoints, one for each urlType, each putting the file name after a fixed
 * path prefix.
 */
package me.brivira.trucksonthemap.domain.timer.usecase;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

interface DownloadFileService {
    @GET("attachments/0/0/{fileLink}")
    Call<ResponseBody> downloadFileAttachments(@Path("fileLink") String fileLink);

    @GET("uploads/mobile/0/{fileLink}")
    Call<ResponseBody> downloadFileUploads(@Path("fileLink") String fileLink);
}
