/*
 * Full-screen splash screen that hides the status and navigation bars and fills a progress bar. It
 * then opens MainActivity when SettingsHelper reports a login, or LoginRegisterActivity otherwise,
 * and finishes itself. A Timer drives the bar from a counter that lives in a field. While the
 * splash runs, the app fetches translations if the device is online. That fetch has empty
 * callbacks, so the switch to the next screen never waits for it. onWindowFocusChanged puts the
 * immersive flags back each time the window regains focus.
 */
package me.brivira.trucksonthemap.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Timer;
import java.util.TimerTask;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.api.MyNetWorkUtils;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.helper.SyncHelper;
import me.brivira.trucksonthemap.interfaces.TranslationCallback;

public class SplashActivity extends BaseActivity {
    private Timer timer;
    /**
     * Tick counter for the timer task. It starts at 0 and is kept in a field so it survives from
     * one run of the task to the next.
     */
    private int i;
    /**
     * Kept in a field because onWindowFocusChanged checks the same version again.
     */
    private int currentApiVersion;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This work only for android 4.4+
        currentApiVersion = Build.VERSION.SDK_INT;

        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            // If the system brings the bars back, for example after a swipe, the fullscreen bit
            // clears and the flags are applied again.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(flags);
                    }
                }
            });
        }

        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen edges, under the system
        // bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_splash);
        // Binding must follow setContentView, because progressBar is looked up in the layout just
        // set.
        ButterKnife.bind(this);

        progressBar.setProgress(0);
        timer = new Timer();
        // The task runs at once and then every 25 ms. After 100 ticks (i 0 to 99, about 2.5 s) the
        // next tick finds i at 100 and starts the next screen.
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               if (i < 100) {
                                   progressBar.setProgress(i);
                                   i++;
                               } else {
                                   // The timer is cancelled first so that the next screen is
                                   // started only once.
                                   timer.cancel();
                                   Intent intent = new Intent(SplashActivity.this,
                                           (SettingsHelper.getInstance().isLoggedIn()
                                           ? MainActivity.class
                                           : LoginRegisterActivity.class));
                                   startActivity(intent);
                                   finish();
                               }
                           }
                       },
                0,
                25);

        // Translations are fetched only when online. Both callbacks are empty, so the outcome does
        // not affect navigation.
        if (MyNetWorkUtils.isOnline()) {
            SyncHelper.getInstance().fetchTranslations(new TranslationCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {

                }
            });
        }


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Unlike the flags in onCreate, these add LAYOUT_STABLE and IMMERSIVE_STICKY, so bars
        // revealed by a swipe hide again on their own.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Applied only when focus is gained, for example after a dialog or the notification shade
        // closes.
        if(currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early stops the countdown, so no screen opens after the user left.
        timer.cancel();
        super.onDestroy();
    }
}
