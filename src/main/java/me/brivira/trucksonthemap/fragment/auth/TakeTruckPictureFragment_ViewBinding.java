/*
 * Attaches a TakeTruckPictureFragment to its layout. The constructor fills three view fields and
 * puts debounced click listeners on two of them. unbind clears the fields, removes those listeners
 * and throws if it is called again.
 */
package me.brivira.trucksonthemap.fragment.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

/**
 * Binds the truck photo, Next button and label of TakeTruckPictureFragment and routes taps on the
 * photo and on Next to onViewClicked, the two ids it switches on.
 */
public class TakeTruckPictureFragment_ViewBinding implements Unbinder {
  /**
   * A null value means unbind has already run.
   */
  private TakeTruckPictureFragment target;

  private View fragmentTakeTruckPictureImageView;

  private View fragmentPhoneAuthNextView;

  @UiThread
  public TakeTruckPictureFragment_ViewBinding(final TakeTruckPictureFragment target, View source) {
    this.target = target;

    View view;
    // The image is looked up as a plain View so the same instance gets both the typed field and
    // the listener; castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.fragment_take_truck_picture_image, "field 'fragmentTakeTruckPictureImage' and method 'onViewClicked'");
    target.fragmentTakeTruckPictureImage = Utils.castView(view, R.id.fragment_take_truck_picture_image, "field 'fragmentTakeTruckPictureImage'", ImageView.class);
    fragmentTakeTruckPictureImageView = view;
    // The debounced listener ignores repeat taps until the main thread posts back, so a double tap
    // on the photo calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_phone_auth_next, "field 'fragmentPhoneAuthNext' and method 'onViewClicked'");
    target.fragmentPhoneAuthNext = Utils.castView(view, R.id.fragment_phone_auth_next, "field 'fragmentPhoneAuthNext'", Button.class);
    fragmentPhoneAuthNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The label gets no listener, so unbind only clears its field.
    target.fragmentTakeTruckPictureText = Utils.findRequiredViewAsType(source, R.id.fragment_take_truck_picture_text, "field 'fragmentTakeTruckPictureText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeTruckPictureFragment target = this.target;
    // A second unbind throws here rather than failing on a null view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentTakeTruckPictureImage = null;
    target.fragmentPhoneAuthNext = null;
    target.fragmentTakeTruckPictureText = null;

    // Detaching the listener releases the captured target.
    fragmentTakeTruckPictureImageView.setOnClickListener(null);
    fragmentTakeTruckPictureImageView = null;
    fragmentPhoneAuthNextView.setOnClickListener(null);
    fragmentPhoneAuthNextView = null;
  }
}
