/*
 * Binds the views of a request detail screen to fields of a DetailRequestFragment and later
 * releases them. The constructor looks up each view by id under the given root view and stores it
 * in the matching fragment field, cast to the widget type that field expects. unbind sets every
 * one of those fields back to null. Create one binding per inflated view and call unbind once; a
 * second call throws.
 */
package me.brivira.trucksonthemap.fragment.requests;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import me.brivira.trucksonthemap.R;

public class DetailRequestFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind; null afterwards marks this binding as already cleared.
   */
  private DetailRequestFragment target;

  @UiThread
  public DetailRequestFragment_ViewBinding(DetailRequestFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found or the view is
    // not of the requested class; the quoted field name goes into that message.
    target.feedback = Utils.findRequiredViewAsType(source, R.id.iv_detail_feedback, "field 'feedback'", ImageView.class);
    target.jobNumber = Utils.findRequiredViewAsType(source, R.id.tv_job_number, "field 'jobNumber'", TextView.class);
    // The map, list and card views are bound here only; their setup and lifecycle calls happen
    // elsewhere.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.fragment_job_detail_map, "field 'mapView'", MapView.class);
    target.jobItemContainer = Utils.findRequiredViewAsType(source, R.id.request_job_card_container, "field 'jobItemContainer'", RecyclerView.class);
    target.optional = Utils.findRequiredViewAsType(source, R.id.detail_optional, "field 'optional'", CardView.class);
    target.hazardImageContainer = Utils.findRequiredViewAsType(source, R.id.hazardImageContainer, "field 'hazardImageContainer'", HorizontalScrollView.class);
    target.hazardImageContainerLinear = Utils.findRequiredViewAsType(source, R.id.hazardImageContainerLinear, "field 'hazardImageContainerLinear'", LinearLayout.class);
    target.oversizeText = Utils.findRequiredViewAsType(source, R.id.oversizeText, "field 'oversizeText'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.detail_description, "field 'description'", CardView.class);
    target.handling = Utils.findRequiredViewAsType(source, R.id.detail_handling, "field 'handling'", CardView.class);
    target.pdf = Utils.findRequiredViewAsType(source, R.id.detail_pdf, "field 'pdf'", CardView.class);
    target.accept = Utils.findRequiredViewAsType(source, R.id.accept, "field 'accept'", LinearLayout.class);
    target.decline = Utils.findRequiredViewAsType(source, R.id.decline, "field 'decline'", LinearLayout.class);
    // Both check boxes are bound as plain CheckBox views; their checked state is left untouched
    // here.
    target.dangerous = Utils.findRequiredViewAsType(source, R.id.checkbox_dangerous_goods, "field 'dangerous'", CheckBox.class);
    target.oversize = Utils.findRequiredViewAsType(source, R.id.checkbox_oversized_load, "field 'oversize'", CheckBox.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.tv_decription, "field 'descriptionLabel'", TextView.class);
    target.descriptionValue = Utils.findRequiredViewAsType(source, R.id.tv_decription_value, "field 'descriptionValue'", TextView.class);
    target.handlingLabel = Utils.findRequiredViewAsType(source, R.id.tv_handling, "field 'handlingLabel'", TextView.class);
    target.handlingValue = Utils.findRequiredViewAsType(source, R.id.tv_handling_value, "field 'handlingValue'", TextView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.attachmentValue = Utils.findRequiredViewAsType(source, R.id.tv_attachment, "field 'attachmentValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling the field makes unbind one-shot while still letting it
    // reach the fragment for the clearing below.
    DetailRequestFragment target = this.target;
    // A repeated unbind lands here because the first call already set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the views, so they can be
    // garbage-collected while the fragment instance lives on.
    target.feedback = null;
    target.jobNumber = null;
    target.mapView = null;
    target.jobItemContainer = null;
    target.optional = null;
    target.hazardImageContainer = null;
    target.hazardImageContainerLinear = null;
    target.oversizeText = null;
    target.description = null;
    target.handling = null;
    target.pdf = null;
    target.accept = null;
    target.decline = null;
    target.dangerous = null;
    target.oversize = null;
    target.descriptionLabel = null;
    target.descriptionValue = null;
    target.handlingLabel = null;
    target.handlingValue = null;
    target.tvAccept = null;
    target.back = null;
    target.attachmentValue = null;
  }
}
