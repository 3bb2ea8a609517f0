/*
 * Binds the thirteen views of a tracker card (texts, icons and the arrived and proof buttons) by
 * id, casting each to its field's type, and nulls them all on unbind. The card layout must contain
 * every listed id, or the constructor fails with an error naming the field.
 */
package me.brivira.trucksonthemap.adapter.nextjobs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class TrackerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null here means the bindings are already cleared.
   */
  private TrackerAdapter.MyViewHolder target;

  @UiThread
  public TrackerAdapter$MyViewHolder_ViewBinding(TrackerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.tv_item_label, "field 'label'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'image'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'time'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.tv_item_company_name, "field 'company'", TextView.class);
    target.street = Utils.findRequiredViewAsType(source, R.id.tv_item_street, "field 'street'", TextView.class);
    target.countryZip = Utils.findRequiredViewAsType(source, R.id.tv_item_country_zip, "field 'countryZip'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.tv_item_city, "field 'city'", TextView.class);
    target.pallet = Utils.findRequiredViewAsType(source, R.id.tv_item_pallet, "field 'pallet'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.tv_item_weight, "field 'weight'", TextView.class);
    // These two buttons and the check icon below are the views TrackerAdapter shows or hides
    // according to the task's status.
    target.arrived = Utils.findRequiredViewAsType(source, R.id.btn_arrived, "field 'arrived'", Button.class);
    target.proof = Utils.findRequiredViewAsType(source, R.id.btn_proof, "field 'proof'", Button.class);
    target.checked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'checked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackerAdapter.MyViewHolder target = this.target;
    // Clearing target before the fields makes unbind a one-time call; repeat calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.image = null;
    target.date = null;
    target.time = null;
    target.company = null;
    target.street = null;
    target.countryZip = null;
    target.city = null;
    target.pallet = null;
    target.weight = null;
    target.arrived = null;
    target.proof = null;
    target.checked = null;
  }
}
