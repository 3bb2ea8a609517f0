/*
 * Keeps one lazily created receiver for location-provider changes and caches whether GPS is on. It
 * subscribes itself, so each broadcast reads GpsUtils.isEnabled once, hands the value to every
 * non-null subscriber and, through its own onGpsState, updates the static state that getLastState
 * returns.
 */
package me.brivira.trucksonthemap.helper;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.LocationManager;

import me.brivira.trucksonthemap.utils.GpsUtils;

public class GpsProviderReceiver extends BaseGlobalReceiver<GpsProviderCallback> implements GpsProviderCallback {
    private static GpsProviderReceiver instance;
    /**
     * Seeded when the receiver is created and refreshed on each provider broadcast.
     */
    private static boolean enable;

    /**
     * Only forces creation of the singleton, whose constructor subscribes it to itself.
     */
    public static void install() {
        GpsProviderReceiver.getInstance();
    }

    public static GpsProviderReceiver getInstance() {
        if (instance == null) {
            instance = new GpsProviderReceiver();
        }

        return instance;
    }

    private GpsProviderReceiver() {
        super(true);
        if (!hasSubscribed(this)) {
            subscribe(this);
        }
    }

    public static boolean getLastState(){
        return enable;
    }

    @Override
    public BroadcastReceiver onCreateReceiver() {
        // Registers for provider changes and seeds the cached state before the base class builds
        // the receiver.
        addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        subscribe(this);
        enable = GpsUtils.isEnabled();
        return super.onCreateReceiver();
    }

    /*
        Events
    */
    @Override
    public void onReceive(Intent intent, String action) {
        // Runtime exceptions from GpsUtils or a subscriber are caught and dropped, which also ends
        // delivery to the remaining subscribers for that broadcast.
        try {
            if (hasSubscribers()) {
                boolean enable = GpsUtils.isEnabled();

                for (GpsProviderCallback subscription : getSubscribers()) {
                    if (subscription != null && (subscription instanceof GpsProviderCallback)) {
                        subscription.onGpsState(enable);
                    }
                }
            }
        } catch (RuntimeException e) {
        }
    }

    @Override
    public void onGpsState(boolean enable) {
        GpsProviderReceiver.enable = enable;
    }
}
