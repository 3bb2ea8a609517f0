// Stand-in for play-services-base's ConnectionResult (Google Play services is missing here): only
// named by the app; the stand-in GoogleApiClient always connects.
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
