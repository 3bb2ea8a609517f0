package me.brivira.trucksonthemap.fragment.nextjobs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

/**
 * Binds the title, job count badge and job list of MainNextFragment. The fragment carries no
 * annotations; the ids are those of fragment_main_next, named as in fragment_main_request.
 */
public class MainNextFragment_ViewBinding implements Unbinder {
  private MainNextFragment target;

  @UiThread
  public MainNextFragment_ViewBinding(MainNextFragment target, View source) {
    this.target = target;

    // These ids are also bound by MainRequestFragment_ViewBinding; renaming one breaks both
    // bindings.
    target.jobCount = Utils.findRequiredViewAsType(source, R.id.jobCount, "field 'jobCount'", TextView.class);
    target.recyclerViewMain = Utils.findRequiredViewAsType(source, R.id.recyclerViewMain, "field 'recyclerViewMain'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNextFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are null from here on and must not be read after unbind.
    target.jobCount = null;
    target.recyclerViewMain = null;
    target.title = null;
  }
}
