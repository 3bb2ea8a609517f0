package me.brivira.trucksonthemap;

import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Timer;

import com.evernote.android.job.JobManager;

import backend.BackendServer;
import com.greysonparrelli.permiso.Permiso;
import me.brivira.trucksonthemap.api.RetrofitSettings;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.file.FileManager;
import me.brivira.trucksonthemap.domain.preferences.PreferenceManager;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;
import me.brivira.trucksonthemap.helper.DatabaseManager;
import me.brivira.trucksonthemap.helper.ForegroundProvider;
import me.brivira.trucksonthemap.helper.FusedLocationProvider;
import me.brivira.trucksonthemap.helper.GpsProviderReceiver;
import me.brivira.trucksonthemap.helper.MyLocationProvider;
import me.brivira.trucksonthemap.helper.NetworkStateReceiver;
import me.brivira.trucksonthemap.helper.NotificationHelper;
import me.brivira.trucksonthemap.helper.ReceiverManager;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.helper.SyncHelper;
import me.brivira.trucksonthemap.models.response.User;
import me.brivira.trucksonthemap.service.background.SyncJobManager;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in, the main looper's clock, and a clean app per test. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts a fresh backend stand-in and points the app at it. Call from @BeforeClass, which runs
     * before the Application (and so RetrofitSettings) is created for each test.
     */
    public static BackendServer startBackend() throws Exception {
        // With port 0 the port in use is whatever baseUrl reports. TrackerTest.restart starts the
        // next server on that same port, so the address in the property stays valid.
        BackendServer server = BackendServer.start(0);
        System.setProperty("trucks.server.url", server.baseUrl());
        return server;
    }


    /** Points the app's server calls at the given address; returns the address used before. */
    public static String pointServerAt(String url) {
        // The old value is returned so the test can point the app back at it afterwards.
        String before = System.getProperty("trucks.server.url");
        System.setProperty("trucks.server.url", url);
        // install() runs again so the changed property takes effect in the running test, without
        // waiting for a new Application.
        RetrofitSettings.install();
        return before;
    }

    /** Lets the main looper and the app's own threads (network, timers) run for about the given time. */
    public static void run(long millis) throws InterruptedException {
        // This loop runs on the wall clock. Each round moves the main looper 50 ms and then sleeps
        // 20 ms of real time, which lets the app's own threads progress. E.g. run(1500) makes at
        // most about 75 rounds, so the looper clock can move ahead of real time, up to about 3750
        // ms.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // A last idle runs whatever fell due during the final sleep, so nothing posted by then is
        // left pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The driver of the stand-in's seeded truck 7, signed in as SummaryFragment leaves it. */
    public static void signIn() {
        // The user row and the SettingsHelper keys below describe the same driver. Truck id and
        // phone number must agree in both places.
        User user = new User();
        user.setUserId(42);
        user.setFirstName("Anna");
        user.setLastName("Kovacs");
        user.setMobilTel("36301234567");
        user.setTruckId("7");
        user.setLoggedIn(true);
        ApplicationDatabase.getInstance().userDao().insert(user);
        SettingsHelper.getInstance().setBooleanByKey("LOGGED_IN", true);
        SettingsHelper.getInstance().setStringByKey("TRUCK_ID", "7");
        SettingsHelper.getInstance().setStringByKey("PHONE_NUMBER", "36301234567");
        SettingsHelper.getInstance().setStringByKey("TRUCK_LICENCE", "ABC123");
        SettingsHelper.getInstance().setStringByKey("TRAILER_LICENCE", "XYZ987");
    }

    /**
     * Robolectric makes a new Application for each test but keeps static fields: call from @After
     * so that the next test's MainApplication installs fresh singletons (and no old timer runs on).
     */
    public static void reset() throws Exception {
        // The timer is stopped before its static field is nulled below. After that it could no
        // longer be reached, and its task would keep running into the next test.
        if (SyncTimerTaskManager.getInstance() != null) {
            SyncTimerTaskManager.getInstance().resetTimerThread();
        }
        // Only static, non-final fields are cleared, and only those typed as the class itself (its
        // instance) or as a Timer. Other statics keep their values. Static finals cannot be set
        // through Field.set.
        Class<?>[] singletons = {ApplicationDatabase.class, SettingsHelper.class, SyncHelper.class,
                SyncTimerTaskManager.class, RetrofitSettings.class, DatabaseManager.class, FileManager.class,
                PreferenceManager.class, NotificationHelper.class, ReceiverManager.class, GpsProviderReceiver.class,
                NetworkStateReceiver.class, FusedLocationProvider.class, MyLocationProvider.class,
                SyncJobManager.class, JobManager.class, ForegroundProvider.class};
        for (Class<?> type : singletons) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && (field.getType() == type || field.getType() == Timer.class)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Permiso makes its instance only once per class: a fresh one forgets requests left unanswered.
        Constructor<Permiso> permiso = Permiso.class.getDeclaredConstructor();
        // The private constructor makes the replacement, so the new instance starts with no
        // pending requests.
        permiso.setAccessible(true);
        Field instance = Permiso.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, permiso.newInstance());
    }
}
