/*
 * Connects a CameraPreviewFragment to its layout. The photo and Next button get debounced
 * listeners and the cargo label only a field. unbind nulls all three fields, detaches both
 * listeners and may run only once.
 */
package me.brivira.trucksonthemap.fragment.documents.pickup;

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
 * Binds the photo, Next button and label of CameraPreviewFragment and routes taps on the photo and
 * on Next to onViewClicked.
 */
public class CameraPreviewFragment_ViewBinding implements Unbinder {
  private CameraPreviewFragment target;

  /**
   * Kept here because unbind clears target.documentImage before it detaches the listener.
   */
  private View documentImageView;

  private View documentNextView;

  @UiThread
  public CameraPreviewFragment_ViewBinding(final CameraPreviewFragment target, View source) {
    this.target = target;

    View view;
    // castView throws if the view with this id is not an ImageView, so a layout change surfaces at
    // bind time.
    view = Utils.findRequiredView(source, R.id.document_image, "field 'documentImage' and method 'onViewClicked'");
    target.documentImage = Utils.castView(view, R.id.document_image, "field 'documentImage'", ImageView.class);
    documentImageView = view;
    // Both listeners call the same onViewClicked, which must tell the photo from Next by the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.document_next, "field 'documentNext' and method 'onViewClicked'");
    target.documentNext = Utils.castView(view, R.id.document_next, "field 'documentNext'", Button.class);
    documentNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cargoText = Utils.findRequiredViewAsType(source, R.id.cargo_text, "field 'cargoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraPreviewFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.documentImage = null;
    target.documentNext = null;
    target.cargoText = null;

    // Detaching the listener lets the view drop its reference to the fragment.
    documentImageView.setOnClickListener(null);
    documentImageView = null;
    documentNextView.setOnClickListener(null);
    documentNextView = null;
  }
}
