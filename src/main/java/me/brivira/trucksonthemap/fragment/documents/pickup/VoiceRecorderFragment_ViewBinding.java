/*
 * Sets up the recorder fragment's views when it is built with the fragment and its root view, and
 * undoes that in unbind. The constructor fills the fragment's two fields and keeps the two
 * tappable views, so unbind can take their listeners off later. Both taps end in the same
 * onViewClicked, which has only the passed view to tell record from skip. Unbind nulls target
 * first, so it works once per binding.
 */
package me.brivira.trucksonthemap.fragment.documents.pickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

/**
 * Binds the timer and record button of VoiceRecorderFragment and routes taps on record and skip to
 * onViewClicked.
 */
public class VoiceRecorderFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private VoiceRecorderFragment target;

  private View voiceRecordView;

  private View voiceSkipView;

  @UiThread
  public VoiceRecorderFragment_ViewBinding(final VoiceRecorderFragment target, View source) {
    this.target = target;

    View view;
    target.voiceTime = Utils.findRequiredViewAsType(source, R.id.voice_time, "field 'voiceTime'", TextView.class);
    // One lookup serves both the field and the listener; a layout without this id fails here with
    // the description text rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.voice_record, "field 'voiceRecord' and method 'onViewClicked'");
    target.voiceRecord = Utils.castView(view, R.id.voice_record, "field 'voiceRecord'", Button.class);
    voiceRecordView = view;
    // The debouncing listener drops a quick second tap, so one burst of taps reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Skip gets a listener but no field, so the fragment cannot reach this view directly.
    view = Utils.findRequiredView(source, R.id.voice_skip, "method 'onViewClicked'");
    voiceSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRecorderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceTime = null;
    target.voiceRecord = null;

    // Listeners are removed so the views no longer reach the fragment through the anonymous
    // listeners.
    voiceRecordView.setOnClickListener(null);
    voiceRecordView = null;
    voiceSkipView.setOnClickListener(null);
    voiceSkipView = null;
  }
}
