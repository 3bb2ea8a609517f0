/*
 * Fills MainDoneFragment's three view fields from the root view it is given, and unbind sets them
 * back to null so the fragment keeps no views once its view is gone. Every lookup is required, so
 * a layout missing one of the ids fails in the constructor instead of leaving a null field.
 */
package me.brivira.trucksonthemap.fragment.done;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

/**
 * Binds the title, job count and job list of MainDoneFragment.
 */
public class MainDoneFragment_ViewBinding implements Unbinder {
  private MainDoneFragment target;

  @UiThread
  public MainDoneFragment_ViewBinding(MainDoneFragment target, View source) {
    this.target = target;

    // Ids differ from the other list screens (tv_job_number, recycler_view_main, tv_title).
    target.jobNumber = Utils.findRequiredViewAsType(source, R.id.tv_job_number, "field 'jobNumber'", TextView.class);
    target.recyclerViewMain = Utils.findRequiredViewAsType(source, R.id.recycler_view_main, "field 'recyclerViewMain'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDoneFragment target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jobNumber = null;
    target.recyclerViewMain = null;
    target.title = null;
  }
}
