// Stand-in for play-services-maps' OnMapReadyCallback (Google Play services is missing here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
