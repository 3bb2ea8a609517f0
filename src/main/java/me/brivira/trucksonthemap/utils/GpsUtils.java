package me.brivira.trucksonthemap.utils;

import android.content.Context;
import android.location.LocationManager;

import me.brivira.trucksonthemap.MainApplication;

public class GpsUtils {

    /**
     * Whether the GPS provider is switched on; false when the location service is missing.
     */
    public static boolean isEnabled() {
        LocationManager manager = (LocationManager) MainApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network location alone still gives false.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
