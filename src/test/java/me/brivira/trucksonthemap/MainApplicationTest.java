/*
 * Checks application start-up and two helpers under Robolectric. The first test confirms the
 * running application is MainApplication and both sync managers exist. It then signs in and
 * simulates a process restart by resetting and reinstalling SettingsHelper, which must read the
 * login and truck back from the settings file. The other two tests build a BaseGlobalReceiver and
 * a SubscribeExtension directly and check what each hands back.
 */
package me.brivira.trucksonthemap;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;
import me.brivira.trucksonthemap.helper.BaseGlobalReceiver;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.helper.SubscribeExtension;
import me.brivira.trucksonthemap.service.background.SyncJobManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void startInstallsEverythingOpensTheDatabaseAndKeepsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertSame(app, MainApplication.getInstance());
        assertNotNull(SyncTimerTaskManager.getInstance());
        assertNotNull(SyncJobManager.getInstance());

        TestSupport.signIn();
        // The user row from sign-in is readable through the DAO, which shows the database opened.
        assertEquals(42, ApplicationDatabase.getInstance().userDao().selectUser().getUserId());

        // A restart of the process: new singletons read the settings file again.
        TestSupport.reset();
        // After reset, install builds a new SettingsHelper, so isLoggedIn and truck "7" must come
        // from what sign-in wrote to settings.
        SettingsHelper.install();
        assertTrue(SettingsHelper.getInstance().isLoggedIn());
        assertEquals("7", SettingsHelper.getInstance().getTruckId());
    }

    @Test
    public void aReceiverTheCallerRegistersItselfForwardsItsActions() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<>();
        BaseGlobalReceiver<Object> receiver = new BaseGlobalReceiver<Object>(false, false) {
            @Override
            public void onReceive(Intent intent, String action) {
                heard.add(action);
            }
        };
        // The same action string goes to addAction and to the IntentFilter. onCreateReceiver
        // supplies the platform receiver that is registered with the application.
        receiver.addAction("me.brivira.trucksonthemap.TEST");
        app.registerReceiver(receiver.onCreateReceiver(), new IntentFilter("me.brivira.trucksonthemap.TEST"));

        app.sendBroadcast(new Intent("me.brivira.trucksonthemap.TEST"));
        // Idling the main looper delivers the broadcast before the assertion reads what was heard.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("me.brivira.trucksonthemap.TEST"), heard);
    }

    @Test
    public void subscribersOfDifferentClassesComeBackAsOneArray() {
        SubscribeExtension<Runnable> extension = new SubscribeExtension<>();
        Runnable first = () -> { };
        Runnable second = () -> { };
        extension.subscribe(first);
        extension.subscribe(second);

        // The two lambdas are separate instances, and the array must hold both in the order they
        // subscribed.
        Runnable[] subscribers = extension.getSubscribersArray();
        assertArrayEquals(new Runnable[]{first, second}, subscribers);
    }
}
