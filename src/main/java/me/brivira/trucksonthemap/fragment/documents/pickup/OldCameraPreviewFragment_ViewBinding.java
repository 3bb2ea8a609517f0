/*
 * Binds the texture view, the picture button and the skip container of OldCameraPreviewFragment to
 * views found by id under the given root. A missing or wrongly typed view makes the constructor
 * throw. unbind nulls all three fields and can succeed only once.
 */
package me.brivira.trucksonthemap.fragment.documents.pickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

public class OldCameraPreviewFragment_ViewBinding implements Unbinder {
  private OldCameraPreviewFragment target;

  @UiThread
  public OldCameraPreviewFragment_ViewBinding(OldCameraPreviewFragment target, View source) {
    this.target = target;

    target.textureView = Utils.findRequiredViewAsType(source, R.id.texture, "field 'textureView'", TextureView.class);
    target.takePicture = Utils.findRequiredViewAsType(source, R.id.btn_take_picture, "field 'takePicture'", ImageView.class);
    target.skipDocuments = Utils.findRequiredViewAsType(source, R.id.skip_container, "field 'skipDocuments'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldCameraPreviewFragment target = this.target;
    // Clearing target first makes unbind usable once only; a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureView = null;
    target.takePicture = null;
    target.skipDocuments = null;
  }
}
