/*
 * Fills MainRequestFragment's three view fields from the root view it is given, and unbind sets
 * them back to null so the fragment keeps no views after its view is destroyed. Each lookup is
 * required, so a layout missing jobCount, recyclerViewMain or title fails in the constructor
 * rather than leaving a field null.
 */
package me.brivira.trucksonthemap.fragment.requests;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

/**
 * Binds the title, job count badge and job list of MainRequestFragment.
 */
public class MainRequestFragment_ViewBinding implements Unbinder {
  private MainRequestFragment target;

  @UiThread
  public MainRequestFragment_ViewBinding(MainRequestFragment target, View source) {
    this.target = target;

    // These camelCase ids must exist in the inflated layout, or this line throws.
    target.jobCount = Utils.findRequiredViewAsType(source, R.id.jobCount, "field 'jobCount'", TextView.class);
    target.recyclerViewMain = Utils.findRequiredViewAsType(source, R.id.recyclerViewMain, "field 'recyclerViewMain'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRequestFragment target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jobCount = null;
    target.recyclerViewMain = null;
    target.title = null;
  }
}
