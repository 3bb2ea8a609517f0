/*
 * Looks up each view MainActivity needs by id and assigns it to the activity's fields, failing at
 * bind time if a view is absent or has another type. unbind clears those fields again and may run
 * only once per binding.
 */
package me.brivira.trucksonthemap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

/**
 * Binds the toolbar views, the fragment container and the offline banner of MainActivity, using
 * the window's decor view as the root.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, the whole window is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbarImage = Utils.findRequiredViewAsType(source, R.id.toolbar_image, "field 'toolbarImage'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ImageView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.baseFragmentContainer = Utils.findRequiredViewAsType(source, R.id.base_fragment_container, "field 'baseFragmentContainer'", FrameLayout.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'error'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws rather than passing silently, which makes a double teardown visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first leaves this binding unusable even though the fields are cleared
    // after it.
    this.target = null;

    target.toolbarImage = null;
    target.toolbarTitle = null;
    target.toolbarBack = null;
    target.baseFragmentContainer = null;
    target.error = null;
  }
}
