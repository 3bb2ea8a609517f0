// Stand-in for play-services-location's FusedLocationProviderApi (Google Play services is missing
// here): the older listener form of the fused provider, served by the stand-in client.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    /** Delivers fixes to the listener on the caller's looper, replacing its earlier request. */
    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
