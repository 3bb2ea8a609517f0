/*
 * Connects PhoneAuthFragment's view fields to the views of its layout, and routes the Next and
 * Done button clicks to onNextClicked and onDoneClicked. The constructor does every lookup and
 * sets both listeners at once. unbind reverses this by clearing the fields and removing the two
 * click listeners. An instance supports one bind followed by at most one unbind.
 */
package me.brivira.trucksonthemap.fragment.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class PhoneAuthFragment_ViewBinding implements Unbinder {
  private PhoneAuthFragment target;

  /**
   * The Next button view, held so unbind can remove its click listener.
   */
  private View view2131230884;

  /**
   * The Done button view, held so unbind can remove its click listener.
   */
  private View view2131230880;

  @UiThread
  public PhoneAuthFragment_ViewBinding(final PhoneAuthFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: ButterKnife's Utils throws when the id is missing from source or
    // the view has another type. A layout change must therefore keep these ids and view types.
    target.fragmentPhoneAuthInsertText = Utils.findRequiredViewAsType(source, R.id.fragment_phone_auth_insert_text, "field 'fragmentPhoneAuthInsertText'", TextView.class);
    target.fragmentPhoneAuthInsertEditText = Utils.findRequiredViewAsType(source, R.id.fragment_phone_auth_insert_edit_text, "field 'fragmentPhoneAuthInsertEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_phone_auth_next, "field 'fragmentPhoneAuthNext' and method 'onNextClicked'");
    target.fragmentPhoneAuthNext = Utils.castView(view, R.id.fragment_phone_auth_next, "field 'fragmentPhoneAuthNext'", Button.class);
    view2131230884 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs, which
    // guards onNextClicked against rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    target.fragmentPhoneAuthPhoneInput = Utils.findRequiredViewAsType(source, R.id.fragment_phone_auth_phone_input, "field 'fragmentPhoneAuthPhoneInput'", ConstraintLayout.class);
    target.fragmentPhoneAuthAuthImage = Utils.findRequiredViewAsType(source, R.id.fragment_phone_auth_auth_image, "field 'fragmentPhoneAuthAuthImage'", ImageView.class);
    target.fragmentPhoneAuthAuth = Utils.findRequiredViewAsType(source, R.id.fragment_phone_auth_auth, "field 'fragmentPhoneAuthAuth'", TextView.class);
    target.fragmentPhoneAuthInsertPassword = Utils.findRequiredViewAsType(source, R.id.fragment_phone_auth_insert_password, "field 'fragmentPhoneAuthInsertPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_phone_auth_done, "field 'fragmentPhoneAuthDone' and method 'onDoneClicked'");
    target.fragmentPhoneAuthDone = Utils.castView(view, R.id.fragment_phone_auth_done, "field 'fragmentPhoneAuthDone'", Button.class);
    view2131230880 = view;
    // Uses the same debounce as Next, so rapid taps on Done do not each start a code check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    target.fragmentPhoneAuthPhoneCode = Utils.findRequiredViewAsType(source, R.id.fragment_phone_auth_phone_code, "field 'fragmentPhoneAuthPhoneCode'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException instead of running
    // twice.
    PhoneAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its views; the fragment must not use them again
    // until a new bind.
    target.fragmentPhoneAuthInsertText = null;
    target.fragmentPhoneAuthInsertEditText = null;
    target.fragmentPhoneAuthNext = null;
    target.fragmentPhoneAuthPhoneInput = null;
    target.fragmentPhoneAuthAuthImage = null;
    target.fragmentPhoneAuthAuth = null;
    target.fragmentPhoneAuthInsertPassword = null;
    target.fragmentPhoneAuthDone = null;
    target.fragmentPhoneAuthPhoneCode = null;

    // Removing the listeners stops the buttons from keeping a reference to the fragment.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
  }
}
