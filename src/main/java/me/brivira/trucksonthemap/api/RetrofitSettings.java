/*
 * Wraps the server's HTTP API by building one Retrofit/OkHttp client and turning each endpoint
 * into an asynchronous request whose outcome is reported through the app's callback interfaces.
 * install() or init() must run before any request method, because every request reads the static
 * api proxy that init assigns. Nearly every method enqueues its call and treats a non-2xx status,
 * or a non-null error field on the body or on its first list element, as failure; otherwise it
 * hands the parsed body on. Transport failures cancel the call and report failure, except that
 * authUser and jobList report a NoConnectivityException as success. Some methods that take a
 * BaseActivity show its loader before the request and hide it in both result paths. jobList also
 * reads local task, user and location data to post a truck position, and downloadFile writes the
 * response body to a PDF and records it in the database.
 */
package me.brivira.trucksonthemap.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.activity.BaseActivity;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.helper.DatabaseManager;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.AuthPhoneCallback;
import me.brivira.trucksonthemap.interfaces.EmptyCallback;
import me.brivira.trucksonthemap.interfaces.JobListCallback;
import me.brivira.trucksonthemap.interfaces.JobPictureCallback;
import me.brivira.trucksonthemap.interfaces.LookupCallback;
import me.brivira.trucksonthemap.interfaces.PushMessagesCallback;
import me.brivira.trucksonthemap.interfaces.SyncCallback;
import me.brivira.trucksonthemap.interfaces.TranslationsServiceCallback;
import me.brivira.trucksonthemap.interfaces.UserInfoCallback;
import me.brivira.trucksonthemap.models.DownloadedFile;
import me.brivira.trucksonthemap.models.PushMessage;
import me.brivira.trucksonthemap.models.response.AuthResponse;
import me.brivira.trucksonthemap.models.response.EmptyResponse;
import me.brivira.trucksonthemap.models.response.JobFileResponse;
import me.brivira.trucksonthemap.models.response.JobResponse;
import me.brivira.trucksonthemap.models.response.LookupResponse;
import me.brivira.trucksonthemap.models.response.SmsResponse;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.TranslationResponse;
import me.brivira.trucksonthemap.models.response.User;
import me.brivira.trucksonthemap.utils.FileUtils;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds no per-instance state: the Endpoints proxy is static, so every caller of getInstance()
 * shares the client that the last init() built.
 */
public class RetrofitSettings {

    private static final String TAG = "API";
    /**
     * Retrofit proxy for the server endpoints, assigned by init(); it stays null until init() has
     * run, and every request method dereferences it directly.
     */
    private static Endpoints api;
    /**
     * Lazily created singleton; it is public, so it can also be read or replaced without going
     * through getInstance().
     */
    public static RetrofitSettings instance;

    /**
     * Creates the instance on first use and returns the same object afterwards, with no locking
     * around the null check.
     */
    public static RetrofitSettings getInstance() {
        if (instance == null) {
            instance = new RetrofitSettings();
        }
        return instance;
    }

    /**
     * Returns whatever proxy init() built last, or null if init() has not been called yet.
     */
    public static Endpoints getApi() {
        return api;
    }

    /**
     * Rebuilds the whole networking stack and replaces the shared api proxy, so calling it again
     * swaps the client for all later requests, while calls already enqueued keep their old client.
     */
    public void init() {

        // Clears the old proxy first, so that if building the client throws, callers see null
        // instead of a stale client.
        api = null;

        // Http Logging
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the request and response lines, headers and full bodies of every call,
        // including uploaded and downloaded files.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Pass-through request interceptor, not attached to the client
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder interceptedRequest = chain.request().newBuilder();
                return chain.proceed(interceptedRequest.build());
            }
        };

        // Pass-through response interceptor, not attached to the client
        Interceptor customInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request interceptedRequest = chain.request();

                Response response = chain.proceed(interceptedRequest);
                int statusCode = response.code();

                if (statusCode == 500) {

                    return response;
                }
                return response;
            }

        };

        // Initiate client object
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new ConnectivityInterceptor(MainApplication.getContext()))
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        // The JVM system property trucks.server.url (ending in '/') overrides the server address.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("trucks.server.url", "https://app.haulage-service.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Callbacks run on the main thread, as Retrofit does on a device, on any JVM.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(client)
                .build();

        // Retrofit generates an Endpoints implementation whose methods return unexecuted Call
        // objects; nothing is sent until a Call is enqueued.
        api = retrofit.create(Endpoints.class);
    }

    /**
     * Static entry point for the required setup step, equivalent to getInstance().init().
     */
    public static void install() {
        RetrofitSettings.getInstance().init();
    }

    /**
     * Asks the server to send a verification code to phoneNumber and reports success or the
     * server's error text through emptyCallback; checkSmsCode verifies the code afterwards.
     */
    public void createSmsCode(BaseActivity activity, String phoneNumber, EmptyCallback emptyCallback) {

        // The loader is shown before enqueueing and hidden first thing in both onResponse and
        // onFailure, so it comes down whatever the outcome.
        activity.showLoader();
        Log.d(TAG, "authPhone: " + phoneNumber);
        Call<EmptyResponse> call = api.createSmsCode(phoneNumber);

        // Retrofit invokes these callbacks through the main-looper executor set in init(), so the
        // activity's UI methods run on the UI thread.
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, retrofit2.Response<EmptyResponse> response) {

                activity.hideLoader();
                // A non-2xx status is reported with a fixed message before the body is looked at,
                // because an unsuccessful Retrofit response has no parsed body.
                if (!response.isSuccessful()) {

                    emptyCallback.onAuthFail("Request was not successful.");
                    return;
                }

                // If the body is null, no callback fires at all; the loader is already hidden, so
                // the caller simply gets no result.
                if (response.body() != null) {

                    // The server signals logical failure inside a successful HTTP reply through
                    // the error field; a null error means success.
                    if (response.body().getError() != null) {

                        if (emptyCallback != null) {
                            emptyCallback.onAuthFail(response.body().getError());
                        }
                    } else {
                        if (emptyCallback != null) {
                            emptyCallback.onAuthSuccess();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                activity.hideLoader();
                // Cancelling a call that has already failed changes nothing for this call; the
                // failure is then reported with a null message, so callers must accept null.
                call.cancel();
                t.printStackTrace();
                if (emptyCallback != null) {
                    emptyCallback.onAuthFail(null);
                }
            }
        });
    }

    /**
     * Verifies the SMS code for phoneNumber; the server answers with a JSON array, and only its
     * first element decides the outcome.
     */
    public void checkSmsCode(BaseActivity activity, String phoneNumber, String smsCode, EmptyCallback emptyCallback) {

        activity.showLoader();
        Log.d(TAG, "authPhone: " + phoneNumber);
        Call<List<SmsResponse>> call = api.checkSmsCode(phoneNumber, smsCode);

        call.enqueue(new Callback<List<SmsResponse>>() {
            @Override
            public void onResponse(Call<List<SmsResponse>> call, retrofit2.Response<List<SmsResponse>> response) {

                activity.hideLoader();
                if (!response.isSuccessful()) {

                    emptyCallback.onAuthFail("Request was not successful.");
                    return;
                }

                // An empty array, like a null body, produces no callback.
                if (response.body() != null && response.body().size() > 0) {

                    if (response.body().get(0).getError() != null) {

                        if (emptyCallback != null) {
                            emptyCallback.onAuthFail(response.body().get(0).getError());
                        }
                    } else {
                        if (emptyCallback != null) {
                            emptyCallback.onAuthSuccess();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SmsResponse>> call, Throwable t) {
                activity.hideLoader();
                call.cancel();
                t.printStackTrace();
                if (emptyCallback != null) {
                    emptyCallback.onAuthFail(null);
                }
            }
        });
    }

    /**
     * Logs in with phone number and vehicle licences; on success it passes the user id and truck
     * id taken from the first element of the response array.
     */
    public void authUser(BaseActivity activity, String phoneNumber, String truckLicence, String trailerLicence, AuthPhoneCallback authPhoneCallback) {

        activity.showLoader();
        Log.d(TAG, "authPhone: " + phoneNumber);
        Call<List<AuthResponse>> call = api.authUser(phoneNumber, truckLicence, trailerLicence);

        call.enqueue(new Callback<List<AuthResponse>>() {
            @Override
            public void onResponse(Call<List<AuthResponse>> call, retrofit2.Response<List<AuthResponse>> response) {

                activity.hideLoader();
                if (!response.isSuccessful()) {

                    authPhoneCallback.onAuthFail("Request was not successful.");
                    return;
                }

                // Only element 0 is read; further elements of the array are ignored.
                if (response.body() != null && response.body().size() > 0) {

                    if (response.body().get(0).getError() != null) {

                        if (authPhoneCallback != null) {
                            authPhoneCallback.onAuthFail(response.body().get(0).getError());
                        }
                    } else {
                        if (authPhoneCallback != null) {
                            // A userId of -1 with no error text counts as a rejected login,
                            // reported with a null message. For example, a reply of userId -1
                            // calls onAuthFail(null) and logs the id.
                            if (response.body().get(0).getUserId() != -1) {
                                authPhoneCallback.onAuthSuccess(response.body().get(0).getUserId(), response.body().get(0).getTruckId());
                            } else {
                                authPhoneCallback.onAuthFail(null);
                                Log.d(TAG, "userid: " + response.body().get(0).getUserId());
                            }
                        }
                    }
                }
            }

            // Offline detection depends on the failure type: only a NoConnectivityException takes
            // the offline branch, while timeouts and other I/O errors fail normally.
            @Override
            public void onFailure(Call<List<AuthResponse>> call, Throwable t) {
                activity.hideLoader();
                call.cancel();
                t.printStackTrace();

                // Offline: let the user through with placeholder ids
                if (t instanceof NoConnectivityException) {
                    if (authPhoneCallback != null) {
                        // The success callback receives user id 0 and truck id "0" here, so
                        // downstream code has to accept these values when no server is reachable.
                        authPhoneCallback.onAuthSuccess(0L, "0");
                    }
                } else {
                    if (authPhoneCallback != null) {
                        authPhoneCallback.onAuthFail(null);
                    }
                }
            }
        });
    }

    /**
     * Fetches the user profile list for userId and passes the whole list to the callback unless
     * its first element carries an error.
     */
    public void userInfo(BaseActivity activity, long userId, UserInfoCallback userInfoCallback) {

        activity.showLoader();
        Log.d(TAG, "userInfo: " + userId);
        Call<List<User>> call = api.userInfo(userId);

        call.enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, retrofit2.Response<List<User>> response) {

                activity.hideLoader();
                if (!response.isSuccessful()) {

                    userInfoCallback.onAuthFail("Request was not successful.");
                    return;
                }

                // Null or empty bodies produce no callback.
                if (response.body() != null && response.body().size() > 0) {

                    if (response.body().get(0).getError() != null) {

                        if (userInfoCallback != null) {
                            userInfoCallback.onAuthFail(response.body().get(0).getError());
                        }
                    } else {
                        if (userInfoCallback != null) {
                            userInfoCallback.onAuthSuccess(response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
                activity.hideLoader();
                call.cancel();
                t.printStackTrace();
                if (userInfoCallback != null) {
                    userInfoCallback.onAuthFail(null);
                }
            }
        });
    }

    /**
     * Fetches the job list for the user and truck, and also sends a truck-position update as a
     * side effect; the two requests are independent, and their responses may arrive in either
     * order.
     */
    public void jobList(long userId, long truckId, JobListCallback jobListCallback) {

        Log.d(TAG, "userInfo: " + userId);
        Call<List<JobResponse>> call = api.jobList(userId, truckId);

        call.enqueue(new Callback<List<JobResponse>>() {
            @Override
            public void onResponse(Call<List<JobResponse>> call, retrofit2.Response<List<JobResponse>> response) {

                if (!response.isSuccessful()) {

                    jobListCallback.onAuthFail("Request was not successful.");
                    return;
                }

                // Unlike the other list requests, an empty job list is treated as failure with the
                // fixed text "Error..", and a null body goes the same way.
                if (response.body() != null && response.body().size() > 0) {
                    if (jobListCallback != null) {
                        jobListCallback.onAuthSuccess(response.body());
                    }
                } else {
                    if (jobListCallback != null) {
                        jobListCallback.onAuthFail("Error..");
                    }
                }
            }


            @Override
            public void onFailure(Call<List<JobResponse>> call, Throwable t) {
                call.cancel();
                t.printStackTrace();

                // Offline reports success with a null list, so onAuthSuccess implementations must
                // handle null and treat it as no fresh data.
                if (t instanceof NoConnectivityException) {
                    if (jobListCallback != null) {
                        jobListCallback.onAuthSuccess(null);
                    }
                } else {
                    if (jobListCallback != null) {
                        jobListCallback.onAuthFail(null);
                    }
                }
            }
        });

        // Report the current truck position along with the job list refresh
        Task activeTask = ApplicationDatabase.getInstance().taskDao().selectTask(SettingsHelper.getInstance().getActiveTask());

        // Everything from here runs synchronously on the calling thread right after enqueueing,
        // including the database lookup of the active task, so the caller's thread must be allowed
        // to query the database.
        Log.d("ActiveTask", String.valueOf(activeTask));
        // The coordinates stay 0.0 when the application has no last known location.
        double latitude = 0.0;
        double longitude = 0.0;
        // The stored user is dereferenced below without a null check, so a user record must
        // already exist before jobList is called.
        User user = DatabaseManager.getInstance().getUser();
        if (MainApplication.getLocation() != null) {
            latitude = MainApplication.getLocation().getLatitude();
            longitude = MainApplication.getLocation().getLongitude();
        }

        // The pattern has a 24-hour clock with seconds and no zone suffix; both SimpleDateFormat
        // and Calendar use the device's default time zone and locale.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date today = Calendar.getInstance().getTime();
        String dateTimeString = df.format(today);

        // With an active task, the update carries that task's truck, job and task ids; without
        // one, it falls back to the user's truck and sends -1 for job and item.
        if (activeTask != null) {
            // The callbacks are empty, so a failed position update here is neither retried nor
            // reported; Long.valueOf needs getTruckId() to hold a parseable number.
            RetrofitSettings.getInstance().updateTruckPosition(user.getUserId(), Long.valueOf(activeTask.getTruckId()), latitude, longitude, activeTask.getJobId(), activeTask.getId(), dateTimeString, new EmptyCallback() {
                @Override
                public void onAuthSuccess() {

                }

                @Override
                public void onAuthFail(String s) {

                }
            });
        } else {
            // -1 for jobId and jobItemId marks a position update that is not tied to any job.
            RetrofitSettings.getInstance().updateTruckPosition(user.getUserId(), Long.valueOf(user.getTruckId()), latitude, longitude, -1, -1, dateTimeString, new EmptyCallback() {
                @Override
                public void onAuthSuccess() {

                }

                @Override
                public void onAuthFail(String s) {

                }
            });
        }
    }

    /**
     * Reports a new job status along with the truck position and timestamp; the result goes
     * through the common EmptyResponse handling, with no loader.
     */
    public void updateJobStatus(long userId, long jobId, long jobStatus, long truckId, double currentLat, double currentLng, String timestamp, EmptyCallback emptyCallback) {

        Call<EmptyResponse> call = api.updateJobStatus(userId, jobId, jobStatus, truckId, currentLat, currentLng, timestamp);

        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, retrofit2.Response<EmptyResponse> response) {

                if (!response.isSuccessful()) {

                    emptyCallback.onAuthFail("Request was not successful.");
                    return;
                }

                // A null body produces no callback; a body whose error is null counts as success.
                if (response.body() != null) {

                    if (response.body().getError() != null) {

                        if (emptyCallback != null) {
                            emptyCallback.onAuthFail(response.body().getError());
                        }
                    } else {
                        if (emptyCallback != null) {
                            emptyCallback.onAuthSuccess();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                call.cancel();
                t.printStackTrace();
                if (emptyCallback != null) {
                    emptyCallback.onAuthFail(null);
                }
            }
        });
    }

    /**
     * Same flow as updateJobStatus, but for one item within a job, identified by jobItemId.
     */
    public void updateJobItemStatus(long userId,
                                    long jobId,
                                    long jobItemId,
                                    long jobItemStatus,
                                    long truckId,
                                    double currentLat,
                                    double currentLng,
                                    String timestamp, EmptyCallback emptyCallback) {

        // Arguments are passed to the endpoint in declaration order; their order must match the
        // Endpoints parameter list, because the types alone would not catch a swap of two longs.
        Call<EmptyResponse> call = api.updateJobItemStatus(userId,
                jobId,
                jobItemId,
                jobItemStatus,
                truckId,
                currentLat,
                currentLng,
                timestamp);

        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, retrofit2.Response<EmptyResponse> response) {

                if (!response.isSuccessful()) {

                    emptyCallback.onAuthFail("Request was not successful.");
                    return;
                }

                if (response.body() != null) {

                    if (response.body().getError() != null) {

                        if (emptyCallback != null) {
                            emptyCallback.onAuthFail(response.body().getError());
                        }
                    } else {
                        if (emptyCallback != null) {
                            emptyCallback.onAuthSuccess();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                call.cancel();
                t.printStackTrace();
                if (emptyCallback != null) {
                    emptyCallback.onAuthFail(null);
                }
            }
        });
    }

    /**
     * Sends one truck position with job context; the activity parameter plays no part in the
     * request, and the result handling is the same as in the overload below.
     */
    public void updateTruckPosition(BaseActivity activity, long userId,
                                    long truckId,
                                    double currentLat,
                                    double currentLng,
                                    long jobId,
                                    long jobItemId,
                                    String timeStamp,
                                    EmptyCallback emptyCallback
    ) {

        // The last four arguments are fixed for every position update from this class, so callers
        // cannot set them.
        Call<EmptyResponse> call = api.updateTruckPos(userId,
                truckId,
                currentLat,
                currentLng,
                jobId,
                jobItemId,
                timeStamp,
                0L,
                -1L,
                "''",
                1L);

        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, retrofit2.Response<EmptyResponse> response) {

                if (!response.isSuccessful()) {

                    emptyCallback.onAuthFail("Request was not successful.");
                    return;
                }

                if (response.body() != null) {

                    if (response.body().getError() != null) {

                        if (emptyCallback != null) {
                            emptyCallback.onAuthFail(response.body().getError());
                        }
                    } else {
                        if (emptyCallback != null) {
                            emptyCallback.onAuthSuccess();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                call.cancel();
                t.printStackTrace();
                if (emptyCallback != null) {
                    emptyCallback.onAuthFail(null);
                }
            }
        });
    }

    /**
     * Overload without an activity, used by jobList; the request and callback handling are
     * identical to the overload above.
     */
    public void updateTruckPosition(long userId,
                                    long truckId,
                                    double currentLat,
                                    double currentLng,
                                    long jobId,
                                    long jobItemId,
                                    String timeStamp,
                                    EmptyCallback emptyCallback
    ) {

        // Must be kept in step with the other overload, since both build the same request with the
        // same fixed trailing values.
        Call<EmptyResponse> call = api.updateTruckPos(userId,
                truckId,
                currentLat,
                currentLng,
                jobId,
                jobItemId,
                timeStamp,
                0L,
                -1L,
                "''",
                1L);

        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, retrofit2.Response<EmptyResponse> response) {

                if (!response.isSuccessful()) {

                    emptyCallback.onAuthFail("Request was not successful.");
                    return;
                }

                if (response.body() != null) {

                    if (response.body().getError() != null) {

                        if (emptyCallback != null) {
                            emptyCallback.onAuthFail(response.body().getError());
                        }
                    } else {
                        if (emptyCallback != null) {
                            emptyCallback.onAuthSuccess();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                call.cancel();
                t.printStackTrace();
                if (emptyCallback != null) {
                    emptyCallback.onAuthFail(null);
                }
            }
        });
    }

    /**
     * Fetches pending push messages for the user and truck; this variant receives an activity but
     * shows no loader.
     */
    public void getPushMessages(BaseActivity activity, long userId, long truckId, PushMessagesCallback pushMessagesCallback) {

        Call<List<PushMessage>> call = api.getPushMessages(userId, truckId);

        call.enqueue(new Callback<List<PushMessage>>() {
            @Override
            public void onResponse(Call<List<PushMessage>> call, retrofit2.Response<List<PushMessage>> response) {

                if (!response.isSuccessful()) {

                    pushMessagesCallback.onAuthFail("Request was not successful.");
                    return;
                }

                // A null body produces no callback at all.
                if (response.body() != null) {

                    // The error check needs at least one element; an empty list is a valid result
                    // and is passed on as success.
                    if (response.body().size() > 0) {
                        if (response.body().get(0).getError() != null) {

                            if (pushMessagesCallback != null) {
                                pushMessagesCallback.onAuthFail(response.body().get(0).getError());
                            }
                        } else {
                            if (pushMessagesCallback != null) {
                                pushMessagesCallback.onAuthSuccess(response.body());
                            }
                        }
                    } else {
                        if (pushMessagesCallback != null) {
                            pushMessagesCallback.onAuthSuccess(response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PushMessage>> call, Throwable t) {
                call.cancel();
                t.printStackTrace();
                if (pushMessagesCallback != null) {
                    // Every transport failure, offline included, is reported with this fixed text
                    // rather than a null message.
                    pushMessagesCallback.onAuthFail("Network error while sync push messages.");
                }
            }
        });
    }

    /**
     * Same behaviour as the activity overload; only the null guard on the empty-list branch
     * differs.
     */
    public void getPushMessages(long userId, long truckId, PushMessagesCallback pushMessagesCallback) {

        Call<List<PushMessage>> call = api.getPushMessages(userId, truckId);

        call.enqueue(new Callback<List<PushMessage>>() {
            @Override
            public void onResponse(Call<List<PushMessage>> call, retrofit2.Response<List<PushMessage>> response) {

                if (!response.isSuccessful()) {

                    pushMessagesCallback.onAuthFail("Request was not successful.");
                    return;
                }

                if (response.body() != null) {

                    if (response.body().size() > 0) {
                        if (response.body().get(0).getError() != null) {

                            if (pushMessagesCallback != null) {
                                pushMessagesCallback.onAuthFail(response.body().get(0).getError());
                            }
                        } else {
                            if (pushMessagesCallback != null) {
                                pushMessagesCallback.onAuthSuccess(response.body());
                            }
                        }
                    } else {
                        pushMessagesCallback.onAuthSuccess(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PushMessage>> call, Throwable t) {
                call.cancel();
                t.printStackTrace();
                if (pushMessagesCallback != null) {
                    pushMessagesCallback.onAuthFail("Network error while sync push messages.");
                }
            }
        });
    }

    /**
     * Fetches the lookup lists; the outcome rules match getPushMessages: an error on element 0
     * fails, while an empty or error-free list succeeds.
     */
    public void getLookups(LookupCallback lookupCallback) {

        Call<List<LookupResponse>> call = api.getLookups();

        call.enqueue(new Callback<List<LookupResponse>>() {
            @Override
            public void onResponse(Call<List<LookupResponse>> call, retrofit2.Response<List<LookupResponse>> response) {

                if (!response.isSuccessful()) {

                    lookupCallback.onAuthFail("Request was not successful.");
                    return;
                }

                if (response.body() != null) {

                    if (response.body().size() > 0) {
                        if (response.body().get(0).getError() != null) {

                            if (lookupCallback != null) {
                                lookupCallback.onAuthFail(response.body().get(0).getError());
                            }
                        } else {
                            if (lookupCallback != null) {
                                lookupCallback.onAuthSuccess(response.body());
                            }
                        }
                    } else {
                        // An empty list is still delivered as success, so the consumer receives a
                        // zero-length list.
                        lookupCallback.onAuthSuccess(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<LookupResponse>> call, Throwable t) {
                call.cancel();
                t.printStackTrace();
                if (lookupCallback != null) {
                    // The failure text is shared with the push message requests, so it does not
                    // tell which request failed.
                    lookupCallback.onAuthFail("Network error while sync push messages.");
                }
            }
        });
    }

    /**
     * Fetches picture metadata for the user's jobs, with the same empty-list and first-element
     * error rules as the other list requests.
     */
    public void getJobPictures(long userId, long truckId, JobPictureCallback jobPictureCallback) {

        Call<List<JobFileResponse>> call = api.getJobPictures(userId, truckId);

        call.enqueue(new Callback<List<JobFileResponse>>() {
            @Override
            public void onResponse(Call<List<JobFileResponse>> call, retrofit2.Response<List<JobFileResponse>> response) {

                if (!response.isSuccessful()) {

                    jobPictureCallback.onAuthFail("Request was not successful.");
                    return;
                }

                if (response.body() != null) {

                    if (response.body().size() > 0) {
                        if (response.body().get(0).getError() != null) {

                            if (jobPictureCallback != null) {
                                jobPictureCallback.onAuthFail(response.body().get(0).getError());
                            }
                        } else {
                            if (jobPictureCallback != null) {
                                jobPictureCallback.onAuthSuccess(response.body());
                            }
                        }
                    } else {
                        // An empty list counts as success with zero pictures.
                        jobPictureCallback.onAuthSuccess(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<JobFileResponse>> call, Throwable t) {
                call.cancel();
                t.printStackTrace();
                if (jobPictureCallback != null) {
                    jobPictureCallback.onAuthFail("Network error while sync push messages.");
                }
            }
        });
    }

    /**
     * Fetches translation entries and reports through the translation-specific callback methods
     * instead of onAuthSuccess/onAuthFail.
     */
    public void getTranslations(TranslationsServiceCallback translationsCallback) {

        Call<List<TranslationResponse>> call = api.getTranslations();

        call.enqueue(new Callback<List<TranslationResponse>>() {
            @Override
            public void onResponse(Call<List<TranslationResponse>> call, retrofit2.Response<List<TranslationResponse>> response) {

                if (!response.isSuccessful()) {

                    // A non-2xx status is reported here with the generic text before the body is
                    // inspected.
                    translationsCallback.onTranslationsFail("Request was not successful.");
                    return;
                }

                if (response.body() != null) {

                    if (response.body().size() > 0) {
                        if (response.body().get(0).getError() != null) {

                            if (translationsCallback != null) {
                                translationsCallback.onTranslationsFail(response.body().get(0).getError());
                            }
                        } else {
                            if (translationsCallback != null) {
                                translationsCallback.onTranslationsSuccess(response.body());
                            }
                        }
                    } else {
                        // An empty list is passed on as a successful, empty translation set.
                        translationsCallback.onTranslationsSuccess(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TranslationResponse>> call, Throwable t) {
                call.cancel();
                t.printStackTrace();
                if (translationsCallback != null) {
                    translationsCallback.onTranslationsFail("Network error while sync push messages.");
                }
            }
        });
    }

    /**
     * Asks the server to send an email about the given job; the activity's loader covers the
     * request and is hidden in both result paths.
     */
    public void sendEmail(BaseActivity activity,
                          long userId,
                          long truckId,
                          long jobId,
                          EmptyCallback emptyCallback) {

        // The loader is shown synchronously, so this must be called on the UI thread.
        activity.showLoader();
        Call<EmptyResponse> call = api.sendEmail(userId,
                truckId,
                jobId);

        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, retrofit2.Response<EmptyResponse> response) {

                activity.hideLoader();
                if (!response.isSuccessful()) {

                    emptyCallback.onAuthFail("Request was not successful.");
                    return;
                }

                if (response.body() != null) {

                    if (response.body().getError() != null) {

                        if (emptyCallback != null) {
                            emptyCallback.onAuthFail(response.body().getError());
                        }
                    } else {
                        if (emptyCallback != null) {
                            emptyCallback.onAuthSuccess();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                activity.hideLoader();
                call.cancel();
                t.printStackTrace();
                if (emptyCallback != null) {
                    emptyCallback.onAuthFail(null);
                }
            }
        });
    }

    /**
     * Uploads one file as a multipart request together with its attachment keys, document types,
     * file type, optional extra info, timestamp and signer, then reports through the common
     * EmptyResponse handling.
     */
    public void pictureUpload(long userId,
                              long attachKey1,
                              long attachKey2,
                              int docType1,
                              int docType2,
                              int fileTypeId,
                              Integer extraInfo,
                              String timestamp,
                              String signedBy,
                              MultipartBody.Part file, EmptyCallback callback) {

        // extraInfo is a boxed Integer, so it may be null; how a null field is encoded depends on
        // the Endpoints declaration.
        Call<EmptyResponse> call = api.uploadPicture(userId,
                attachKey1,
                attachKey2,
                docType1,
                docType2,
                fileTypeId,
                extraInfo,
                timestamp,
                signedBy,
                file);

        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, retrofit2.Response<EmptyResponse> response) {

                if (!response.isSuccessful()) {

                    callback.onAuthFail("Request was not successful.");
                    return;
                }

                if (response.body() != null) {

                    if (response.body().getError() != null) {

                        if (callback != null) {
                            callback.onAuthFail(response.body().getError());
                        }
                    } else {
                        if (callback != null) {
                            callback.onAuthSuccess();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<EmptyResponse> call, Throwable t) {
                call.cancel();
                t.printStackTrace();
                if (callback != null) {
                    callback.onAuthFail(null);
                }
            }
        });

    }

    /**
     * Downloads the file at fileLink, stores it as fileLink + ".pdf" under the image folder,
     * records it as synced against taskId and userId, and then reports through SyncCallback.
     */
    public void downloadFile(String fileLink, String taskId, long userId, SyncCallback callback) {

        // fileLink is both the request target resolved against the base URL and the local file
        // name, so the same string must work in both roles.
        Call<ResponseBody> request = api.downloadFile(fileLink);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (!response.isSuccessful()) {
                        callback.onSyncFailed();
                        return;
                    }
                    // Save the downloaded document as a local PDF
                    File file = new File(FileUtils.getImagePath(), fileLink + ".pdf");
                    // Rejects any link whose resolved path escapes the image folder; for example,
                    // "../x" resolves to the folder's parent, fails the prefix test, and ends in
                    // onSyncFailed through the IOException handler.
                    if (!isInsideFolder(new File(FileUtils.getImagePath(), ""), file)) {
                        throw new IOException("Invalid file name: " + fileLink);
                    }
                    // The body is streamed in 1024-byte chunks over an 8 KB buffer instead of
                    // being loaded whole, so large documents do not have to fit in memory.
                    InputStream iStream = new BufferedInputStream(response.body().byteStream(), 8192);
                    FileOutputStream output = new FileOutputStream(file);

                    byte[] buffer = new byte[1024];
                    int size;
                    // read returns -1 at end of stream; each pass writes exactly the number of
                    // bytes just read, which may be fewer than the buffer size.
                    while ((size = iStream.read(buffer)) != -1) {
                        output.write(buffer, 0, size);
                    }

                    // The streams are closed only after the copy completes, and the database row
                    // is written only after that.
                    iStream.close();
                    output.close();

                    DownloadedFile downloadedFile = new DownloadedFile();
                    downloadedFile.setLocalUri(file.getAbsolutePath());
                    // taskId must hold a decimal long, because it arrives as a string and is
                    // parsed here.
                    downloadedFile.setTaskId(Long.valueOf(taskId));
                    downloadedFile.setUserId(userId);
                    // The row is marked as synced at once, because the file came from the server
                    // and does not need uploading.
                    downloadedFile.setSynced(true);

                    // The insert runs on the callback thread, which is the main looper given the
                    // executor set in init().
                    ApplicationDatabase.getInstance().downloadedFileDao().insert(downloadedFile);

                    callback.onSyncSuccess();
                } catch (IOException e) {
                    // A failure in the folder check or in file I/O is reported as a failed sync
                    // and logged.
                    callback.onSyncFailed();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures report failure without logging the cause.
                callback.onSyncFailed();
            }
        });
    }

    /**
     * Tests whether file lies inside folder by comparing canonical paths, so "..", "." and
     * symbolic links are resolved before the comparison.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        // The trailing separator stops sibling folders from matching by prefix; for example,
        // folder "/data/img" would otherwise accept "/data/img2/a.pdf".
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        // A plain string prefix test on the canonical forms: the folder path itself, without a
        // following name, would not match because of the added separator.
        return file.getCanonicalPath().startsWith(folderPath);
    }

}
