/*
 * Binds the five view fields of DocumentTypeFragment to views looked up by id under the given
 * root, and clears them again on unbind. The constructor must run before the fields are used.
 * After unbind the fields are null, and a second unbind fails.
 */
package me.brivira.trucksonthemap.fragment.documents.pickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class DocumentTypeFragment_ViewBinding implements Unbinder {
  private DocumentTypeFragment target;

  @UiThread
  public DocumentTypeFragment_ViewBinding(DocumentTypeFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name appears in
    // that error.
    target.documentTypeContainer = Utils.findRequiredViewAsType(source, R.id.document_type_container, "field 'documentTypeContainer'", RecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.documentImage = Utils.findRequiredViewAsType(source, R.id.document_image, "field 'documentImage'", ImageView.class);
    target.docTypeText = Utils.findRequiredViewAsType(source, R.id.docTypeText, "field 'docTypeText'", TextView.class);
    target.docTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_document_type, "field 'docTypeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentTypeFragment target = this.target;
    // Clearing target first makes unbind usable once only; a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.documentTypeContainer = null;
    target.btnNext = null;
    target.documentImage = null;
    target.docTypeText = null;
    target.docTypeTitle = null;
  }
}
