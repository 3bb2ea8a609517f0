// Stand-in for play-services-maps' BitmapDescriptor (Google Play services is missing here): the
// image a marker is drawn with.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Stand-in only: the image, for the stand-in map to draw. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
