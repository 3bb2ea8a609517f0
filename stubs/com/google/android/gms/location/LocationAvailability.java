// Stand-in for play-services-location's LocationAvailability (Google Play services is missing
// here): only named by the app; the stand-in client never sends one.
package com.google.android.gms.location;

public final class LocationAvailability {
    private LocationAvailability() {
    }
}
