/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each view by id, stores
 * it in the fragment's fields and installs click listeners on the three cards; unbind reverses all
 * of it. The card views are also kept in this class so unbind can detach their listeners after it
 * clears the fragment's fields. unbind may run only once, because a second call throws.
 */
package me.brivira.trucksonthemap.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.brivira.trucksonthemap.R;

/**
 * Binds the three home cards with their labels and counters, and routes taps on the cards to
 * onViewClicked, which switches on the card ids.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null here means the bindings are already cleared.
   */
  private HomeFragment target;

  /**
   * Held apart from target.cardViewRequest, which unbind nulls first, so its listener can still be
   * removed afterwards.
   */
  private View cardViewRequestView;

  private View cardViewNextJobsView;

  private View cardViewDoneView;

  /**
   * Each required lookup throws when its id is missing from source, so the layout must contain
   * every id bound here.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.requestNumber = Utils.findRequiredViewAsType(source, R.id.request_number, "field 'requestNumber'", TextView.class);
    target.nextJobNumber = Utils.findRequiredViewAsType(source, R.id.next_job_number, "field 'nextJobNumber'", TextView.class);
    target.doneNumber = Utils.findRequiredViewAsType(source, R.id.done_number, "field 'doneNumber'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.card_view_request, "field 'cardViewRequest' and method 'onViewClicked'");
    target.cardViewRequest = Utils.castView(view, R.id.card_view_request, "field 'cardViewRequest'", CardView.class);
    cardViewRequestView = view;
    // DebouncingOnClickListener ignores further taps on any debounced view until the main thread
    // posts back, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, whose id tells onViewClicked which card was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_view_next_job, "field 'cardViewNextJobs' and method 'onViewClicked'");
    target.cardViewNextJobs = Utils.castView(view, R.id.card_view_next_job, "field 'cardViewNextJobs'", CardView.class);
    cardViewNextJobsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_view_done, "field 'cardViewDone' and method 'onViewClicked'");
    target.cardViewDone = Utils.castView(view, R.id.card_view_done, "field 'cardViewDone'", CardView.class);
    cardViewDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRequest = Utils.findRequiredViewAsType(source, R.id.tv_request, "field 'tvRequest'", TextView.class);
    target.tvNextJob = Utils.findRequiredViewAsType(source, R.id.tv_next_job, "field 'tvNextJob'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Stops a second unbind before it reaches the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestNumber = null;
    target.nextJobNumber = null;
    target.doneNumber = null;
    target.swipeRefresh = null;
    target.cardViewRequest = null;
    target.cardViewNextJobs = null;
    target.cardViewDone = null;
    target.tvRequest = null;
    target.tvNextJob = null;
    target.tvDone = null;

    // Removing the listener drops the anonymous class that captured target, so the view no longer
    // holds the fragment.
    cardViewRequestView.setOnClickListener(null);
    cardViewRequestView = null;
    cardViewNextJobsView.setOnClickListener(null);
    cardViewNextJobsView = null;
    cardViewDoneView.setOnClickListener(null);
    cardViewDoneView = null;
  }
}
