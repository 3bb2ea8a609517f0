/*
 * Keeps the device's last known location in a static field and pushes each new fix to a Google
 * Maps location-source listener and to any subscribers held by the SubscribeExtension base. The
 * singleton's constructor seeds the location once from the LocationManager's best enabled provider
 * and then creates a fused-location client. connect() subscribes the instance to
 * GpsProviderReceiver and requests balanced-power fused updates, and disconnect() undoes both. GPS
 * on/off notifications call connect or disconnect, and each finished subscription calls connect,
 * so updates start as soon as a listener is added. Location-mode queries read the system secure
 * setting directly.
 */
package me.brivira.trucksonthemap.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.LocationSource.OnLocationChangedListener;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import me.brivira.trucksonthemap.MainApplication;

/*
Класс предоставляет методы для получения текущего местоположения
 */
public class MyLocationProvider extends SubscribeExtension<OnLocationChangedListener> implements GpsProviderCallback, LocationSource, LocationListener {

    //Интервал обновления местоположения
    private static final int UPDATES_INTERVAL = 1000 * 60 * 3;
    //Минимальный интервал обновления местоположения
    private static final int FAST_UPDATES_INTERVAL = 1000 * 60 * 3;

    //Последнее местоположение
    private static Location lastLocation;
    //Провайдер, используемый для получения местоположения
    private FusedLocationProviderClient client;
    //Параметры для получения местоположения
    private static LocationRequest request;
    //Обратный вызов для приема сообщений о новом местоположении
    private LocationCallback locationCallback;
    //Экземпляр класса
    private static MyLocationProvider instance;

    /**
     * Application context from MainApplication, used for system services and the fused client.
     */
    private Context context;

    /**
     * Listener handed over by the map through activate; deactivate sets it back to null.
     */
    private OnLocationChangedListener googleMapsCallback;

    private MyLocationProvider() {
        super(false);
        // Assigned first, so the static accessors already see this object while the constructor is
        // still running.
        instance = this;

        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A null result is ignored, so lastLocation keeps its previous value.
                if (locationResult != null) {
                    onLocationChanged(locationResult.getLastLocation());
                }
            }
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
            }
        };

        this.context = MainApplication.getContext();
        // Runs before the fused client is created, because the seed comes from LocationManager and
        // not from the fused client.
        getLocationOnce();

        client = LocationServices.getFusedLocationProviderClient(context);

    }

    public static void install() {
        checkInstance();
    }

    private static void checkInstance() {
        if (instance == null) {
            new MyLocationProvider();
        }
    }

    public static synchronized MyLocationProvider getInstance() {
        checkInstance();
        return instance;
    }

    @SuppressLint("MissingPermission")
    private void getLocationOnce() {
        if (allPermissionsGranted()) {
            // True only when nothing is stored yet. The seeded value is then pushed to listeners
            // even when it is still null, for example when no provider is enabled or the provider
            // has no last fix.
            boolean needCallback = lastLocation == null;
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // An empty Criteria with enabledOnly true yields any enabled provider, or null when
            // none is enabled.
            String provider = locationManager.getBestProvider(criteria, true);
            if (provider != null) {
                lastLocation = locationManager.getLastKnownLocation(provider);
            }

            if (needCallback) {
                onLocationChanged(lastLocation);
            }
        }
    }

    public static void connect() {
        checkInstance();
        if (instance != null) {
            GpsProviderReceiver.getInstance().subscribe(instance);
            // Without permissions this requests nothing, but the GpsProviderReceiver subscription
            // stays, so a later GPS-on event calls connect again and retries.
            instance.requestLocationUpdates();
        }
    }

    public static void disconnect() {
        if (instance != null) {
            GpsProviderReceiver.getInstance().unSubscribe(instance);
            instance.removeLocationUpdates();
        }
    }

    public static synchronized Location getLastLocation() {
        return lastLocation;
    }

    public static boolean hasLastLocation() {
        return getLastLocation() != null;
    }

    public static LatLng getLastLatLng() {
        Location location = getLastLocation();

        // Null when no fix has been stored yet.
        return location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : null;
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        if (client != null && allPermissionsGranted()) {
            client.requestLocationUpdates(getRequest(), locationCallback, null);
        }
    }

    private void removeLocationUpdates() {
        if (client != null && locationCallback != null) {
            client.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void activate(OnLocationChangedListener locationListener) {
        this.googleMapsCallback = locationListener;
        // The map receives the stored fix immediately only when one exists; otherwise it waits for
        // the next update.
        if (client != null && lastLocation != null) {
            googleMapsCallback.onLocationChanged(lastLocation);
        }
    }

    @Override
    public void deactivate() {
        this.googleMapsCallback = null;
    }

    /**
     * Built lazily once and shared. Both the interval and the fastest interval are 1000 * 60 * 3 =
     * 180000 ms, so fixes arrive at most every three minutes.
     */
    private static LocationRequest getRequest() {
        if (request == null) {
            request = LocationRequest.create()
                    .setInterval(UPDATES_INTERVAL)
                    .setFastestInterval(FAST_UPDATES_INTERVAL)
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        }

        return request;
    }

    @Deprecated
    public static String[] getLocationPermissions() {
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    public static boolean allPermissionsGranted() {
        // Before Marshmallow, location permissions are granted at install time, so the method
        // returns true without checking.
        if (SDKUtils.minMarshmallow()) {

            Context context = MainApplication.getContext();
            String[] permissions = MyLocationProvider.getLocationPermissions();
            // Both fine and coarse permission must be granted. With only coarse granted the
            // counter reaches 1 of 2 and the method returns false.
            int counter = 0;
            for (String item : permissions) {
                if (context.checkSelfPermission(item) == PackageManager.PERMISSION_GRANTED) {
                    counter++;
                }
            }

            return counter == permissions.length;
        } else {
            return true;
        }
    }

    @Override
    public void onSubscribeFinished(List<OnLocationChangedListener> newElements) {
        // Every completed subscription calls connect again, so the first listener starts updates
        // without a separate call.
        connect();
    }

    @Override
    public void onUnSubscribeFinished(List<OnLocationChangedListener> removedElements) {

    }

    @Override
    public void onGpsState(boolean status) {
        if (status) {
            connect();
        } else {
            disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // Stored and forwarded without checks, so a null from the initial seed also reaches the
        // map and the subscribers.
        lastLocation = location;
        if (googleMapsCallback != null) {
            googleMapsCallback.onLocationChanged(lastLocation);
        }

        if (hasSubscribers()) {
            for (OnLocationChangedListener callback : getSubscribers()) {
                // Null subscriber entries are skipped rather than called.
                if (callback != null) {
                    callback.onLocationChanged(lastLocation);
                }
            }
        }
    }

    private static int getCurrentLocationState() {
        // -1 marks a missing setting; each is* method below returns false for it.
        int mode = -1;
        try {
            mode = Settings
                    .Secure
                    .getInt(MainApplication.getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return mode;
    }

    public static boolean isHighAccuracy() {
        int locationMode = getCurrentLocationState();
        return locationMode != -1 && locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
    }

    public static boolean isOnlyBatterSaving() {
        int locationMode = getCurrentLocationState();
        return locationMode != -1 && locationMode == Settings.Secure.LOCATION_MODE_BATTERY_SAVING;
    }

    public static boolean isSensorOnly() {
        int locationMode = getCurrentLocationState();
        return locationMode != -1 && locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
    }
}
