// Stand-in for play-services-maps' LocationSource (Google Play services is missing here): feeds
// the my-location layer of the map.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
