/*
 * Connects a summary row's widgets to the view holder's fields, and later detaches them. The
 * constructor looks up each widget by its id in the inflated row and stores it in the holder.
 * unbind then nulls those fields and drops its own reference to the holder.
 */
package me.brivira.trucksonthemap.adapter.documents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class DocumentSummaryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DocumentSummaryAdapter.MyViewHolder target;

  @UiThread
  public DocumentSummaryAdapter$MyViewHolder_ViewBinding(DocumentSummaryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once, naming the field, if the row has no view with that id or that
    // view is of another type.
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", RelativeLayout.class);
    target.itemPicture = Utils.findRequiredViewAsType(source, R.id.summary_item_picture, "field 'itemPicture'", ImageView.class);
    target.itemLabel = Utils.findRequiredViewAsType(source, R.id.summary_item_label, "field 'itemLabel'", TextView.class);
    target.itemDateTime = Utils.findRequiredViewAsType(source, R.id.summary_item_date, "field 'itemDateTime'", TextView.class);
    target.removeItem = Utils.findRequiredViewAsType(source, R.id.summary_item_remove, "field 'removeItem'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentSummaryAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.itemPicture = null;
    target.itemLabel = null;
    target.itemDateTime = null;
    target.removeItem = null;
  }
}
