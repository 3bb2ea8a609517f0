package me.brivira.trucksonthemap.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.greysonparrelli.permiso.Permiso;

import me.brivira.trucksonthemap.utils.ScreenUtils;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities: keeps Permiso pointed at the visible activity and hands it the
 * permission results, and shows a blocking progress overlay while a server call runs.
 */
public class BaseActivity extends SupportActivity {

    private View loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permiso needs the current activity to show permission dialogs. It is set here so a
        // request made during onCreate already has one.
        Permiso.getInstance().setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume because one Permiso instance serves every activity. After returning
        // from another screen, requests must go to the visible one.
        Permiso.getInstance().setActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permiso completes the pending callback that matches requestCode only if the results are
        // forwarded here.
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Moves view below the status bar when the window draws behind it (translucent status bar);
     * otherwise the layout is left as it is.
     */
    protected void setStatusBarMargin(View view) {
        boolean behindStatusBar = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (behindStatusBar && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = ScreenUtils.getStatusBarHeight();
            view.requestLayout();
        }
    }

    /**
     * Covers the content with a dimmed, touch-consuming overlay and a spinner. Safe from any
     * thread and when already shown.
     */
    public void showLoader() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The overlay is built once and reused by every later show and hide.
                if (loader == null) {
                    FrameLayout overlay = new FrameLayout(BaseActivity.this);
                    // An alpha of 80 out of 255 dims the content to about 31 percent black.
                    overlay.setBackgroundColor(Color.argb(80, 0, 0, 0));
                    // Clickable, so touches stop at the overlay instead of reaching the views
                    // below.
                    overlay.setClickable(true);
                    overlay.addView(new ProgressBar(BaseActivity.this), new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    loader = overlay;
                }
                // addView throws when the view already has a parent, so a second show adds
                // nothing. A finishing activity is skipped.
                if (loader.getParent() == null && !isFinishing()) {
                    ((ViewGroup) findViewById(android.R.id.content)).addView(loader,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        });
    }

    /**
     * Removes the overlay; does nothing when it is not shown, so extra calls are harmless.
     */
    public void hideLoader() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Also covers a hide before the first show, while loader is still null.
                if (loader != null && loader.getParent() != null) {
                    ((ViewGroup) loader.getParent()).removeView(loader);
                }
            }
        });
    }
}
