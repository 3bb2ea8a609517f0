package me.brivira.trucksonthemap.utils;

import android.content.Context;
import android.content.res.Resources;

import me.brivira.trucksonthemap.MainApplication;

/**
 * Sizes in pixels; all but dp2px read the application's resources.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        // For example, 16dp at density 2.0 (xhdpi) gives 32px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight() {
        return MainApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height left for the app's window content below the status bar.
     */
    public static int getContentHeight() {
        return getScreenHeight() - getStatusBarHeight();
    }

    public static int getStatusBarHeight() {
        return getSystemDimension("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return getSystemDimension("navigation_bar_height");
    }

    /**
     * A platform dimension by name, 0 when the platform does not define it.
     */
    private static int getSystemDimension(String name) {
        Resources resources = MainApplication.getContext().getResources();
        // getIdentifier returns 0 when the platform has no such dimension.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
