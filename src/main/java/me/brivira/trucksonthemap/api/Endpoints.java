/*
 * Declares the Retrofit calls the app makes to its server: lookups, translations, job lists, job
 * and job item status updates, picture upload and download, truck position reports, push messages,
 * registration, login details, SMS codes and an email request. Each method returns a Call that
 * sends nothing until it is executed or enqueued. @Query values are appended to the relative path
 * as query string entries, and @Path fills the placeholder. Most calls carry the user id as
 * prm_ChangeExec_UserID, and many carry the truck id. Timestamps travel as strings in prm_TS in
 * whatever format the caller builds.
 */
package me.brivira.trucksonthemap.api;

import java.util.List;

import me.brivira.trucksonthemap.models.PushMessage;
import me.brivira.trucksonthemap.models.response.AuthResponse;
import me.brivira.trucksonthemap.models.response.EmptyResponse;
import me.brivira.trucksonthemap.models.response.JobFileResponse;
import me.brivira.trucksonthemap.models.response.JobResponse;
import me.brivira.trucksonthemap.models.response.LookupResponse;
import me.brivira.trucksonthemap.models.response.SmsResponse;
import me.brivira.trucksonthemap.models.response.TranslationResponse;
import me.brivira.trucksonthemap.models.response.User;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Endpoints interface defines methods to call server api using Retrofit and annotations
 */
public interface Endpoints {
    @GET("api/getlookups")
    Call<List<LookupResponse>> getLookups();

    @GET("api/translationall")
    Call<List<TranslationResponse>> getTranslations();

    /**
     * Returns the job list for one user and truck pair.
     */
    @GET("api/joblist")
    Call<List<JobResponse>> jobList(@Query("prm_ChangeExec_UserID") long userId, @Query("prm_TruckID") long truckId
    );

    //Event tracking methods
    @PUT("api/jobstatus")
    Call<EmptyResponse> updateJobStatus(@Query("prm_ChangeExec_UserID") long userId,
                                      @Query("prm_jobID") long jobId,
                                      @Query("prm_jobStatus") long jobStatus,
                                      @Query("prm_TruckID") long truckId,
                                      @Query("prm_GPS_lat") double gpsLat,
                                      @Query("prm_GPS_long") double gpsLong,
                                      @Query("prm_TS") String ts
    );

    /**
     * Works like updateJobStatus but for a single item of a job. Both send the reporting position
     * as latitude and longitude doubles along with the status code.
     */
    @PUT("api/jobitemstatus")
    Call<EmptyResponse> updateJobItemStatus(@Query("prm_ChangeExec_UserID") long userId,
                                   @Query("prm_jobID") long jobId,
                                   @Query("prm_jobItemID") long jobItemId,
                                   @Query("prm_jobItemStatus") long jobItemStatus,
                                   @Query("prm_TruckID") long truckId,
                                   @Query("prm_GPS_lat") double gpsLat,
                                   @Query("prm_GPS_long") double gpsLong,
                                   @Query("prm_TS") String ts
    );

    @Multipart
    @POST("api/pictureupload")
    Call<EmptyResponse> uploadPicture(@Query("prm_ChangeExec_UserID") long userId,
                                  @Query("prm_attach_key_1") long jobId,
                                  @Query("prm_attach_key_2") long jobItemId,
                                  @Query("prm_DocTypeID_1") int docTypeId1,
                                  @Query("prm_DocTypeID_2") int docTypeId2,
                                  @Query("prm_FileTypeID") int fileTypeId,
                                  @Query("prm_ExtraInfo") Integer extra,
                                  @Query("prm_TS") String ts,
                                  @Query("prm_SignedBy") String signedBy,
                                  @Part MultipartBody.Part file
    );

    @GET("api/jobpictures")
    Call<List<JobFileResponse>> getJobPictures(@Query("prm_ChangeExec_UserID") long userId,
                                       @Query("prm_TruckID") long truckId
    );

    @Streaming
    @GET("attachments/0/0/{fileLink}")
    Call<ResponseBody> downloadFile(@Path("fileLink") String fileLink);

    /**
     * Reports the truck position together with speed, engine status, a location text and a
     * reporter value, tied to a job id and a job item id.
     */
    @PUT("api/settruckpos")
    Call<EmptyResponse> updateTruckPos(@Query("prm_ChangeExec_UserID") long userId,
                                    @Query("prm_TruckID") long truckId,
                                    @Query("prm_GPS_lat") double gpsLat,
                                    @Query("prm_GPS_long") double gpsLong,
                                    @Query("prm_JobID") long jobId,
                                    @Query("prm_JobItemID") long jobItemId,
                                    @Query("prm_TS") String ts,
                                    @Query("prm_speed") long speed,
                                    @Query("prm_EngineStatus") long EngineStatus,
                                    @Query("prm_location_info") String location_info,
                                    @Query("prm_ReportedBy") long ReportedBy
    );

    @GET("api/pushmessages")
    Call<List<PushMessage>> getPushMessages(@Query("prm_ChangeExec_UserID") long userId,
                                            @Query("prm_TruckID") long TruckID
    );

    //Register user
    @GET("api/logindetails")
    Call<List<User>> userInfo(@Query("prm_ChangeExec_UserID") long userId
    );

    /**
     * Registration sends the phone number and the truck and trailer registration numbers, and the
     * answer is parsed as a list.
     */
    @GET("api/registeruser")
    Call<List<AuthResponse>> authUser(@Query("prm_Phone") String phone,
                                        @Query("prm_TruckRegNr") String truckNumber,
                                        @Query("prm_TrailerRegNo") String trailerNumber
    );

    //SMS API
    @POST("api/smscreatecode")
    Call<EmptyResponse> createSmsCode(@Query("prm_PhoneNr") String phone
    );

    /**
     * Sends the phone number and the entered code as query values and reads the reply as a list of
     * SmsResponse.
     */
    @GET("api/smscheckcode")
    Call<List<SmsResponse>> checkSmsCode(@Query("prm_PhoneNr") String phone,
                                         @Query("prm_CheckCode") String code
    );

    /**
     * Posts the user, truck and job ids without a body and reads the reply as EmptyResponse.
     */
    @POST("api/sendmailreq")
    Call<EmptyResponse> sendEmail(@Query("prm_ChangeExec_UserID") long userId,
                                  @Query("prm_TruckID") long truckId,
                                  @Query("prm_JobID") long jobId
    );
}
