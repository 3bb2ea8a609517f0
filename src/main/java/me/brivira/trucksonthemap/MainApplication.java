/*
 * Application entry point that sets up the app's singletons and keeps the device's last known
 * location. onCreate publishes this instance in a static field and then installs each helper in a
 * fixed order. The foreground and background callbacks switch sync work between the app and a
 * scheduled background job. onNewLocation keeps the latest fix in a static field that getLocation
 * reads from anywhere. A cached maximum texture size is exposed through getMaxImageSize, which has
 * a fallback.
 */
package me.brivira.trucksonthemap;

import android.app.Application;
import android.content.ContextWrapper;
import android.location.Location;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;

import me.brivira.trucksonthemap.api.RetrofitSettings;
import me.brivira.trucksonthemap.domain.file.FileManager;
import me.brivira.trucksonthemap.domain.preferences.PreferenceManager;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;
import me.brivira.trucksonthemap.helper.CrashlyticsHelper;
import me.brivira.trucksonthemap.helper.ForegroundProvider;
import me.brivira.trucksonthemap.helper.FusedLocationProvider;
import me.brivira.trucksonthemap.helper.GoogleMapImpl;
import me.brivira.trucksonthemap.helper.GpsProviderReceiver;
import me.brivira.trucksonthemap.helper.NetworkStateReceiver;
import me.brivira.trucksonthemap.helper.NotificationHelper;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.helper.SyncHelper;
import me.brivira.trucksonthemap.service.background.SyncJob;
import me.brivira.trucksonthemap.service.background.SyncJobManager;
import me.yokeyword.fragmentation.Fragmentation;

import net.danlew.android.joda.JodaTimeAndroid;

public class MainApplication
        extends Application
        implements ForegroundProvider.Listener, FusedLocationProvider.OnNewLocationAvailable {

    private static long UPDATE_INTERVAL = 10000;
    private static long FASTEST_INTERVAL = 2000;
    /**
     * Returns the last fix stored by onNewLocation or setLocation; it is null until one of them
     * has run.
     */
    public static Location getLocation() {
        return lastLocation;
    }

    public static void setLocation(Location location) {
        MainApplication.lastLocation = location;
    }

    /**
     * Shared by every caller of getLocation and setLocation, and holds whichever value
     * onNewLocation or setLocation wrote last.
     */
    private static Location lastLocation;

    /**
     * Holds the GL_MAX_TEXTURE_SIZE query result in slot 0; a 0 there, or a null array, makes
     * getMaxImageSize use its default.
     */
    private static int[] maxTextureSize;

    // single instance creation
    private static MainApplication instance = null;

    // Location
    private FusedLocationProvider fusedLocationProvider;
    private static LocationRequest mLocationRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any installer runs, so an installer that calls getInstance or getContext gets
        // this application instead of null.
        instance = this;

        SyncTimerTaskManager.install(this);
        CrashlyticsHelper.install();
        PreferenceManager.create(this);
        FileManager.create(this);
        SettingsHelper.install();
        ForegroundProvider.install();
        JodaTimeAndroid.init(this);
        GpsProviderReceiver.install();
        NetworkStateReceiver.install();
        GoogleMapImpl.install();
        Fragmentation.builder().install();
        RetrofitSettings.install();
        SyncJobManager.install();
        NotificationHelper.install();
        SyncHelper.install();
        FusedLocationProvider.install(this);
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Get ContextWrapper from instance.
     *
     * @return instance of ContextWrapper
     */
    public static ContextWrapper getContext() {
        return instance;
    }

    /**
     * Uses the queried texture size only when it is present and positive; for example a null
     * array, an empty array or a stored 0 each give 2048.
     */
    public static int getMaxImageSize() {
        return maxTextureSize != null && maxTextureSize.length > 0 && maxTextureSize[0] > 0 ? maxTextureSize[0] : 2048;
    }

    /**
     * GL queries need a current context, so this creates a display, a 64 by 64 pbuffer surface and
     * an OpenGL ES 2 context, makes them current just long enough to read GL_MAX_TEXTURE_SIZE into
     * slot 0, then releases and destroys them in reverse order.
     */
    private void setMaxTextureSize() {
        try {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int v[] = new int[2];
            EGL14.eglInitialize(display, v, 0, v, 1);

            int attrList[] = {
                    EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                    EGL14.EGL_LEVEL, 0,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_NONE
            };

            int configList[] = new int[1];
            EGLConfig[] eglConfig = new EGLConfig[1];
            EGL14.eglChooseConfig(display, attrList, 0, eglConfig, 0, 1, configList, 0);

            // configList[0] holds the number of matching configs; with none, no surface or context
            // can be made.
            if (configList[0] == 0) {
                maxTextureSize[0] = 0;
                return;
            }

            EGLConfig config = eglConfig[0];

            int surfaceAttributes[] = {
                    EGL14.EGL_WIDTH, 64,
                    EGL14.EGL_HEIGHT, 64,
                    EGL14.EGL_NONE
            };

            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, config, surfaceAttributes, 0);

            int contextAttributes[] = {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            };

            EGLContext context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);

            EGL14.eglMakeCurrent(display, surface, surface, context);

            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
        } catch (Exception e) {
            maxTextureSize[0] = 0;
        }
    }

    @Override
    public void onForeground() {
        Log.d("APP", "onForeground: stop background sync.");
        SyncJob.clearJobs();
    }

    @Override
    public void onBackground() {
        Log.d("APP", "onBackground: start background sync");
        // Records whether there is a tracked job, so the flag ends up equal to hasTrackedJob() and
        // tells the background work whether a tracker load is needed.
        if (SettingsHelper.getInstance().hasTrackedJob()) {
            SettingsHelper.getInstance().setTrackerLoadNeeded(true);
        } else {
            SettingsHelper.getInstance().setTrackerLoadNeeded(false);
        }

        // Resets the sync timer thread and then schedules the background sync job, which
        // onForeground cancels through SyncJob.clearJobs.
        SyncTimerTaskManager.getInstance().resetTimerThread();
        SyncJob.scheduleJob();
    }

    @Override
    public void onNewLocation(Location location) {
        Log.d("LOCATION", "" + location.getLatitude());
        lastLocation = location;
    }
}
