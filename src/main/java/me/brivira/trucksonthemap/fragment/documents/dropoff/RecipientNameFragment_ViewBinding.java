/*
 * Connects the fragment's three view fields to views in its inflated layout and clears them again.
 * The constructor looks each view up by id and checks its type. unbind sets the fields back to
 * null so the fragment keeps no views once its view is destroyed.
 */
package me.brivira.trucksonthemap.fragment.documents.dropoff;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class RecipientNameFragment_ViewBinding implements Unbinder {
  private RecipientNameFragment target;

  @UiThread
  public RecipientNameFragment_ViewBinding(RecipientNameFragment target, View source) {
    this.target = target;

    target.recipientName = Utils.findRequiredViewAsType(source, R.id.recipient_name, "field 'recipientName'", EditText.class);
    target.recipientNext = Utils.findRequiredViewAsType(source, R.id.recipient_next, "field 'recipientNext'", Button.class);
    target.recipientText = Utils.findRequiredViewAsType(source, R.id.recipient_text, "field 'recipientText'", TextView.class);
  }

  @Override
  public void unbind() {
    RecipientNameFragment target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recipientName = null;
    target.recipientNext = null;
    target.recipientText = null;
  }
}
