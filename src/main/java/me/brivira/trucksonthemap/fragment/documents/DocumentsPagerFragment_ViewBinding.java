/*
 * Connects DocumentsPagerFragment's baseViewpager field to the base_viewpager view of an inflated
 * layout, failing if that view is missing or of another type. unbind clears the field and may be
 * called only once.
 */
package me.brivira.trucksonthemap.fragment.documents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.helper.NoSwipeViewPager;

public class DocumentsPagerFragment_ViewBinding implements Unbinder {
  private DocumentsPagerFragment target;

  @UiThread
  public DocumentsPagerFragment_ViewBinding(DocumentsPagerFragment target, View source) {
    this.target = target;

    target.baseViewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'baseViewpager'", NoSwipeViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentsPagerFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseViewpager = null;
  }
}
