/*
 * Connects a DetailDoneAdapter.MyViewHolder to the views of one inflated card. The constructor
 * looks up each required view by id inside the given root and stores it in the matching holder
 * field. unbind later sets every one of those fields back to null, so the fields are only usable
 * between construction and unbind.
 */
package me.brivira.trucksonthemap.adapter.done;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class DetailDoneAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DetailDoneAdapter.MyViewHolder target;

  /**
   * Each lookup searches the view tree of source. If an id is missing or the view has another
   * class, the library call fails with an exception whose message names the field, so the card
   * layout must contain all thirteen ids with these types.
   */
  public DetailDoneAdapter$MyViewHolder_ViewBinding(DetailDoneAdapter.MyViewHolder target,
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
    target.imageSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'imageSignature'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.imageContainerHorizontal = Utils.findRequiredViewAsType(source, R.id.image_container_horizontal, "field 'imageContainerHorizontal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailDoneAdapter.MyViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call finds null here and throws
    // rather than running the clearing twice.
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
    target.imageSignature = null;
    target.name = null;
    target.imageContainerHorizontal = null;
  }
}
