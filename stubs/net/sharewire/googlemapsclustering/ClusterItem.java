// Stand-in for google-maps-clustering's ClusterItem (not served in a form this build can use): a
// point the ClusterManager places on the map.
package net.sharewire.googlemapsclustering;

public interface ClusterItem {
    double getLatitude();

    double getLongitude();

    String getTitle();
}
