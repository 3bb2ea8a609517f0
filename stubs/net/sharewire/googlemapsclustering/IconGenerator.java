// Stand-in for google-maps-clustering's IconGenerator (not served in a form this build can use):
// gives the marker icon of an item. The stand-in ClusterManager never groups items, so no cluster
// icon is asked for.
package net.sharewire.googlemapsclustering;

import com.google.android.gms.maps.model.BitmapDescriptor;

public interface IconGenerator<T extends ClusterItem> {
    BitmapDescriptor getClusterItemIcon(T clusterItem);
}
