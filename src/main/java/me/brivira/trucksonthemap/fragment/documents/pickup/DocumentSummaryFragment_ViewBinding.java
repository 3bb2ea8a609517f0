/*
 * Connects the summary fragment's five view fields to the views in its inflated layout and
 * releases them again. The constructor finds each view by id and checks its type, failing with an
 * exception that names the field if a view is missing or of the wrong type. unbind sets all five
 * fields to null so the fragment holds no views once its view is gone.
 */
package me.brivira.trucksonthemap.fragment.documents.pickup;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class DocumentSummaryFragment_ViewBinding implements Unbinder {
  private DocumentSummaryFragment target;

  @UiThread
  public DocumentSummaryFragment_ViewBinding(DocumentSummaryFragment target, View source) {
    this.target = target;

    target.documentsContainer = Utils.findRequiredViewAsType(source, R.id.documents_container, "field 'documentsContainer'", RecyclerView.class);
    target.addImage = Utils.findRequiredViewAsType(source, R.id.add_image, "field 'addImage'", ImageView.class);
    target.addVoice = Utils.findRequiredViewAsType(source, R.id.add_voice, "field 'addVoice'", ImageView.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip_container, "field 'skip'", LinearLayout.class);
    target.skipText = Utils.findRequiredViewAsType(source, R.id.tv_skip_documents, "field 'skipText'", TextView.class);
  }

  @Override
  public void unbind() {
    DocumentSummaryFragment target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.documentsContainer = null;
    target.addImage = null;
    target.addVoice = null;
    target.skip = null;
    target.skipText = null;
  }
}
