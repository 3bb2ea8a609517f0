/*
 * Forwards lifecycle events from an activity or fragment to a MapView, so its start, resume,
 * pause, stop and destroy calls follow the owner. Attaching registers the observer on the owner's
 * Lifecycle; with a null owner nothing is registered and no events arrive, and a null MapView
 * turns every forwarded call into a no-op.
 */
package me.brivira.trucksonthemap.helper;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.google.android.gms.maps.MapView;

import me.brivira.trucksonthemap.activity.BaseActivity;
import me.brivira.trucksonthemap.fragment.BaseFragment;

public class MapViewImpl implements LifecycleObserver {
    private MapView mapView;

    public static MapViewImpl attach(BaseActivity activity, MapView mapView) {
        return new MapViewImpl((activity != null) ? activity.getLifecycle() : null, mapView);
    }

    public static MapViewImpl attach(BaseFragment fragment, MapView mapView) {
        return new MapViewImpl((fragment != null) ? fragment.getLifecycle() : null, mapView);
    }

    /**
     * The observer stays registered for the owner's lifetime; no method here removes it.
     */
    private MapViewImpl(Lifecycle lifecycle, MapView mapView) {
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }

        this.mapView = mapView;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onStart() {
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
