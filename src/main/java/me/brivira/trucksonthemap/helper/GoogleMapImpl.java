/*
 * Wraps one GoogleMap instance: it keeps the markers and polylines it added, moves the camera,
 * tracks the marker whose info window is open and takes map snapshots for subscribers. Call
 * install once to initialize the Maps SDK, then createInstance, then attachGoogleMap before any
 * add, move or clustering call; the add methods throw while no map is attached. The first camera
 * move uses a tilted, rotated view and later moves a flat target-and-zoom update, and callers
 * passing !firstCameraPosition jump on the first move and animate afterwards. Snapshots are taken
 * when the map finishes loading and on each date-time change, then stored and passed to the
 * non-null subscribers.
 */
package me.brivira.trucksonthemap.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.utils.LocationUtils;
import me.brivira.trucksonthemap.utils.MyMapUtils;
import me.brivira.trucksonthemap.utils.ScreenUtils;

import net.sharewire.googlemapsclustering.ClusterItem;
import net.sharewire.googlemapsclustering.ClusterManager;
import net.sharewire.googlemapsclustering.IconGenerator;

public class GoogleMapImpl<T extends ClusterItem> extends SubscribeExtension<GoogleMap.SnapshotReadyCallback>
        implements DateTimeChangeCallback, GoogleMap.OnMapLoadedCallback, BackPressCallback {

    /**
     * Radius of 30 * 1000 = 30,000 m around the fixed city coordinates inside which
     * moveDefaultZoom plays its two-step start movement.
     */
    private static final int ENABLED_MAX_START_DISTANCE_IN_METERS_FOR_START_DELAY_AND_UX = 30 * 1000;

    /**
     * Milliseconds between the jump to the city view and the move to the requested target in
     * moveDefaultZoom's delayed branch.
     */
    private static final int FIRST_UX_DELAY = 750;

    private Context context = null;

    public GoogleMap googleMap = null;

    /**
     * True until the first move that reaches a map; it selects the tilted camera for that move
     * and, passed as !firstCameraPosition, turns off animation for it.
     */
    private boolean firstCameraPosition = true;

    /**
     * Only markers and polylines added through this class are tracked here; clearAllMap drops
     * these references after googleMap.clear() has removed the objects from the map.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    /**
     * Most recent bitmap from createSnapshot; null until the first snapshot arrives or after
     * clearSnapshot, which lets the next onMapLoaded take a new one.
     */
    private Bitmap lastSnapshot = null;

    private ClusterManager<T> clusterManager = null;

    /**
     * Marker whose info window was opened through showInfoPanel; onBackPressed uses it to close
     * that window.
     */
    private Marker selectedMarker = null;

    private GoogleMapImpl(Context context) {
        this.context = context;
    }

    public static void install() {
        MapsInitializer.initialize(MainApplication.getContext());
    }

    public static GoogleMapImpl createInstance(Context context) {
        return new GoogleMapImpl(context);
    }

    /**
     * Must run before the add, move and clustering methods, which rely on googleMap and
     * clusterManager being set. Registering this object as load callback is what triggers the
     * first snapshot.
     */
    public void attachGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setOnMapLoadedCallback(this);

        clusterManager = new ClusterManager<>(context, googleMap);

        // Returning true from the listener consumes the click, so the map does not open the info
        // window or move the camera on its own; showInfoPanel opens the window and records the
        // marker instead.
        this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return showInfoPanel(marker);
            }
        });
    }

    public boolean showInfoPanel(Marker marker) {
        if (marker != null) {
            marker.showInfoWindow();
            selectedMarker = marker;
            return true;
        }

        return false;
    }

    public boolean hideSelectedMarker() {
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
            selectedMarker = null;
            return true;
        }

        return false;
    }

    public boolean hasSelectedMarker() {
        return selectedMarker != null;
    }

    public final boolean hasGoogleMap() {
        return googleMap != null;
    }

    /**
     * True only when at least one polyline and at least one marker have been added through this
     * class.
     */
    public boolean hasObjectInGoogleMap() {
        return hasPolylinesInGoogleMap() && hasAddedMarkres();
    }


    public boolean hasPolylinesInGoogleMap() {
        return polylines != null && !polylines.isEmpty() && polylines.size() > 0;
    }

    public boolean hasAddedMarkres() {
        return markers != null && !markers.isEmpty() && markers.size() > 0;
    }

    public boolean hasAddedPolylines() {
        return polylines != null && !polylines.isEmpty() && polylines.size() > 0;
    }

    /**
     * Returns null, not an empty list, when no markers are tracked; null entries in the list are
     * skipped.
     */
    public List<LatLng> getAddedMarkerLatLng() {
        if (hasAddedMarkres()) {
            List<LatLng> result = new ArrayList<>();

            for (Marker marker : markers) {
                if (marker != null) {
                    result.add(marker.getPosition());
                }
            }

            return result;
        }

        return null;
    }

    public boolean moveDefaultZoom(final LatLng defaultZoom, final float zoom) {
        return moveDefaultZoom(defaultZoom, zoom, false);
    }

    /**
     * With delay set and a target within 30 km of the city coordinates, jumps to the city view at
     * once and moves to the target 750 ms later, returning true. Example: first call, target 10 km
     * away: the city move is not animated and clears firstCameraPosition, so the delayed move
     * animates over 2000 ms with a flat update. Otherwise, if markers are tracked, the target or
     * the current position is used; with no markers the city view is shown.
     */
    public boolean moveDefaultZoom(final LatLng defaultZoom, final float zoom, boolean delay) {
        if (delay
                && enabledStartDelay(defaultZoom)
        ) {

            moveToDefaultCityPosition(!firstCameraPosition);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveToPosition(defaultZoom, !firstCameraPosition, zoom);
                }
            }, FIRST_UX_DELAY);

            return true;
        } else if (hasAddedMarkres()) {
            if (defaultZoom != null) {
                return moveToPosition(defaultZoom, !firstCameraPosition, zoom);
            } else {
                return moveToCurrentPosition(!firstCameraPosition);
            }

        } else {
            return moveToDefaultCityPosition(!firstCameraPosition);
        }
    }

    /**
     * Measures the distance from the fixed city coordinates to the target with LocationUtils; a
     * null target leaves selectedLocation at its initial coordinates.
     */
    private boolean enabledStartDelay(LatLng selected) {
        Location cityPosition = new Location("");
        cityPosition.setLatitude(47.497912);
        cityPosition.setLongitude(19.040235);

        Location selectedLocation = new Location("");
        if (selected != null) {
            selectedLocation.setLatitude(selected.latitude);
            selectedLocation.setLongitude(selected.longitude);
        }

        return LocationUtils.calculateDistance(cityPosition, selectedLocation) < ENABLED_MAX_START_DISTANCE_IN_METERS_FOR_START_DELAY_AND_UX;
    }

    public boolean moveToCurrentPosition() {
        return moveToCurrentPosition(true);
    }

    /**
     * Uses the last known location at zoom 15; when MyLocationProvider has none, moveToPosition
     * falls back to the city view.
     */
    public boolean moveToCurrentPosition(boolean animate) {
        return moveToPosition(MyLocationProvider.getLastLatLng(), animate, 15f);
    }

    public boolean moveToDefaultCityPosition() {
        return moveToDefaultCityPosition(!firstCameraPosition);
    }

    public boolean moveToDefaultCityPosition(boolean animate) {
        return moveToPosition(new LatLng(47.497912, 19.040235), animate, MyMapUtils.DEFAULT_CITY_ZOOM);
    }

    public boolean moveToPosition(LatLng latLng) {
        return moveToPosition(latLng, true, 17);
    }

    public boolean moveToCurrentPosition(float zoom) {
        return moveToPosition(MyLocationProvider.getLastLatLng(), true, zoom);
    }

    /**
     * A null target falls back to the city view, which always has a target, so the recursion ends
     * there. Returns false without moving when no map is attached. The animated path takes 2000
     * ms.
     */
    public boolean moveToPosition(LatLng latLng, boolean animate, float zoom) {
        if (latLng != null) {
            if (googleMap != null) {
                CameraUpdate cameraUpdate;
                // Only the first move sets a bearing of -20 and a tilt of 50 degrees; later moves
                // specify just the target and zoom.
                if (firstCameraPosition) {
                    cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().
                            target(latLng).zoom(zoom).bearing(-20).tilt(50).build());
                } else {
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
                }

                if (animate) {
                    googleMap.animateCamera(cameraUpdate, 2000, null);
                } else {
                    googleMap.moveCamera(cameraUpdate);
                }

                // Cleared only after a move was issued, so a call made before a map is attached
                // keeps the first-move styling for the next attempt.
                firstCameraPosition = false;

                return true;
            }

            return false;
        }

        return moveToDefaultCityPosition(!firstCameraPosition);
    }

    /**
     * Fits the camera to the bounds of every tracked marker with a 50 dp margin converted to
     * pixels. Returns false when there are no markers or no map.
     */
    public boolean moveToPositionWithBound(boolean animate) {
        CameraUpdate cameraUpdate;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (markers.size() > 0) {
            for (Marker m : markers) {
                builder.include(m.getPosition());
            }

            LatLngBounds bounds = builder.build();
            int padding = 50;

            if (googleMap != null) {
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, ScreenUtils.dp2px(context, padding));
                if (animate) {
                    googleMap.animateCamera(cameraUpdate, 2000, null);
                } else {
                    googleMap.moveCamera(cameraUpdate);
                }

                return true;
            }
        }

        return false;
    }

    public Marker findMarker(Marker marker) {
        return findMarker(marker != null ? marker.getPosition() : null);
    }

    /**
     * Matches on exact LatLng equality and returns the first tracked marker at that position, or
     * null.
     */
    public Marker findMarker(LatLng latLng) {
        if (hasAddedMarkres() && latLng != null) {
            for (Marker marker : markers) {
                if (marker != null && marker.getPosition().equals(latLng)) {
                    return marker;
                }
            }
        }

        return null;
    }

    /**
     * Returns the argument itself when an equal polyline is tracked, otherwise null;
     * removePolyLine uses it as a membership test.
     */
    public Polyline findPolyline(Polyline polyline) {
        if (hasAddedPolylines() && polyline != null) {
            for (Polyline item : polylines) {
                if (item.equals(polyline)) {
                    return polyline;
                }
            }
        }

        return null;
    }

    public boolean addPolyline(PolylineOptions polylineOptions) {
        if (googleMap != null && polylineOptions != null) {
            Polyline polyline = googleMap.addPolyline(polylineOptions);
            if (polyline != null) {
                polylines.add(polyline);
                return true;
            }
        }

        return false;
    }

    /**
     * Removes the polyline from the map and from the tracked list only when it is tracked; returns
     * false otherwise.
     */
    public boolean removePolyLine(Polyline polyline) {
        if (findPolyline(polyline) != null) {
            polyline.remove();
            polylines.remove(polyline);
            return true;
        }

        return false;
    }

    /**
     * Throws NullPointerException when no map is attached, before the options are examined.
     * Returns false for a null or empty array.
     */
    public boolean addMarkers(MarkerOptions... markers) {
        checkGoogleMap();

        if (markers != null && markers.length > 0) {
            for (MarkerOptions marker : markers) {
                this.markers.add(googleMap.addMarker(marker));
            }

            return true;
        }

        return false;
    }

    /**
     * Also throws when no map is attached; returns null only for null options.
     */
    public Marker addMarker(MarkerOptions markerOptions) {
        checkGoogleMap();

        if (markerOptions != null) {
            Marker marker = googleMap.addMarker(markerOptions);
            markers.add(marker);
            return marker;
        }

        return null;
    }

    /**
     * Does nothing for a null or empty list. Otherwise clears the whole map and both tracked
     * lists, hands the items to the cluster manager, applies the icon generator when one is given
     * and registers the manager as camera-idle listener so it is called each time the camera
     * stops.
     */
    @Deprecated
    public boolean setupClusteredMarkers(List<T> markers, IconGenerator<T> iconGenerator) {
        if (markers != null && !markers.isEmpty()) {
            clearAllMap();

            clusterManager.setItems(markers);

            if (iconGenerator != null) {
                clusterManager.setIconGenerator(iconGenerator);
            }

            googleMap.setOnCameraIdleListener(clusterManager);
        }

        return false;
    }

    /**
     * Matches by position through findMarker, but removes the passed marker itself from the map
     * and from the list.
     */
    public boolean removeMarker(Marker marker) {
        if (findMarker(marker) != null) {
            marker.remove();
            markers.remove(marker);
            return true;
        }

        return false;
    }


    public void updateMarker(String markerTitle){

    }

    /**
     * Removes every tracked marker whose title equals current, ignoring case.
     */
    public void removeMarker(String current){
        if(markers.size() > 0){
            // iterate over a copy, removeMarker(Marker) modifies the list
            for (Marker m: new ArrayList<>(markers)) {
                // A marker with a null title never matches.
                if(current.equalsIgnoreCase(m.getTitle())){
                    removeMarker(m);
                }
            }
        }
    }

    private void checkGoogleMap() {
        if (googleMap == null) {
            throw new NullPointerException("Google map must be not null");
        }
    }

    /**
     * Removes each tracked marker from the map, then forgets them; polylines and other map content
     * stay.
     */
    public final void clearAllMarkersFromMap() {
        if (hasAddedMarkres()) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
    }

    public final void clearAllPolylinesFromMap() {
        if (hasAddedPolylines()) {
            for (Polyline polyline : polylines) {
                polyline.remove();
            }

            polylines.clear();
        }
    }

    /**
     * Clears everything on the map, clustered markers included, but leaves the tracked lists
     * untouched; clearAllMap empties them as well.
     */
    public final void clearMapBasic() {
        if (googleMap != null) {
            googleMap.clear();
        }
    }

    public final void clearAllMap() {
        clearMapBasic();
        markers.clear();
        polylines.clear();
    }

    public boolean isFirstCameraPosition() {
        return firstCameraPosition;
    }

    private void createFirstSnapshot() {
        if (lastSnapshot == null) {
            createSnapshot();
        }
    }

    /**
     * Asynchronous: the bitmap arrives later in the callback, which stores it before passing it
     * on. Nothing happens without a map.
     */
    public void createSnapshot() {
        if (googleMap != null) {
            googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    lastSnapshot = bitmap;

                    if (hasSubscribers()) {
                        for (GoogleMap.SnapshotReadyCallback subscriber : getSubscribers()) {
                            if (subscriber != null) {
                                subscriber.onSnapshotReady(bitmap);
                            }
                        }
                    }


                }
            });
        }
    }

    public void clearSnapshot() {
        lastSnapshot = null;
    }

    public Bitmap getLastSnapshot() {
        return lastSnapshot;
    }

    /*
        Events
    */

    @Override
    public void onDateTimeChanged(long newTimestampt, String dateFormatted, String timeFormatted) {
        // Every date-time change retakes the snapshot; the new timestamp and formatted strings are
        // not used.
        createSnapshot();
    }

    @Override
    public void onMapLoaded() {
        // Takes a snapshot only if none is stored, so a reload keeps the existing bitmap unless
        // clearSnapshot ran first.
        createFirstSnapshot();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false after closing the open info window and true when no marker was selected.
        if (hasSelectedMarker()) {
            hideSelectedMarker();
            return false;
        } else {
            return true;
        }
    }
}
