/*
 * Connects DetailDoneFragment's six view fields to views found by id in its inflated layout and
 * clears them again. The constructor looks up each view and fails with IllegalStateException if it
 * is missing or of the wrong type. unbind sets the target and all fields to null, so the fragment
 * must not touch those views afterwards.
 */
package me.brivira.trucksonthemap.fragment.done;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class DetailDoneFragment_ViewBinding implements Unbinder {
  private DetailDoneFragment target;

  @UiThread
  public DetailDoneFragment_ViewBinding(DetailDoneFragment target, View source) {
    this.target = target;

    // Each lookup is required; the quoted field name appears in the exception message when the
    // view is missing.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.jobCount = Utils.findRequiredViewAsType(source, R.id.tv_job_count, "field 'jobCount'", TextView.class);
    target.jobNumber = Utils.findRequiredViewAsType(source, R.id.tv_job_number, "field 'jobNumber'", TextView.class);
    target.truckLoad = Utils.findRequiredViewAsType(source, R.id.tv_truckload, "field 'truckLoad'", TextView.class);
    target.jobItemContainer = Utils.findRequiredViewAsType(source, R.id.job_card_container, "field 'jobItemContainer'", RecyclerView.class);
    target.bottomDone = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_done, "field 'bottomDone'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDoneFragment target = this.target;
    // The target reference doubles as a flag: once cleared, any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.jobCount = null;
    target.jobNumber = null;
    target.truckLoad = null;
    target.jobItemContainer = null;
    target.bottomDone = null;
  }
}
