/*
 * Connects the document type row's single text view to the holder's label field, and clears it on
 * unbind. The lookup throws, naming the field, if the row lacks a text view with that id. A second
 * unbind throws because the target is already null.
 */
package me.brivira.trucksonthemap.adapter.documents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class DocumentTypeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DocumentTypeAdapter.MyViewHolder target;

  @UiThread
  public DocumentTypeAdapter$MyViewHolder_ViewBinding(DocumentTypeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.radio_document_type, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentTypeAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
