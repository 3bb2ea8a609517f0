// Stand-in for play-services-maps' MapView, whose renderer lives in Google Play services (missing
// here): a plain view that hands out one GoogleMap and draws what is set on it.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GoogleMap map;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Hands the map (the same one on every call) to the callback on the main thread after this
     * returns, then asks for a layout pass so that layout listeners added by the callback run.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Unlike the real method, nothing checks that this is called on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (map == null) {
                    map = new GoogleMap(MapView.this);
                }
                callback.onMapReady(map);
                requestLayout();
            }
        });
    }

    // The stand-in map has nothing to start or stop, so each lifecycle call is safe to repeat.

    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onStart() {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onStop() {
    }

    public final void onLowMemory() {
    }

    /** A map not yet handed out is not handed out any more. */
    public final void onDestroy() {
        destroyed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (map != null) {
            map.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return super.onTouchEvent(event);
        }
        // This handles taps only, where the real map also pans and zooms by gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onTap(event.getX(), event.getY());
        }
        return true;
    }
}
