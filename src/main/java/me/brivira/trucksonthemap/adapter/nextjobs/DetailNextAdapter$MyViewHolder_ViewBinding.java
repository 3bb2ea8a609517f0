/*
 * Binds the ten views of a detail card holder by finding each one by id in the inflated card and
 * casting it to the field's type, then releases them all again on unbind. The card layout must
 * contain every listed id.
 */
package me.brivira.trucksonthemap.adapter.nextjobs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class DetailNextAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private DetailNextAdapter.MyViewHolder target;

  @UiThread
  public DetailNextAdapter$MyViewHolder_ViewBinding(DetailNextAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails here instead of
    // leaving the field null, and the quoted text names the field in that error.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailNextAdapter.MyViewHolder target = this.target;
    // Clearing target before nulling the fields makes unbind a one-time call; a repeat call
    // throws.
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
  }
}
