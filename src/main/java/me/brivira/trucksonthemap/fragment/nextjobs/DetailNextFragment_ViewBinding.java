/*
 * Binds the detail fragment's view fields to views in its inflated layout, and clears them again.
 * The constructor looks up each required view by id; a missing or wrongly typed view makes the
 * lookup throw, with the field's description in the message. unbind clears the stored target
 * first, so a second call throws IllegalStateException, and then sets every bound field to null.
 */
package me.brivira.trucksonthemap.fragment.nextjobs;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import me.brivira.trucksonthemap.R;

public class DetailNextFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private DetailNextFragment target;

  public DetailNextFragment_ViewBinding(DetailNextFragment target, View source) {
    this.target = target;

    target.feedback = Utils.findRequiredViewAsType(source, R.id.iv_detail_feedback, "field 'feedback'", ImageView.class);
    target.jobNumber = Utils.findRequiredViewAsType(source, R.id.tv_job_number, "field 'jobNumber'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.fragment_job_detail_map, "field 'mapView'", MapView.class);
    target.feedbackContainer = Utils.findRequiredViewAsType(source, R.id.top_feedback_container, "field 'feedbackContainer'", LinearLayout.class);
    target.bottomNextJobs = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_next_jobs, "field 'bottomNextJobs'", BottomNavigationView.class);
    target.jobItemContainer = Utils.findRequiredViewAsType(source, R.id.next_job_container, "field 'jobItemContainer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailNextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedback = null;
    target.jobNumber = null;
    target.mapView = null;
    target.feedbackContainer = null;
    target.bottomNextJobs = null;
    target.jobItemContainer = null;
  }
}
