/*
 * Static checks comparing the device's API level with named Android releases. Every min check is
 * inclusive (>=), and underNougat is exactly the opposite of minNougat.
 */
package me.brivira.trucksonthemap.helper;

import android.os.Build;

public class SDKUtils {

    public static boolean minOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean minNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
    public static boolean underNougat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /**
     * True from API 23 on, when location permissions must be checked at runtime, as
     * MyLocationProvider.allPermissionsGranted does.
     */
    public static boolean minMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean minLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean minKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
    public static boolean minJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean minHonycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
