/*
 * Connects a MainDoneAdapter.MyViewHolder to one inflated main card. The constructor finds six
 * views by id in source and assigns them to the holder's fields, and unbind nulls the same six
 * fields. Each lookup fails with an exception naming the field if its id is absent or the view has
 * another class, so the layout must provide all six.
 */
package me.brivira.trucksonthemap.adapter.done;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class MainDoneAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MainDoneAdapter.MyViewHolder target;

  public MainDoneAdapter$MyViewHolder_ViewBinding(MainDoneAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.jobId = Utils.findRequiredViewAsType(source, R.id.tv_main_job_id, "field 'jobId'", TextView.class);
    target.truckload = Utils.findRequiredViewAsType(source, R.id.tv_main_truckload, "field 'truckload'", TextView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.iv_main_feedback, "field 'feedback'", ImageView.class);
    target.nestedContent = Utils.findRequiredViewAsType(source, R.id.nested_content, "field 'nestedContent'", RecyclerView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", LinearLayout.class);
    target.imageContainerHorizontal = Utils.findRequiredViewAsType(source, R.id.image_container_horizontal, "field 'imageContainerHorizontal'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    MainDoneAdapter.MyViewHolder target = this.target;
    // Clearing target first makes any second unbind call throw here instead of nulling the fields
    // of a holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jobId = null;
    target.truckload = null;
    target.feedback = null;
    target.nestedContent = null;
    target.imageContainer = null;
    target.imageContainerHorizontal = null;
  }
}
