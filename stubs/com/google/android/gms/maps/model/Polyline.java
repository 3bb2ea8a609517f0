// Stand-in for play-services-maps' Polyline (Google Play services is missing here): a line on the
// stand-in map through its points in order.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<? super Polyline> owner;
    private final View view;

    /** Stand-in only: made by the stand-in map, which lists it in owner and draws it on view. */
    public Polyline(PolylineOptions options, List<? super Polyline> owner, View view) {
        this.options = options;
        this.owner = owner;
        this.view = view;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public int getColor() {
        return options.getColor();
    }

    /** Takes the line off the map; does nothing when it is already gone. */
    public void remove() {
        owner.remove(this);
        view.invalidate();
    }
}
