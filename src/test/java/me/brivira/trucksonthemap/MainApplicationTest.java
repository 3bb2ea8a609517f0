package me.brivira.trucksonthemap;

import android.app.Application;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.service.background.SyncJobManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
        assertEquals(42, ApplicationDatabase.getInstance().userDao().selectUser().getUserId());

        // A restart of the process: new singletons read the settings file again.
        TestSupport.reset();
        SettingsHelper.install();
        assertTrue(SettingsHelper.getInstance().isLoggedIn());
        assertEquals("7", SettingsHelper.getInstance().getTruckId());
    }
}
