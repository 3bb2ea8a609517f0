// Stand-in for play-services-maps' MapsInitializer (Google Play services is missing here): the
// stand-in map needs no set-up, so this always succeeds.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns 0, success. */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
