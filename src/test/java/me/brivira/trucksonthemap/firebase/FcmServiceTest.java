/*
 * Robolectric tests that feed data maps to FcmService.onMessageReceived on a worker thread and
 * check the effects: a notification on the API channel whose tap opens MainActivity, one
 * notification per push, a logout action that cancels the sync tick, clears the login settings and
 * user row and opens LoginRegisterActivity, and no notification for a hidden push or a signed-out
 * driver. The backend is started once per class only so that the server URL property is set.
 * TestSupport.reset clears the singletons after each test.
 */
package me.brivira.trucksonthemap.firebase;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import me.brivira.trucksonthemap.TestSupport;
import me.brivira.trucksonthemap.activity.LoginRegisterActivity;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;
import me.brivira.trucksonthemap.helper.SettingsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Data pushes as Firebase hands them to FcmService, on a worker thread. */
@RunWith(RobolectricTestRunner.class)
public class FcmServiceTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The returned server is not kept; the call is made only for the URL property it sets.
        TestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        // This clears the static singletons and the sync timer so the next test's Application
        // installs fresh ones.
        TestSupport.reset();
    }

    /**
     * The arguments alternate key and value, for example ("action", "logout", "message", "x")
     * gives a map of two entries. An odd count throws on the missing value.
     */
    private static void deliver(String... pairs) throws Exception {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        // Each delivery builds and creates its own service instance.
        final FcmService service = Robolectric.buildService(FcmService.class).create().get();
        final RemoteMessage message = new RemoteMessage("0:1718000000%7", System.currentTimeMillis(), data);
        // The work runs on a separate thread and is joined before the looper runs. Whatever the
        // handler posts to the main thread then runs in run(100), after onMessageReceived has
        // returned.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                service.onMessageReceived(message);
            }
        });
        worker.start();
        worker.join();
        TestSupport.run(100);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aPushShowsANotificationThatOpensTheMainScreen() throws Exception {
        TestSupport.signIn();
        deliver("message", "New job J-1005 assigned");

        // The signed-in driver gets exactly one notification for one push.
        assertEquals(1, notifications().size());
        Notification shown = notifications().getAllNotifications().get(0);
        // The notification carries the push's message text as its body.
        assertEquals(NotificationHelper.CH_ID_API, shown.getChannelId());
        assertEquals("New job J-1005 assigned", shown.extras.getString(Notification.EXTRA_TEXT));
        // Sending the content PendingIntent stands for the user's tap; the started activity is
        // then read from the shadow application.
        shown.contentIntent.send();
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void twoPushesEachOpenTheMainScreenWhenTappedOneAfterTheOther() throws Exception {
        TestSupport.signIn();
        deliver("message", "New job J-1005 assigned");
        deliver("message", "J-1002 loading moved to 9:00");

        // The second push adds a notification instead of replacing the first.
        assertEquals(2, notifications().size());
        for (Notification shown : notifications().getAllNotifications()) {
            // Each tap is checked on its own, so every notification must still open MainActivity
            // after the other was used.
            shown.contentIntent.send();
            Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void aLogoutPushStopsTheSyncClearsSettingsAndTablesAndOpensRegistration() throws Exception {
        TestSupport.signIn();
        // Home, on the main screen, starts the foreground sync timer once its permissions are granted.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Setting up MainActivity and running the looper for 500 ms lets Home start the sync
        // timer, which the logout must stop.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.run(500);
        // A push with the logout action, which also carries a message.
        deliver("action", "logout", "message", "Signed out by dispatch");

        // The sync's next tick is no longer scheduled (cancel finds it cancelled already).
        TimerTask tick = ReflectionHelpers.getField(SyncTimerTaskManager.getInstance(), "syncTask");
        assertFalse(tick.cancel());

        // The logout clears the login flag, empties the truck id and deletes the stored user.
        assertFalse(SettingsHelper.getInstance().isLoggedIn());
        assertEquals("", SettingsHelper.getInstance().getTruckId());
        assertNull(ApplicationDatabase.getInstance().userDao().selectUser());
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is started from the service rather than an activity, which Android only
        // allows with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aHiddenPushOrASignedOutDriverGetsNoNotification() throws Exception {
        TestSupport.signIn();
        // With visible set to false, neither the notification nor the logout action takes effect:
        // the driver stays signed in and the user row remains.
        deliver("visible", "false", "action", "logout", "message", "Silent");
        assertEquals(0, notifications().size());
        assertTrue(SettingsHelper.getInstance().isLoggedIn());
        assertNotNull(ApplicationDatabase.getInstance().userDao().selectUser());

        // Only the login flag changes here; the user row is left in place.
        SettingsHelper.getInstance().setLoggedIn(false);
        deliver("message", "For nobody");
        // With the flag cleared, even a plain message posts no notification.
        assertEquals(0, notifications().size());
    }
}
