/*
 * Binds TrackerFragment's eight view fields by finding each id in the inflated view and checking
 * its type, and clears them again on unbind. Utils.findRequiredViewAsType throws if an id is
 * missing or its view has the wrong class, so the layout must contain all eight. unbind may run
 * only once per binding.
 */
package me.brivira.trucksonthemap.fragment.nextjobs;

import android.support.annotation.CallSuper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import me.brivira.trucksonthemap.R;

@SuppressWarnings("unchecked")
public class TrackerFragment_ViewBinding implements Unbinder {
    private TrackerFragment target;

    /**
     * Each description string names the field in the error raised when that view cannot be bound.
     */
    public TrackerFragment_ViewBinding(TrackerFragment target, View source) {
        this.target = target;

        target.trackerContainer = Utils.findRequiredViewAsType(source, R.id.tracker_container, "field 'trackerContainer'", CoordinatorLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.fragment_tracker_map, "field 'mapView'", MapView.class);
        target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", RelativeLayout.class);
        target.jobItemContainer = Utils.findRequiredViewAsType(source, R.id.tracker_job_card_container, "field 'jobItemContainer'", RecyclerView.class);
        target.llBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'llBottomSheet'", LinearLayout.class);
        target.feedbackContainer = Utils.findRequiredViewAsType(source, R.id.top_feedback_container, "field 'feedbackContainer'", LinearLayout.class);
        target.jobNumber = Utils.findRequiredViewAsType(source, R.id.tv_job_number, "field 'jobNumber'", TextView.class);
        target.feedback = Utils.findRequiredViewAsType(source, R.id.iv_detail_feedback, "field 'feedback'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        TrackerFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared so the fragment holds no references to the views after unbinding.
        target.trackerContainer = null;
        target.mapView = null;
        target.topContainer = null;
        target.jobItemContainer = null;
        target.llBottomSheet = null;
        target.feedbackContainer = null;
        target.jobNumber = null;
        target.feedback = null;
    }
}
