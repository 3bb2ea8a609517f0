/*
 * Shows styled toasts with the StyleableToast library on an Activity's UI thread: white text on a
 * dark blue background with square corners. The four public overloads choose long or short
 * duration and take either a string resource id or text, then pass everything to toastMaker, which
 * can post the work 900 ms later on the main looper. Every overload returns null; the toast is
 * shown as a side effect and is not returned.
 */
package me.brivira.trucksonthemap.utils;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.muddzdev.styleabletoastlibrary.StyleableToast;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;

public class ToastUtils {

    /**
     * The id is resolved immediately against the application context's resources, so an unknown id
     * throws here, before any delay.
     */
    public static <T extends ContextThemeWrapper> Toast toastMakerLong(T context, int message, boolean delayed) {
        return toastMaker(context, MainApplication.getContext().getResources().getString(message), Toast.LENGTH_LONG, delayed);
    }

    public static <T extends ContextThemeWrapper> Toast toastMakerLong(T context, String message, boolean delayed) {
        return toastMaker(context, message, Toast.LENGTH_LONG, delayed);
    }

    public static <T extends ContextThemeWrapper> Toast toastMakerShort(T context, int message, boolean delayed) {
        return toastMaker(context, MainApplication.getContext().getResources().getString(message), Toast.LENGTH_SHORT, delayed);
    }

    public static <T extends ContextThemeWrapper> Toast toastMakerShort(T context, String message, boolean delayed) {
        return toastMaker(context, message, Toast.LENGTH_SHORT, delayed);
    }

    /**
     * A null context, or one that is not an Activity, shows nothing. The Activity is needed
     * because runOnUiThread belongs to Activity.
     */
    private static <T extends ContextThemeWrapper> Toast toastMaker(T context, String message, int length, boolean delayed){
        if(context != null){
            if(!(context instanceof Activity)){
                return null;
            }
            if(delayed) {
                // The delayed runnable already runs on the main looper, so the inner runOnUiThread
                // executes immediately on that thread. The 900 ms delay counts from this call.
                Handler mainHandler = new Handler(context.getMainLooper());
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                makeToast((Activity) context, message, length);
                            }
                        });
                    }
                }, 900);
            }else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        makeToast((Activity) context, message, length);
                    }
                });
            }
        }
        return null;
    }

    private static void makeToast(Activity context, String message, int length) {
        // Colors come from the given Activity's resources; the corner radius of 0 gives square
        // corners.
        if(context != null){
            new StyleableToast.Builder(context)
                    .text(message)
                    .textColor(ContextCompat.getColor(context, R.color.colorWhite))
                    .backgroundColor(ContextCompat.getColor(context, R.color.colorCustomBlueDark))
                    .cornerRadius(0)
                    .length(length)
                    .show();
        }
    }
}
