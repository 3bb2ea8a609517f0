/*
 * Turns every finger lift on the bottom sheet into a toggle between expanded and collapsed. A
 * slide callback, registered from both constructors, records whether the sheet was last near fully
 * open or near closed. onTouchEvent reads that flag on ACTION_UP, asks for the opposite state, and
 * then passes the event on to the base behaviour.
 */
package me.brivira.trucksonthemap.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class MyBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Starts false, so the first finger lift expands the sheet; only onSlide changes it
     * afterwards.
     */
    private boolean isExpanded = false;

    public MyBottomSheetBehavior() {
        listenForSlideEvents();
    }

    public MyBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        listenForSlideEvents();
    }

    /**
     * setBottomSheetCallback keeps a single callback, so setting another one elsewhere replaces
     * this one and the flag stops updating.
     */
    void listenForSlideEvents() {
        // Below is the code used to listen for slide events
        setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {

            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
                Log.d("SLIDE", "offset: " + slideOffset);
                // Offsets between 0.1 and 0.9 leave the flag unchanged, so at 0.5 during a drag
                // the last extreme reached still decides the next toggle.
                if (slideOffset < 0.1) {
                    Log.d("SLIDE", "is collapsed");
                    isExpanded = false;
                } else if (slideOffset > 0.9) {
                    Log.d("SLIDE", "is expanded");
                    isExpanded = true;
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // When the user lifts their finger, toggle the sheet state
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Log.d("UP", "onTouchEvent:");
            if (isExpanded) {
                Log.d("DOWN", "collapse:");
                setState(STATE_COLLAPSED);
            } else {
                Log.d("DOWN", "expand:");
                setState(STATE_EXPANDED);
            }
        }

        // The new target state is requested before the base behaviour handles the same ACTION_UP.
        return super.onTouchEvent(parent, child, event);
    }

}
