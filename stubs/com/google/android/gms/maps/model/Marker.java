// Stand-in for play-services-maps' Marker (Google Play services is missing here): a marker on the
// stand-in map, drawn with its icon and, while its info window is shown, its title.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<? super Marker> owner;
    private final View view;
    private boolean infoWindowShown;

    /** Stand-in only: made by the stand-in map, which lists it in owner and draws it on view. */
    public Marker(MarkerOptions options, List<? super Marker> owner, View view) {
        this.options = options;
        this.owner = owner;
        this.view = view;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    /** Stand-in only: the icon given in the options, or null for the default pin. */
    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        view.invalidate();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        view.invalidate();
    }

    /** Takes the marker off the map; does nothing when it is already gone. */
    public void remove() {
        owner.remove(this);
        view.invalidate();
    }
}
