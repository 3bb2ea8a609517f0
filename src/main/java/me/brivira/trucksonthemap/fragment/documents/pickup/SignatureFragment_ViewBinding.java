/*
 * Connects each view field of SignatureFragment to its view in the inflated layout by id, and sets
 * those fields back to null on unbind. The constructor must run on the UI thread.
 */
package me.brivira.trucksonthemap.fragment.documents.pickup;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;

import me.brivira.trucksonthemap.R;

public class SignatureFragment_ViewBinding implements Unbinder {
  private SignatureFragment target;

  @UiThread
  public SignatureFragment_ViewBinding(SignatureFragment target, View source) {
    this.target = target;

    target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'mSignaturePad'", SignaturePad.class);
    target.addDoc = Utils.findRequiredViewAsType(source, R.id.btn_add_doc, "field 'addDoc'", Button.class);
    target.signHere = Utils.findRequiredViewAsType(source, R.id.tv_placeholder, "field 'signHere'", TextView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
    target.signatureText = Utils.findRequiredViewAsType(source, R.id.signature_text, "field 'signatureText'", TextView.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_signature, "field 'bottomNavigation'", RelativeLayout.class);
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", LinearLayout.class);
    target.clearText = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'clearText'", TextView.class);
    target.finishText = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'finishText'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", LinearLayout.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignatureFragment target = this.target;
    // A second unbind throws. The target is set to null before the fields are cleared, so the
    // bindings can only be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignaturePad = null;
    target.addDoc = null;
    target.signHere = null;
    target.driverName = null;
    target.signatureText = null;
    target.bottomNavigation = null;
    target.topContainer = null;
    target.clearText = null;
    target.finishText = null;
    target.swipeRefresh = null;
    target.finish = null;
    target.clear = null;
  }
}
