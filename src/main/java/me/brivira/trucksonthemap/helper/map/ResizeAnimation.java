/*
 * Drives a view's height frame by frame from a start to an end value.
 */
package me.brivira.trucksonthemap.helper.map;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout height from one value to another set through setParams.
 */
public class ResizeAnimation extends Animation {

    private View view;
    private int startHeight;
    private int endHeight;

    public ResizeAnimation(View view) {
        this.view = view;
    }

    /**
     * Call before the animation starts; until then both heights are 0.
     */
    public void setParams(int startHeight, int endHeight) {
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend of the two heights, for example start 100, end 300 at interpolatedTime 0.5
        // gives 100 + 200 * 0.5 = 200, cast down to an int.
        view.getLayoutParams().height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        // Changing the params alone does not remeasure the view; this call does.
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework the view's bounds change while this runs.
        return true;
    }
}
