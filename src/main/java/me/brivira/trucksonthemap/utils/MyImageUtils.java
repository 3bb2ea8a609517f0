/*
 * Loads a photo from a content uri at a reduced size and turns it upright. It reads the image
 * three times: once for its dimensions, once to decode it with a sample size chosen from them, and
 * once for the EXIF orientation. The rotation step only runs when there is a turn to make, and
 * only on Nougat or later.
 */
package me.brivira.trucksonthemap.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

import me.brivira.trucksonthemap.MainApplication;

public class MyImageUtils {

    /**
     * Decodes a camera photo with the smallest power-of-two sampling that keeps its longer side
     * within MainApplication.getMaxImageSize(), then turns it upright by its EXIF orientation.
     * Throws IOException when the uri cannot be read or decoded.
     */
    public static Bitmap handleSamplingAndRotationBitmap(Uri uri) throws IOException {
        ContentResolver resolver = MainApplication.getContext().getContentResolver();
        int maxSize = MainApplication.getMaxImageSize();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds only: outWidth and outHeight are filled and no pixels are decoded.
        options.inJustDecodeBounds = true;
        InputStream stream = resolver.openInputStream(uri);
        BitmapFactory.decodeStream(stream, null, options);
        // The stream is used up, so the pixel decode below opens a fresh one.
        stream.close();

        options.inSampleSize = 1;
        // Integer division. For example 4000x3000 with maxSize 1024 gives 4000/1, then 4000/2 =
        // 2000, both over the limit, then 4000/4 = 1000, which fits, so the sample is 4 and the
        // image decodes near 1000x750. If the bounds pass fails, outWidth and outHeight are -1,
        // the loop ends at 1, and the decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Reopened because a content stream cannot be rewound after the bounds pass.
        stream = resolver.openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        stream.close();
        // Covers unreadable or non-image content that decodes to nothing.
        if (bitmap == null) {
            throw new IOException("Could not decode " + uri);
        }

        // A third stream is opened here, after the pixels are decoded.
        int degrees = getRotationDegrees(resolver, uri);
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Makes a rotated copy with filtering; for 90 or 270 degrees the width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Reading EXIF from a stream needs Nougat; earlier releases keep the image as decoded.
     */
    private static int getRotationDegrees(ContentResolver resolver, Uri uri) throws IOException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0;
        }
        InputStream stream = resolver.openInputStream(uri);
        // A missing tag reads as normal, so the image is kept as decoded.
        int orientation = new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        stream.close();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            // Flipped and transposed orientations fall here too and are not rotated.
            default:
                return 0;
        }
    }
}
