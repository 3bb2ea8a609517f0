/*
 * Connects SummaryFragment to its layout. The constructor looks up each required view by id, casts
 * it and assigns it to the fragment's field. It routes clicks on the photo and the done button to
 * onViewClicked through debounced listeners. unbind reverses this by clearing the fields and both
 * listeners.
 */
package me.brivira.trucksonthemap.fragment.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

// Generated code from Butter Knife. Do not modify!
public class SummaryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which makes a second unbind throw.
   */
  private SummaryFragment target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View fragmentSummaryImageView;

  private View fragmentSummaryDoneView;

  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw, naming the field in the
    // message.
    target.fragmentSummaryName = Utils.findRequiredViewAsType(source, R.id.fragment_summary_name, "field 'fragmentSummaryName'", EditText.class);
    target.fragmentSummaryPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_summary_phone_number, "field 'fragmentSummaryPhoneNumber'", EditText.class);
    target.fragmentSummaryTruckLicense = Utils.findRequiredViewAsType(source, R.id.fragment_summary_truck_license, "field 'fragmentSummaryTruckLicense'", EditText.class);
    target.fragmentSummaryTrailerLicense = Utils.findRequiredViewAsType(source, R.id.fragment_summary_trailer_license, "field 'fragmentSummaryTrailerLicense'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_summary_image, "field 'fragmentSummaryImage' and method 'onViewClicked'");
    target.fragmentSummaryImage = Utils.castView(view, R.id.fragment_summary_image, "field 'fragmentSummaryImage'", ImageView.class);
    fragmentSummaryImageView = view;
    // The debouncing listener ignores further taps until it re-enables, so a quick double tap
    // opens the camera once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_summary_done, "field 'fragmentSummaryDone' and method 'onViewClicked'");
    target.fragmentSummaryDone = Utils.castView(view, R.id.fragment_summary_done, "field 'fragmentSummaryDone'", Button.class);
    fragmentSummaryDoneView = view;
    // Same path as the image; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ScrollView.class);
    target.scrollLinear = Utils.findRequiredViewAsType(source, R.id.scrollLinear, "field 'scrollLinear'", LinearLayout.class);
    target.summaryText = Utils.findRequiredViewAsType(source, R.id.summaryText, "field 'summaryText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView.class);
    target.truckText = Utils.findRequiredViewAsType(source, R.id.truckText, "field 'truckText'", TextView.class);
    target.trailerText = Utils.findRequiredViewAsType(source, R.id.trailerText, "field 'trailerText'", TextView.class);
  }

  @Override
  public void unbind() {
    SummaryFragment target = this.target;
    // Guards against unbinding twice; SummaryFragment avoids this by clearing its unbinder after
    // use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentSummaryName = null;
    target.fragmentSummaryPhoneNumber = null;
    target.fragmentSummaryTruckLicense = null;
    target.fragmentSummaryTrailerLicense = null;
    target.fragmentSummaryImage = null;
    target.fragmentSummaryDone = null;
    target.rootView = null;
    target.scrollLinear = null;
    target.summaryText = null;
    target.nameText = null;
    target.phoneText = null;
    target.truckText = null;
    target.trailerText = null;

    // Removing the listeners stops them from holding the fragment after unbinding.
    fragmentSummaryImageView.setOnClickListener(null);
    fragmentSummaryImageView = null;
    fragmentSummaryDoneView.setOnClickListener(null);
    fragmentSummaryDoneView = null;
  }
}
