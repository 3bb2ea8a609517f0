package me.brivira.trucksonthemap.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import me.brivira.trucksonthemap.MainApplication;

/**
 * Synchronous connectivity checks without network I/O, so they are safe on the main thread.
 */
public class MyNetWorkUtils {

    /**
     * Uses the application context, so callers need no context of their own.
     */
    public static boolean isOnline() {
        return isOnline(MainApplication.getContext());
    }

    /**
     * True when the active network is connected; a missing context or service counts as offline.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is still connecting counts as offline. Being connected does not prove the
        // server is reachable.
        return info != null && info.isConnected();
    }
}
