/*
 * Connects LicensePlateFragment to its inflated layout. The constructor finds each view by id,
 * checks its type, stores it in the fragment's field and routes clicks on Next and Done to the
 * fragment's onViewClicked. unbind reverses this once, clearing the fields and detaching both
 * click listeners.
 */
package me.brivira.trucksonthemap.fragment.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class LicensePlateFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second unbind hits the null check and throws.
   */
  private LicensePlateFragment target;

  /**
   * Kept only so unbind can remove the click listener from Next. The Done field below serves the
   * same purpose.
   */
  private View fragmentLicensePlateNextView;

  private View fragmentLicensePlateDoneView;

  public LicensePlateFragment_ViewBinding(final LicensePlateFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type, so a layout lacking any of these ids fails at bind
    // time.
    target.fragmentLicensePlateTruck = Utils.findRequiredViewAsType(source, R.id.fragment_license_plate_truck, "field 'fragmentLicensePlateTruck'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_license_plate_next, "field 'fragmentLicensePlateNext' and method 'onViewClicked'");
    target.fragmentLicensePlateNext = Utils.castView(view, R.id.fragment_license_plate_next, "field 'fragmentLicensePlateNext'", Button.class);
    fragmentLicensePlateNextView = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which may drop a click that
    // arrives right after another. They then reach onViewClicked, which tells Next and Done apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentLicensePlateTrailer = Utils.findRequiredViewAsType(source, R.id.fragment_license_plate_trailer, "field 'fragmentLicensePlateTrailer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_license_plate_done, "field 'fragmentLicensePlateDone' and method 'onViewClicked'");
    target.fragmentLicensePlateDone = Utils.castView(view, R.id.fragment_license_plate_done, "field 'fragmentLicensePlateDone'", Button.class);
    fragmentLicensePlateDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentLicensePlateTruckLayout = Utils.findRequiredViewAsType(source, R.id.fragment_license_plate_truck_layout, "field 'fragmentLicensePlateTruckLayout'", LinearLayout.class);
    target.fragmentLicensePlateTrailerLayout = Utils.findRequiredViewAsType(source, R.id.fragment_license_plate_trailer_layout, "field 'fragmentLicensePlateTrailerLayout'", LinearLayout.class);
    target.truckLicencePlateText = Utils.findRequiredViewAsType(source, R.id.truckLicencePlateText, "field 'truckLicencePlateText'", TextView.class);
    target.trailerLicencePlateText = Utils.findRequiredViewAsType(source, R.id.trailerLicencePlateText, "field 'trailerLicencePlateText'", TextView.class);
  }

  @Override
  public void unbind() {
    LicensePlateFragment target = this.target;
    // Guards against a second call, since target is nulled on the line after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentLicensePlateTruck = null;
    target.fragmentLicensePlateNext = null;
    target.fragmentLicensePlateTrailer = null;
    target.fragmentLicensePlateDone = null;
    target.fragmentLicensePlateTruckLayout = null;
    target.fragmentLicensePlateTrailerLayout = null;
    target.truckLicencePlateText = null;
    target.trailerLicencePlateText = null;

    // Listeners are removed so the buttons no longer call into the fragment after unbinding.
    fragmentLicensePlateNextView.setOnClickListener(null);
    fragmentLicensePlateNextView = null;
    fragmentLicensePlateDoneView.setOnClickListener(null);
    fragmentLicensePlateDoneView = null;
  }
}
