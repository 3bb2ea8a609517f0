/*
 * Singleton broadcast receiver that ReceiverManager registers for connectivity changes. On each
 * broadcast it recomputes the online state with MyNetWorkUtils.isOnline, caches it, and pushes it
 * to the single registered IMessageReceiver.
 */
package me.brivira.trucksonthemap.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import me.brivira.trucksonthemap.api.MyNetWorkUtils;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Static, so there is one callback for the whole app, and registerCallback replaces any
     * earlier one.
     */
    private static IMessageReceiver iMessageReceiver = null;

    private static NetworkStateReceiver instance = null;

    public static void install() {
        // ReceiverManager skips receivers it already holds, so calling install again adds no
        // second registration.
        ReceiverManager.getInstance().registerReceiver(getInstance(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
     }

    public static NetworkStateReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkStateReceiver();
        }

        return instance;
    }

    private NetworkStateReceiver() {
    }

    public boolean getLastState() {
        // Returns false until the first connectivity broadcast arrives.
        return isOnline;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        isOnline = MyNetWorkUtils.isOnline();
        if (iMessageReceiver != null) {
            iMessageReceiver.sendMessage(isOnline);
        }
    }

    boolean isOnline;

    public void registerCallback(IMessageReceiver iMessageReceiver) {
        this.iMessageReceiver = iMessageReceiver;
    }

    public void unregisterCallback(IMessageReceiver iMessageReceiver) {
        // Clears the callback only when it is the same object, so a late unregister does not drop
        // a newer callback.
        if (this.iMessageReceiver == iMessageReceiver) {
            this.iMessageReceiver = null;
        }
    }
    public interface IMessageReceiver {
        void sendMessage(final boolean isOnline);
    }
}
