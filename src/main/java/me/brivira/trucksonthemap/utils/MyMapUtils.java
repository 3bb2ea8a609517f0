/*
 * Google Maps helpers: zoom and tilt constants, enabling the my-location layer with
 * MyLocationProvider as its source, building tinted and scaled marker icons from vector drawables,
 * comparing LatLng values and averaging a list of them. The default pin is built on its first
 * request and cached in a static field, so later calls return the same BitmapDescriptor.
 */
package me.brivira.trucksonthemap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.helper.MyLocationProvider;

public class MyMapUtils {

    public static final int LOCATION_REQUEST_CODE = 444;

    public static final float NORMAL_ZOOM = 16;

    public static final float BIG_ZOOM = 17;

    private static BitmapDescriptor defaultPin = null;

    public static final float DEFAULT_CITY_ZOOM = 13f;

    public static final int TILT_NONE = 0;

    public static final int TILT_HUDGE = 40;

    public static final float ULTRA_MINI_ZOOM = 10f;

    public static final float MINI_ZOOM = 12f;

    public static final float SMALL_ZOOM = 15f;



    /**
     * Returns false for a null map or when setMyLocationEnabled throws SecurityException because
     * location permission is missing. In that case the location source is never set, since
     * setLocationSource comes after setMyLocationEnabled.
     */
    public static boolean addLocationUpdates(GoogleMap googleMap){
        if (googleMap != null) {
            try {
                googleMap.setMyLocationEnabled(true);
                googleMap.setLocationSource(MyLocationProvider.getInstance());
                return true;
            } catch (SecurityException e1) {
                return false;
            }
        }
        return false;
    }

    /**
     * A fillColor of -1 skips tinting; any other value is treated as a color resource id and
     * applied with SRC_ATOP, which recolors the drawable's pixels while keeping their alpha.
     * mutate keeps the tint from reaching other drawables that share the same constant state. The
     * bitmap is then resized by scale before it becomes a descriptor.
     */
    public static BitmapDescriptor createIcon(int drawable, int fillColor, float scale) {

        Context context = MainApplication.getContext();

        Drawable vectorDrawable = VectorDrawableCompat.create(MainApplication.getContext().getResources(),drawable, null);
        if (fillColor != -1) {
            vectorDrawable.mutate().setColorFilter(context.getResources().getColor(fillColor), PorterDuff.Mode.SRC_ATOP);
        }

        Bitmap bmp = GraphicsUtils.resize(GraphicsUtils.drawableToBitmap(vectorDrawable), scale);

        return BitmapDescriptorFactory.fromBitmap(bmp);

    }

    public static BitmapDescriptor getDefaultPin(){
        if(defaultPin == null){
            // Built once, at scale 1.5, on the first call; later calls reuse the cached
            // descriptor.
            defaultPin = createIcon(R.drawable.pin, R.color.colorRed, 1.5f);
        }
        return defaultPin;
    }

    /**
     * Uses exact double equality, so points that differ by any rounding amount count as different,
     * and a null on either side gives false.
     */
    public static boolean sameLatLng(LatLng first, LatLng second){
        if(first!=null && second!=null){
            if(first.latitude == second.latitude && first.longitude == second.longitude){
                return true;
            }
        }
        return false;
    }

    /**
     * Plain arithmetic mean of latitudes and of longitudes, with null returned for a null or empty
     * list. For example, (10, 20) and (12, 24) give (11, 22), and longitudes 179 and -179 average
     * to 0.
     */
    public static LatLng calculateCenterOfLatLng(List<LatLng> latLngs){
        if(latLngs == null || latLngs.isEmpty() || latLngs.size() <= 0) return null;

        double x = 0;
        double y = 0;

        int listSize = latLngs.size();

        for (LatLng latLng : latLngs) {

            x += latLng.latitude;
            y += latLng.longitude;

        }

        return  new LatLng((x/listSize), (y/listSize));

    }
}
