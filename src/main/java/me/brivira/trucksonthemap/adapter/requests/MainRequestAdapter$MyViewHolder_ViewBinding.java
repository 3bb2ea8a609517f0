/*
 * Finds the job id text, the truckload text, the feedback image and the nested RecyclerView inside
 * a main job card and assigns them to the holder. Unbind sets them to null and throws if it is
 * called a second time.
 */
package me.brivira.trucksonthemap.adapter.requests;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class MainRequestAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MainRequestAdapter.MyViewHolder target;

  public MainRequestAdapter$MyViewHolder_ViewBinding(MainRequestAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.jobId = Utils.findRequiredViewAsType(source, R.id.tv_main_job_id, "field 'jobId'", TextView.class);
    target.truckload = Utils.findRequiredViewAsType(source, R.id.tv_main_truckload, "field 'truckload'", TextView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.iv_main_feedback, "field 'feedback'", ImageView.class);
    // The nested list is required, so the card layout must contain nested_content as a
    // RecyclerView or construction fails.
    target.nestedContent = Utils.findRequiredViewAsType(source, R.id.nested_content, "field 'nestedContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainRequestAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jobId = null;
    target.truckload = null;
    target.feedback = null;
    target.nestedContent = null;
  }
}
