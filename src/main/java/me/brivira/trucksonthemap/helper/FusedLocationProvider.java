/*
 * Passes location updates from the Play services fused location client to a single listener. One
 * instance is created on the first install or getInstance call, and that first listener receives
 * every update. startLocationMonitoring registers locationCallback and stopLocationMonitoring
 * removes that same object, so both must be called on the same instance.
 */
package me.brivira.trucksonthemap.helper;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import me.brivira.trucksonthemap.MainApplication;

public class FusedLocationProvider {
    private OnNewLocationAvailable onNewLocationAvailable;
    private FusedLocationProviderClient fusedLocationClient;

    static FusedLocationProvider instance = null;


    public interface OnNewLocationAvailable {
        void onNewLocation(Location location);

    }

    /**
     * Public, so direct construction makes a separate client that the shared instance does not
     * know about.
     */
    public FusedLocationProvider(OnNewLocationAvailable onNewLocationAvailable) {
        this.onNewLocationAvailable = onNewLocationAvailable;
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(MainApplication.getContext());
    }

    public static void install(OnNewLocationAvailable onNewLocationAvailable) {
        getInstance(onNewLocationAvailable);
    }


    /**
     * Synchronized so concurrent first calls create only one instance. Once an instance exists,
     * the listener argument is ignored.
     */
    public static synchronized FusedLocationProvider getInstance(OnNewLocationAvailable onNewLocationAvailable) {
        if (instance == null) {
            instance = new FusedLocationProvider(onNewLocationAvailable);
        }
        return instance;
    }

    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // Forwards only the most recent location of each batch.
            onNewLocationAvailable.onNewLocation(locationResult.getLastLocation());
        }
    };

    public void startLocationMonitoring() {
        LocationRequest locationRequest = new LocationRequest();
        // Both intervals are 180000 ms (three minutes), so updates are neither requested nor
        // delivered more often. Balanced priority trades accuracy for power.
        locationRequest.setInterval(180000L);
        locationRequest.setFastestInterval(180000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Updates arrive on the Looper of the thread that calls this method.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    public void stopLocationMonitoring() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }


}
