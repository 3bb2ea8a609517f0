/*
 * Binds the four views of a job summary card, including its nested list, by id, casting each to
 * its field's type, and nulls them on unbind. A missing id or wrong view class makes the
 * constructor fail with an error that names the field.
 */
package me.brivira.trucksonthemap.adapter.nextjobs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class MainNextAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MainNextAdapter.MyViewHolder target;

  @UiThread
  public MainNextAdapter$MyViewHolder_ViewBinding(MainNextAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.jobId = Utils.findRequiredViewAsType(source, R.id.tv_main_job_id, "field 'jobId'", TextView.class);
    target.truckload = Utils.findRequiredViewAsType(source, R.id.tv_main_truckload, "field 'truckload'", TextView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.iv_main_feedback, "field 'feedback'", ImageView.class);
    target.nestedContent = Utils.findRequiredViewAsType(source, R.id.nested_content, "field 'nestedContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNextAdapter.MyViewHolder target = this.target;
    // target is cleared first, so unbind works once and a repeat call throws instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jobId = null;
    target.truckload = null;
    target.feedback = null;
    target.nestedContent = null;
  }
}
