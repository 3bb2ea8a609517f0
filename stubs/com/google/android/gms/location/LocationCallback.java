// Stand-in for play-services-location's LocationCallback (Google Play services is missing here):
// told of each new fix; both methods do nothing unless overridden.
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
