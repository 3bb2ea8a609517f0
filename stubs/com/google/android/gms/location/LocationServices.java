// Stand-in for play-services-location's LocationServices (Google Play services is missing here):
// hands out the stand-in fused provider.
package com.google.android.gms.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, LocationCallback> callbacks = new HashMap<>();

        // The client's connection state is never checked here, but the real API refuses a
        // GoogleApiClient that is not yet connected.
        @Override
        public synchronized void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            removeLocationUpdates(client, listener);
            LocationCallback callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    listener.onLocationChanged(result.getLastLocation());
                }
            };
            callbacks.put(listener, callback);
            getFusedLocationProviderClient(client.getContext()).requestLocationUpdates(request, callback, Looper.myLooper());
        }

        @Override
        public synchronized void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            LocationCallback callback = callbacks.remove(listener);
            if (callback != null) {
                getFusedLocationProviderClient(client.getContext()).removeLocationUpdates(callback);
            }
        }
    };

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
