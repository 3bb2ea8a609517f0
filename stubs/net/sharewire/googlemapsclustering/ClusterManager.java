// Stand-in for google-maps-clustering's ClusterManager (not served in a form this build can use):
// places one marker per item on the map, without grouping nearby items.
package net.sharewire.googlemapsclustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener {
    private final GoogleMap googleMap;
    private final List<T> items = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private IconGenerator<T> iconGenerator;

    /** Leaves the map's marker click listener as it is. */
    public ClusterManager(Context context, GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /** Replaces the markers of the earlier items with one marker per item. */
    public void setItems(List<T> clusterItems) {
        items.clear();
        items.addAll(clusterItems);
        placeMarkers();
    }

    public void setIconGenerator(IconGenerator<T> iconGenerator) {
        this.iconGenerator = iconGenerator;
        placeMarkers();
    }

    /** Without grouping, a camera move changes nothing. */
    @Override
    public void onCameraIdle() {
    }

    private void placeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (T item : items) {
            markers.add(googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(item.getLatitude(), item.getLongitude()))
                    .title(item.getTitle())
                    .icon(iconGenerator != null ? iconGenerator.getClusterItemIcon(item) : null)));
        }
    }
}
