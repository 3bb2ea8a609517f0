// Stand-in for play-services-location's FusedLocationProviderClient, whose fused provider lives
// in Google Play services (missing here): fixes come from the platform LocationManager.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    /** Like the fused provider's, registrations are kept per callback across all clients. */
    private static final Map<LocationCallback, android.location.LocationListener[]> REGISTRATIONS = new HashMap<>();

    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Replaces any earlier request of the same callback. The callback hears every fix any provider
     * makes (through the passive provider), no more often than the fastest interval, on the given
     * looper (the caller's, or the main one, when null). The provider the priority asks for (GPS
     * for high accuracy, network for balanced and low power) is kept running at the interval.
     * Without a location permission the platform throws SecurityException, as the real client does.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        // This returns nothing, where the real method returns a Task.
        removeLocationUpdates(callback);
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        android.location.LocationListener deliver = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            }
        };
        android.location.LocationListener keepRunning = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
            }
        };
        manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.getFastestInterval(),
                request.getSmallestDisplacement(), deliver, looper);
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER
                : request.getPriority() == LocationRequest.PRIORITY_NO_POWER ? null : LocationManager.NETWORK_PROVIDER;
        if (provider != null && manager.getAllProviders().contains(provider)) {
            manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), keepRunning, looper);
        }
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(callback, new android.location.LocationListener[]{deliver, keepRunning});
        }
    }

    /**
     * This returns nothing, where the real method returns a Task.
     */
    public void removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener[] listeners;
        synchronized (REGISTRATIONS) {
            listeners = REGISTRATIONS.remove(callback);
        }
        if (listeners != null) {
            for (android.location.LocationListener listener : listeners) {
                manager.removeUpdates(listener);
            }
        }
    }
}
