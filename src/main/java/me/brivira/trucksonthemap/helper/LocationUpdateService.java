/*
 * Runs a started service that connects a Google API client to the fused location provider and
 * passes each location fix to listeners held in a static list. onStart caches the application
 * context, package manager and package name, builds the shared client once and connects it;
 * onConnected then builds the request and starts updates, which need coarse location permission.
 * onUnbind stops updates and disconnects. Static helpers also turn a place name or coordinates
 * into an Address through the platform Geocoder when ConnectionManager reports internet access.
 */
package me.brivira.trucksonthemap.helper;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.brivira.trucksonthemap.MainApplication;

public class LocationUpdateService extends IntentService implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private static final String TAG = "LocationUpdateService";

    /**
     * Static, so one client is shared across service instances; built on the first onStart and
     * reused afterwards.
     */
    private static GoogleApiClient mGoogleApiClient;

    /**
     * Created lazily by add or remove; every access holds the class lock.
     */
    private static List<LocationChangeListener> locationChangeListeners;

    private LocationRequest mLocationRequest;
    private static Context applicationContext;
    private static PackageManager packageManager;
    private static String packageName;
    private static Location sLastLocation = null;

    /**
     * Reads the application's stored location rather than a fix from this service, and caches it
     * in sLastLocation.
     */
    public static final Location getLastLocation() {
        sLastLocation = MainApplication.getLocation();
        return sLastLocation;
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice and needs two
     * removals, since each remove drops one occurrence.
     */
    public static boolean addLocationChangeListener(LocationChangeListener locationChangeListener) {
        synchronized (LocationUpdateService.class) {
            if (locationChangeListeners == null) {
                locationChangeListeners = new ArrayList<>();
            }

            return locationChangeListeners.add(locationChangeListener);
        }
    }

    public static boolean removeLocationChangeListener(LocationChangeListener locationChangeListener) {
        synchronized (LocationUpdateService.class) {
            if (locationChangeListeners == null) {
                locationChangeListeners = new ArrayList<>();
            }

            return locationChangeListeners.remove(locationChangeListener);
        }
    }

    /**
     * Holds the class lock while calling listeners, so add and remove from other threads wait
     * until every listener has run. A null location is not delivered.
     */
    private static void notifyLocationChange(Location location) {
        synchronized (LocationUpdateService.class) {
            if (location != null && locationChangeListeners != null && locationChangeListeners.size() > 0) {
                for (LocationChangeListener locationChangeListener : locationChangeListeners) {
                    locationChangeListener.onLocationChanged(location);
                }
            }
        }
    }

    /**
     * Passes a null worker-thread name to IntentService.
     */
    public LocationUpdateService() {
        this(null);
    }

    public LocationUpdateService(String name) {
        super(name);
    }

    /**
     * Intents need no handling here: the work is driven from onStart and the client callbacks.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);

        applicationContext = getApplicationContext();
        packageManager = getPackageManager();
        packageName = applicationContext.getPackageName();

        // Later starts reuse the existing client, so its callbacks stay bound to the service
        // instance that built it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(applicationContext)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        mGoogleApiClient.connect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * Updates are removed while the client is still connected, so this order must be kept.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        stopLocationUpdates();
        mGoogleApiClient.disconnect();
        return super.onUnbind(intent);
    }

    @Override
    public void onConnected(Bundle bundle) {
        createLocationRequest();
        startLocationUpdates();

        sLastLocation = MainApplication.getLocation();
    }

    /**
     * Both intervals are 60*3*1000 = 180,000 ms and a fix must move at least 500 m, so listeners
     * get at most one update per three minutes and only after that much movement; balanced
     * priority favors power over accuracy.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        int locationUpdateInterval = 60*3* 1000;
        int locationUpdateFastestInterval = 60*3* 1000;
        int locationUpdateSmallestDisplacement = 500; //m
        mLocationRequest.setInterval(locationUpdateInterval);
        mLocationRequest.setFastestInterval(locationUpdateFastestInterval);
        mLocationRequest.setSmallestDisplacement(locationUpdateSmallestDisplacement);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    protected void startLocationUpdates() {
        // Without coarse location permission no updates are requested and listeners hear nothing,
        // while the client stays connected.
        if (packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, packageName)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Logs the MainApplication location (null until its own fix arrives); listeners get the fix
        // passed to this callback.
        sLastLocation = MainApplication.getLocation();
        Log.d(TAG, "mLastLocation = " + sLastLocation);
        notifyLocationChange(location);
    }

    public interface LocationChangeListener {
        void onLocationChanged(Location location);
    }


    public interface GeocodingResultListener {
        void onResult(Address address);
    }

    /**
     * Looks up an Address from a free-text place name, asking the Geocoder for one match. Returns
     * null without internet, without a context or name, when nothing matches, or when the lookup
     * throws, since every exception is caught and printed.
     */
    public static Address reverseGeocoding(Context context, String locationName) throws IOException {
        Address address = null;

        if (ConnectionManager.isInternetAvailable() && context != null && locationName != null) {
            try {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                List<Address> listAddresses = geocoder.getFromLocationName(locationName, 1);
                if (listAddresses != null && listAddresses.size() > 0) {
                    address = listAddresses.get(0);
                    double lat = address.getLatitude();
                    double lng = address.getLongitude();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return address;
    }

    /**
     * latLng must not be null; its coordinates are boxed into the Double overload, as are those of
     * the Location variant below.
     */
    public static Address geocoding(Context context, LatLng latLng) throws IOException {
        return LocationUpdateService.geocoding(context, latLng.latitude, latLng.longitude);
    }

    public static Address geocoding(Context context, Location location) throws IOException {
        return LocationUpdateService.geocoding(context, location.getLatitude(), location.getLongitude());
    }

    /**
     * Asks for up to 100 addresses near the point and keeps only the first. Returns null for a
     * null coordinate, without internet or with no match; an IOException from the Geocoder reaches
     * the caller.
     */
    public static Address geocoding(Context context, Double lat, Double lon) throws IOException {
        Address address = null;

        if (lat != null && lon != null && ConnectionManager.isInternetAvailable()) {

            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> listAddresses = geocoder.getFromLocation(lat, lon, 100);

            if (listAddresses != null && listAddresses.size() > 0) {
                address = listAddresses.get(0);

                double latitude = address.getLatitude();
                double longitude = address.getLongitude();
            }
        }

        return address;
    }

}
