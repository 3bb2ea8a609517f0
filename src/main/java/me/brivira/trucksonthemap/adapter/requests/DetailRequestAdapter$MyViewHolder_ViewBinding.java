/*
 * Looks up each of the ten child views of a detail-row card by resource id and stores it in the
 * matching field of the holder, then clears those fields again when unbind is called. The
 * constructor needs the inflated card view as its source. Unbind can run only once, because a
 * second call finds the target already cleared and throws.
 */
package me.brivira.trucksonthemap.adapter.requests;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class DetailRequestAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DetailRequestAdapter.MyViewHolder target;

  public DetailRequestAdapter$MyViewHolder_ViewBinding(DetailRequestAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the card layout or the view has
    // another class, so the layout must contain all ten ids with these widget types.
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
  public void unbind() {
    DetailRequestAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so calling unbind again throws instead of quietly
    // doing nothing.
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
