/*
 * Connects the four TextView fields of a CardviewRowAdapter.MyViewHolder to the views with
 * matching ids in a row view, and clears them again on unbind. findRequiredViewAsType fails when
 * an id is missing or has the wrong view type, and the quoted field name is used in that error.
 * Calling unbind a second time throws, because target is already null.
 */
package me.brivira.trucksonthemap.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class CardviewRowAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CardviewRowAdapter.MyViewHolder target;

  public CardviewRowAdapter$MyViewHolder_ViewBinding(CardviewRowAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.tv_request_date, "field 'date'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_request_address, "field 'address'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.tv_request_weight, "field 'weight'", TextView.class);
    target.pallet = Utils.findRequiredViewAsType(source, R.id.tv_request_pallet, "field 'pallet'", TextView.class);
  }

  @Override
  public void unbind() {
    CardviewRowAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.address = null;
    target.weight = null;
    target.pallet = null;
  }
}
