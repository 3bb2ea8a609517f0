package me.brivira.trucksonthemap.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import me.brivira.trucksonthemap.MainApplication;

/**
 * Counts started activities and tells MainApplication when the app goes to the background (the
 * last one stops) and comes back (the first one starts). A stop for a configuration change, such
 * as a rotation, is not a trip to the background.
 */
public class ForegroundProvider implements Application.ActivityLifecycleCallbacks {

    /**
     * One per process; install does nothing once this is set.
     */
    private static ForegroundProvider instance;

    private Listener listener;
    /**
     * Activities between onStart and onStop.
     */
    private int startedActivities;
    /**
     * Stays true across a configuration change, even when the count drops to 0.
     */
    private boolean foreground;

    /**
     * Only registers the callbacks; nothing fires until an activity starts, so the listener's
     * work may rely on installers that run later.
     */
    public static void install() {
        if (instance == null) {
            // MainApplication is the listener, so it must implement Listener.
            instance = new ForegroundProvider(MainApplication.getInstance());
            MainApplication.getInstance().registerActivityLifecycleCallbacks(instance);
        }
    }

    private ForegroundProvider(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the count before this start, so only the step from 0 to 1
        // reports. After a rotation the count drops to 0 but foreground stays true, so the
        // recreated activity does not report again.
        if (startedActivities++ == 0 && !foreground) {
            foreground = true;
            listener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement fires when the count reaches 0.
        if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
            foreground = false;
            listener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface Listener {
        void onForeground();

        void onBackground();
    }
}
