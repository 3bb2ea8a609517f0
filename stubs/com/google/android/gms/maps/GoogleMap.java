// Stand-in for play-services-maps' GoogleMap, whose renderer lives in Google Play services
// (missing here): keeps the markers, lines, camera and my-location flag set on it, and draws them
// plainly on its MapView, longitude to the right and latitude up, on a blank ground.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MAX_ZOOM = 21;

    private final MapView view;
    private final float density;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private LatLngBounds bounds;
    private int padding;
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private Location sourceLocation;
    private boolean loaded;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;

    private final LocationSource.OnLocationChangedListener sourceListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            sourceLocation = location;
            view.invalidate();
        }
    };

    GoogleMap(MapView view) {
        this.view = view;
        density = view.getResources().getDisplayMetrics().density;
    }

    public final void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public final Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("a marker needs a position");
        }
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, view);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * As on a device, turning the layer on needs a location permission. The device is drawn from
     * the location source when one is set, else from the platform's last known fix.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled && !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            throw new SecurityException("my location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        if (locationSource != null && enabled != myLocationEnabled) {
            if (enabled) {
                locationSource.activate(sourceListener);
            } else {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        sourceLocation = null;
        if (source != null && myLocationEnabled) {
            source.activate(sourceListener);
        }
    }

    public final void moveCamera(CameraUpdate update) {
        bounds = update.bounds;
        padding = update.padding;
        // The real map throws IllegalStateException for a bounds update made before the view is
        // laid out. Here the box is kept and the camera is centred on it at once. fitBounds then
        // sets the zoom at the next draw or getCameraPosition call, once the view has a size.
        if (update.bounds != null) {
            camera = new CameraPosition(update.bounds.getCenter(), camera.zoom, camera.tilt, camera.bearing);
            fitBounds();
        } else if (update.position != null) {
            camera = update.position;
        } else {
            camera = new CameraPosition(update.target, update.zoom, camera.tilt, camera.bearing);
        }
        view.invalidate();
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    /** The stand-in moves at once, then tells the callback the move has finished. */
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public final CameraPosition getCameraPosition() {
        fitBounds();
        return camera;
    }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) {
            postMapLoaded();
        }
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** Gives the callback, later on the main thread, the map as drawn now (null before layout). */
    public final void snapshot(final SnapshotReadyCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    draw(new Canvas(bitmap));
                }
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    /** Stand-in only: the markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Stand-in only: the lines on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    /** Stand-in only: the box the camera was last fitted to, null after a move to a point. */
    public LatLngBounds getCameraBounds() {
        return bounds;
    }

    /** Once the view is laid out, zooms so that the whole box shows inside the padding. */
    private void fitBounds() {
        int width = view.getWidth() - 2 * padding;
        int height = view.getHeight() - 2 * padding;
        if (bounds == null || width <= 0 || height <= 0) {
            return;
        }
        double degrees = Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
                (bounds.northeast.latitude - bounds.southwest.latitude) * width / height);
        double zoom = degrees > 0 ? Math.log(width * 360 / (256 * density * degrees)) / Math.log(2) : MAX_ZOOM;
        camera = new CameraPosition(camera.target, (float) Math.min(zoom, MAX_ZOOM), camera.tilt, camera.bearing);
    }

    /**
     * Degrees become pixels at one fixed scale on both axes, unlike the real map's Mercator
     * projection, and tilt and bearing are ignored; at zoom 2 and density 1, one degree is 256 * 4
     * / 360, about 2.84 pixels.
     */
    private PointF toScreen(LatLng point) {
        double pixelsPerDegree = 256 * density * Math.pow(2, camera.zoom) / 360;
        return new PointF((float) (view.getWidth() / 2.0 + (point.longitude - camera.target.longitude) * pixelsPerDegree),
                (float) (view.getHeight() / 2.0 - (point.latitude - camera.target.latitude) * pixelsPerDegree));
    }

    private boolean hasPermission(String permission) {
        return view.getContext().checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private Location myLocation() {
        // With no source set, the dot is the platform's last known fix, read only when the map
        // draws, so it does not follow the device as the real layer does; with no fix or no
        // permission, no dot is drawn.
        if (!myLocationEnabled || locationSource != null) {
            return myLocationEnabled ? sourceLocation : null;
        }
        try {
            LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
            return manager != null ? manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER) : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    private void postMapLoaded() {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedCallback != null) {
                    mapLoadedCallback.onMapLoaded();
                }
            }
        });
    }

    /** Lines first, then markers (icon, or a red dot), open titles and the device's blue dot. */
    void draw(Canvas canvas) {
        fitBounds();
        canvas.drawColor(Color.rgb(233, 229, 220));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Path path = new Path();
            List<LatLng> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                PointF p = toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        for (Marker marker : markers) {
            PointF p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            float top = p.y - 16 * density;
            if (icon != null) {
                top = p.y - icon.getHeight();
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, top, paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y - 8 * density, 8 * density, paint);
            }
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), p.x, top - 4 * density, paint);
            }
        }
        Location location = myLocation();
        if (location != null) {
            PointF p = toScreen(new LatLng(location.getLatitude(), location.getLongitude()));
            paint.setColor(Color.rgb(66, 133, 244));
            canvas.drawCircle(p.x, p.y, 7 * density, paint);
        }
        // The loaded callback is posted after the first draw of the blank ground, not after map
        // tiles finish rendering as on the real map.
        if (!loaded) {
            loaded = true;
            postMapLoaded();
        }
    }

    /** A tap near a marker goes to the click listener, else opens its title; elsewhere it closes them. */
    void onTap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF p = toScreen(marker.getPosition());
            if (Math.hypot(p.x - x, p.y - 16 * density - y) < 24 * density) {
                // With no listener, or one that returns false, the real map also moves the camera
                // to the marker; here only the title opens.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        for (Marker marker : markers) {
            marker.hideInfoWindow();
        }
    }
}
