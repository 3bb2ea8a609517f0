/*
 * Tracks the device's network state and whether the internet can actually be reached, through
 * static methods over one lazily created instance. init must run first: it builds the instance on
 * the application context and registers a broadcast receiver for connectivity and Wi-Fi state
 * actions. Each relevant broadcast makes the receiver call isOnline, which probes reachability and
 * reports through onlineCallback. That callback stores the result in internetAvailable and passes
 * it on to the internet availability listeners. The ConnectivityManager query helpers map the Type
 * enum to platform network type constants and throw InitializationException when init has not run.
 */
package me.brivira.trucksonthemap.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionManager {

    /**
     * Single shared instance, set once by init and not replaced afterwards; the static methods
     * reach all shared state through it.
     */
    private static ConnectionManager instance = null;

    /**
     * Library-independent names for network kinds; getNetworkInfo(Type) maps each to a
     * ConnectivityManager constant, and NONE maps to nothing, so it yields null.
     */
    public enum Type {
        NONE,
        MOBILE,
        WIFI,
        MOBILE_DUN,
        WIMAX,
        BLUETOOTH,
        DUMMY,
        ETHERNET,
        VPN,
    }

    /**
     * Thrown by checkInitialization when a static helper is used before init.
     */
    public static class InitializationException extends RuntimeException {
        public InitializationException() {
            super("ConnectionManager must be initialized!");
        }
    }

    private ConnectivityManager connectivityManager;
    /**
     * notifyConnectivityChanged iterates this list directly, so adding or removing a listener from
     * inside a networkConnected callback would throw ConcurrentModificationException.
     */
    private List<ConnectivityChangedListener> connectivityChangedCallbackList = new ArrayList<>();
    /**
     * Copy-on-write, so each notification iterates a snapshot, and a listener may add or remove
     * listeners while it is being notified.
     */
    private List<InternetAvailabilityChangedListener> internetAvailabilityChangedCallbackList = new CopyOnWriteArrayList<>();
    private ConnectivityChangeReceiver connectivityChangeReceiver = null;
    /**
     * Application context, so the registered receiver and the service lookups are not tied to any
     * single activity.
     */
    private Context context;
    /**
     * Written by onlineCallback, possibly from the probe thread, and read from other threads;
     * volatile makes each new result visible to readers. It is false until the first probe
     * reports.
     */
    private volatile boolean internetAvailable = false;

    /**
     * Receives each reachability result from the receiver's isOnline calls. Depending on the
     * active network, it runs either on the probe thread or synchronously on the thread that
     * called isOnline, and the listeners are notified on that same thread.
     */
    private OnlineCallback onlineCallback = new OnlineCallback() {
        @Override
        public void onlineResult(boolean isOnline) {
            instance.internetAvailable = isOnline;
            ConnectionManager.notifyInternetAvailabilityChanged();
        }
    };

    public interface ConnectivityChangedListener {
        void networkConnected(boolean connected);
    }

    public interface InternetAvailabilityChangedListener {
        void internetAvailable(boolean internetAvailable);
    }

    /**
     * Only init creates the instance; the connectivity service is looked up once, from the
     * application context.
     */
    private ConnectionManager(Context context) {
        this.context = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Returns the last stored probe result and does not probe. It skips checkInitialization, so
     * calling it before init throws NullPointerException rather than InitializationException.
     */
    public static boolean isInternetAvailable() {
        return instance.internetAvailable;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    private static void checkInitialization() throws InitializationException {
        if (!isInitialized()) {
            throw new InitializationException();
        }
    }

    /**
     * ArrayList.add returns true, so this returns true. Duplicates are kept, and each registered
     * copy is notified.
     */
    public static boolean addConnectivityChangedListener(ConnectivityChangedListener connectivityChangedListener) {
        checkInitialization();
        return instance.connectivityChangedCallbackList.add(connectivityChangedListener);
    }

    /**
     * Removes one occurrence and returns false when the listener was not registered.
     */
    public static boolean removeConnectivityChangedListener(ConnectivityChangedListener connectivityChangedListener) {
        checkInitialization();
        return instance.connectivityChangedCallbackList.remove(connectivityChangedListener);
    }

    /**
     * Evaluates connectivity once, and only when someone is listening. Every listener gets that
     * same value, even if the network changes during the loop.
     */
    protected static void notifyConnectivityChanged() {
        if (instance.connectivityChangedCallbackList.size() > 0) {
            boolean isNetworkConnected = isNetworkConnected();
            for (ConnectivityChangedListener connectivityChangedListener : instance.connectivityChangedCallbackList) {
                connectivityChangedListener.networkConnected(isNetworkConnected);
            }
        }
    }

    public static boolean addInternetAvailabilityChangedListener(InternetAvailabilityChangedListener internetAvailabilityChangedListener) {
        checkInitialization();
        return instance.internetAvailabilityChangedCallbackList.add(internetAvailabilityChangedListener);
    }

    public static boolean removeInternetAvailabilityChangedListener(InternetAvailabilityChangedListener internetAvailabilityChangedListener) {
        checkInitialization();
        return instance.internetAvailabilityChangedCallbackList.remove(internetAvailabilityChangedListener);
    }

    /**
     * Called from onlineCallback after internetAvailable is stored, so listeners see the new
     * result. It has no initialization check and expects init to have run.
     */
    protected static void notifyInternetAvailabilityChanged() {
        if (instance.internetAvailabilityChangedCallbackList.size() > 0) {
            for (InternetAvailabilityChangedListener internetAvailabilityChangedListener : instance.internetAvailabilityChangedCallbackList) {
                internetAvailabilityChangedListener.internetAvailable(instance.internetAvailable);
            }
        }
    }

    /**
     * Later calls are ignored, even with a different context. The instance is assigned before the
     * receiver is registered because onReceive reaches state through instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ConnectionManager(context);
            instance.registerConnectivityChangeReceiver();
        }
    }

    /**
     * From Lollipop on it uses the per-Network API, and below that the older array call; both
     * paths skip null entries. It returns an empty list, never null, when no network is known.
     */
    public static ArrayList<NetworkInfo> getAllNetworkInfo() {
        checkInitialization();
        ArrayList<NetworkInfo> allNetworkInfo = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] allNetworks = instance.connectivityManager.getAllNetworks();
            for (Network network : allNetworks) {
                if (network == null) {
                    continue;
                }

                NetworkInfo networkInfo = instance.connectivityManager.getNetworkInfo(network);
                if (networkInfo != null) {
                    allNetworkInfo.add(networkInfo);
                }
            }
        } else {
            // The legacy array may be null, hence the guard below.
            NetworkInfo[] networkInfos = instance.connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo != null) {
                        allNetworkInfo.add(networkInfo);
                    }
                }
            }
        }
        return allNetworkInfo;
    }

    /**
     * Returns the default active network's info, or null when there is none.
     */
    public static NetworkInfo getActiveNetworkInfo() {
        checkInitialization();
        NetworkInfo activeNetworkInfo = instance.connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo;
        }
        return null;
    }

    /**
     * Linear scan in the order getAllNetworkInfo returns. The first network whose legacy type
     * matches wins, and null means no network of that type is listed.
     */
    public static NetworkInfo getNetworkInfo(int ConnectivityType) {
        checkInitialization();
        ArrayList<NetworkInfo> allNetworkInfo = ConnectionManager.getAllNetworkInfo();
        for (NetworkInfo networkInfo : allNetworkInfo) {
            if (networkInfo.getType() == ConnectivityType) {
                return networkInfo;
            }
        }
        return null;
    }

    /**
     * Example: Type.VPN on an API 19 device fails the Lollipop check and falls through every
     * branch, so this returns null and isAvailable(Type.VPN) is false. Bluetooth and dummy have
     * their own API floors, and NONE also returns null.
     */
    public static NetworkInfo getNetworkInfo(Type ConnectivityType) {
        checkInitialization();
        if (ConnectivityType == Type.MOBILE) {
            return ConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        } else if (ConnectivityType == Type.WIFI) {
            return ConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } else if (ConnectivityType == Type.MOBILE_DUN) {
            return ConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_DUN);
        } else if (ConnectivityType == Type.WIMAX) {
            return ConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
        }

        else if (ConnectivityType == Type.BLUETOOTH && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            return ConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
        } else if (ConnectivityType == Type.DUMMY && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return ConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_DUMMY);
        } else if (ConnectivityType == Type.ETHERNET) {
            return ConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        } else if (ConnectivityType == Type.VPN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        }
        return null;
    }

    /**
     * Available means a network of that type is listed, connected or not; isConnected adds the
     * connected check.
     */
    public static boolean isAvailable(int ConnectivityType) {
        checkInitialization();
        NetworkInfo networkInfo = getNetworkInfo(ConnectivityType);
        return (networkInfo != null);
    }

    public static boolean isAvailable(Type ConnectivityType) {
        checkInitialization();
        NetworkInfo networkInfo = getNetworkInfo(ConnectivityType);
        return (networkInfo != null);
    }

    public static boolean isConnected(int ConnectivityType) {
        checkInitialization();
        NetworkInfo networkInfo = getNetworkInfo(ConnectivityType);
        return (networkInfo != null && networkInfo.isConnected());
    }

    public static boolean isConnected(Type ConnectivityType) {
        checkInitialization();
        NetworkInfo networkInfo = getNetworkInfo(ConnectivityType);
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * These convenience wrappers over the Type overloads throw InitializationException before
     * init.
     */
    public static boolean isWiFiAvailable() {
        return ConnectionManager.isAvailable(Type.WIFI);
    }

    public static boolean isWiFiConnected() {
        return ConnectionManager.isConnected(Type.WIFI);
    }

    public static boolean isMobileAvailable() {
        return ConnectionManager.isAvailable(Type.MOBILE);
    }

    public static boolean isMobileConnected() {
        return ConnectionManager.isConnected(Type.MOBILE);
    }

    public static boolean isEthernetAvailable() {
        return ConnectionManager.isAvailable(Type.ETHERNET);
    }

    public static boolean isEthernetConnected() {
        return ConnectionManager.isConnected(Type.ETHERNET);
    }

    /**
     * Connected means the default network exists and reports itself connected; this is the value
     * given to connectivity listeners.
     */
    private static boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ConnectionManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Runs the system ping binary once against a public host and treats exit code 0 as online. It
     * blocks the calling thread until ping exits, and any exception yields false.
     */
    public static boolean isOnlineOld() {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec("ping -c 1 www.google.com");
            int exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fast path: unless the default network is Wi-Fi, mobile or Ethernet, the callback gets false
     * at once on the caller's thread. Otherwise a low-priority thread runs the blocking request
     * and reports from that thread.
     */
    public static void isOnline(OnlineCallback onlineCallback) {
        NetworkInfo activeNnetworkInfo = ConnectionManager.getActiveNetworkInfo();
        if (activeNnetworkInfo != null && (activeNnetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                | activeNnetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                | activeNnetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isOnline = false;
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    // Re-reads the active network on the worker, because it may have dropped since
                    // the check above. If it is not connected, the result is false and no request
                    // is made.
                    NetworkInfo activeNetworkInfo = instance.connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        try {
                            java.net.URL url = new java.net.URL("http://google.com");
                            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                            // Ten-second connect and read limits bound how long a stalled probe
                            // can hold the thread.
                            urlConnection.setConnectTimeout(10000);
                            urlConnection.setReadTimeout(10000);
                            // HEAD fetches only headers. Only a 200 response counts as online; any
                            // other code, a timeout or an IOException reports offline.
                            urlConnection.setRequestMethod("HEAD");
                            urlConnection.connect();
                            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                isOnline = true;
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Invoked on the worker thread, so the callback must not touch UI directly.
                    onlineCallback.onlineResult(isOnline);
                }
            });
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        } else {
            onlineCallback.onlineResult(false);
        }
    }

    /**
     * Looks up isWifiApEnabled on WifiManager by reflection and invokes it on the Wi-Fi service.
     * Any exception is caught and printed, so none reaches the caller.
     */
    public void isWiFiApEnabled() {
        WifiManager wifi = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.getClass().getDeclaredMethods();
        try {
            Class wifiManagerClass = Class.forName("android.net.wifi.WifiManager");
            Method method = wifiManagerClass.getMethod("isWifiApEnabled");
            method.invoke(wifi);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guarded so repeated calls register at most one receiver. The three actions cover general
     * connectivity changes, Wi-Fi enable-state changes and Wi-Fi network-state changes, all
     * handled by the same onReceive.
     */
    private void registerConnectivityChangeReceiver() {
        if (connectivityChangeReceiver == null) {
            connectivityChangeReceiver = new ConnectivityChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            context.registerReceiver(connectivityChangeReceiver, intentFilter);
        }
    }

    /**
     * Does nothing when no receiver was created.
     */
    private void unregisterConnectivityChangeReceiver() {
        if (this.connectivityChangeReceiver != null) {
            context.unregisterReceiver(this.connectivityChangeReceiver);
        }
    }

    /**
     * Static nested class, so it holds no ConnectionManager reference and reaches state through
     * the static instance.
     */
    private static class ConnectivityChangeReceiver extends BroadcastReceiver {

        /**
         * Legacy type of the last connected default network, or null after a disconnect. It
         * suppresses repeat probes when several broadcasts report the same connection.
         */
        private Integer lastActiveConnectivityType = null;

        public ConnectivityChangeReceiver() {

        }

        /**
         * Starts a reachability probe whose result updates internetAvailable and notifies the
         * listeners.
         */
        private void onConnectivityChanged() {
            ConnectionManager.isOnline(ConnectionManager.instance.onlineCallback);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork != null) {

                Log.d("Network Available ", "YES");

                if (activeNetwork.isConnected()) {
                    Log.d("Network Connected ", "YES");

                    // Only react when the active connection type has changed
                    if (lastActiveConnectivityType == null
                            || lastActiveConnectivityType != activeNetwork.getType()) {

                        // Only Wi-Fi, mobile and Ethernet start a probe, matching the types
                        // isOnline accepts. DUN and Bluetooth are only logged, and other types do
                        // nothing.
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                            onConnectivityChanged();
                            Log.d("Network Type ", activeNetwork.getTypeName());
                        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                            onConnectivityChanged();
                            Log.d("Network Type ", activeNetwork.getTypeName());
                        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
                            onConnectivityChanged();
                            Log.d("Network Type ", activeNetwork.getTypeName());
                        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE_DUN) {
                            Log.d("Network Type ", activeNetwork.getTypeName());
                        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                            Log.d("Network Type ", activeNetwork.getTypeName());
                        }
                    }

                    // Recorded even for types that did not probe, so a later switch from Bluetooth
                    // to Wi-Fi still counts as a change.
                    lastActiveConnectivityType = activeNetwork.getType();

                } else {
                    onConnectivityChanged();
                    Log.d("Network Connected ", "NO");
                    lastActiveConnectivityType = null;
                }
            } else {
                onConnectivityChanged();
                Log.d("Network Available ", "NO");
                lastActiveConnectivityType = null;
            }
        }
    }

    /**
     * Receives one reachability result from isOnline.
     */
    public interface OnlineCallback {
        void onlineResult(boolean isOnline);
    }
}
