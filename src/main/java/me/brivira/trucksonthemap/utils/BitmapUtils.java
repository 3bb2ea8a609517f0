package me.brivira.trucksonthemap.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Scales down, keeping the aspect ratio, so the longer side is at most maxSize; a bitmap that
     * already fits is returned as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        // For example, 4000x3000 with maxSize 1000 gives a scale of 0.25 and a 1000x750 result.
        float scale = (float) maxSize / Math.max(width, height);
        // Math.max(1, …) stops a thin side from rounding to 0, which createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
