/*
 * Shows three job counters (requests, next jobs, done), each on a card that opens its own list
 * only when its count is non-zero. When the view is created it asks for storage and location
 * permissions, and only when all four are granted does it start location monitoring and the
 * periodic sync. It also subscribes to SyncTimerTaskManager, whose success, failure and logout
 * callbacks drive the screen. After each sync result the counts are re-read from the local
 * database, unless settings call for jumping to the tracker screen. An optional action_type
 * argument makes one counter pulse, and onDestroyView tears down the pending pulse and the
 * subscription.
 */
package me.brivira.trucksonthemap.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.greysonparrelli.permiso.Permiso;

import java.text.MessageFormat;
import java.util.List;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.activity.SplashActivity;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;
import me.brivira.trucksonthemap.fragment.done.MainDoneFragment;
import me.brivira.trucksonthemap.fragment.nextjobs.MainNextFragment;
import me.brivira.trucksonthemap.fragment.nextjobs.TrackerFragment;
import me.brivira.trucksonthemap.fragment.requests.MainRequestFragment;
import me.brivira.trucksonthemap.helper.FusedLocationProvider;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.SyncHomeCallback;
import me.brivira.trucksonthemap.models.response.TranslationResponse;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SyncHomeCallback {

    /**
     * Action code for which loadData does nothing. 1 pulses the next-jobs count and 2 the done
     * count, and any other value, including the -1 set in onCreateView, leaves the screen still.
     */
    private static final int JOB = 0;

    /**
     * Nothing in this class assigns these view fields, so the ButterKnife.bind call in
     * onCreateView must set them before use, and the unbind in onDestroyView releases them.
     */
    TextView requestNumber;
    TextView nextJobNumber;
    TextView doneNumber;
    SwipeRefreshLayout swipeRefresh;
    CardView cardViewRequest;
    CardView cardViewNextJobs;
    CardView cardViewDone;
    Unbinder unbinder;
    TextView tvRequest;
    TextView tvNextJob;
    TextView tvDone;

    /**
     * Current alpha pulse on one of the count views. Each startPulseAnimation replaces it, and it
     * is cancelled on destroy or when the next-jobs card is tapped.
     */
    private ObjectAnimator pulse;
    /**
     * Delays the start of the pulse. It is created with the fragment, so it posts to the looper of
     * the thread that constructed it, and onDestroyView purges its pending runnables.
     */
    private final Handler pulseHandler = new Handler();

    /**
     * Last pulse action read from the arguments. It outlives the removal of the argument key, so
     * later loadData calls in the same view repeat the same pulse.
     */
    private int actionType;
    /**
     * Counts from the last loadData. They stay 0 until it first runs, so card taps before then do
     * nothing.
     */
    int requestsCount;
    int nextJobsCount;
    int doneJobsCount;

    public static HomeFragment newInstance() {
        HomeFragment fragmentFirst = new HomeFragment();
        Bundle args = new Bundle();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Packs the pulse action into the arguments under action_type, where loadData reads it once
     * and then removes it.
     */
    public static HomeFragment newInstance(int action) {
        HomeFragment fragmentFirst = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("action_type", action);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // This bind must run before swipeRefresh and the tv* labels are touched below, since
        // nothing else here assigns them.
        unbinder = ButterKnife.bind(this, view);

        // All four permissions go in one request and the result callback checks every one. A
        // single denial means neither location monitoring nor sync is started from here, though a
        // pull to refresh can still start sync.
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                if (resultSet.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        resultSet.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                        resultSet.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {

                    FusedLocationProvider.getInstance(MainApplication.getInstance()).startLocationMonitoring();
                    SyncTimerTaskManager.getInstance().startSync();
                }
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {

                Permiso.getInstance().showRationaleInDialog(getResources().getString(R.string.permissions_required), getResources().getString(R.string.grant_file_read_download_file_permission), null, callback);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        // The host is cast to MainActivity, and the bitmap stored under TRUCK_IMAGE goes into its
        // toolbar only when that toolbar image view exists.
        if (getActivity() != null && ((MainActivity) getActivity()).getToolbarImage() != null)
            ((MainActivity) getActivity()).getToolbarImage().setImageBitmap(SettingsHelper.getInstance().getBitmapByKey("TRUCK_IMAGE"));

        // -1 matches no case in loadData, so nothing pulses unless the arguments carry an
        // action_type.
        actionType = -1;
        swipeRefresh.setOnRefreshListener(this);
        // The spinner shows from the start and is cleared only by a sync callback: success,
        // failure or logout.
        swipeRefresh.setRefreshing(true);

        // Labels come from translations for the language id stored as DEFAULT_LANGUAGE. Keys other
        // than the three handled are ignored, and a missing key leaves the layout's own text.
        List<TranslationResponse> translationResponses = ApplicationDatabase.getInstance().translationDao()
                .selectAllTranslationsByLanguageId(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));

        for (final TranslationResponse translationResponse : translationResponses) {
            switch (translationResponse.getText()) {
                case "phone_btn_requests":
                    tvRequest.setText(translationResponse.getTranslation());
                    break;
                case "phone_btn_nextjobs":
                    tvNextJob.setText(translationResponse.getTranslation());
                    break;
                case "phone_txt_done":
                    tvDone.setText(translationResponse.getTranslation());
                    break;
            }

        }


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the unsubscribe in onDestroyView, so sync callbacks reach this fragment only
        // while its view exists.
        SyncTimerTaskManager.getInstance().subscribe(this);

    }

    @Override
    public void onDestroyView() {
        if (unbinder != null)
            unbinder.unbind();
        unbinder = null;
        // Drops a pulse start still waiting on the 850 ms delay. Cancelling the animator alone
        // would not stop that later start on a view that is gone.
        pulseHandler.removeCallbacksAndMessages(null);
        if (pulse != null)
            pulse.cancel();

        SyncTimerTaskManager.getInstance().unsubscribe(this);

        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Pull to refresh only restarts the sync. The spinner is cleared and the counts are
        // reloaded when SyncTimerTaskManager calls back.
        SyncTimerTaskManager.getInstance().startSync();
    }

    @Override
    public void onSyncSuccess() {
        swipeRefresh.setRefreshing(false);

        // The tracker screen replaces home only when the back-press flag is off, a tracker load is
        // needed and a tracked job exists, and every other combination reloads the counts. For
        // example, flag off, load needed and no tracked job gives loadData.
        if (!SettingsHelper.getInstance().getTrackerBackpressWhenTaskIsActive()) {
            if (SettingsHelper.getInstance().isTrackerLoadNeeded()) {
                if (SettingsHelper.getInstance().hasTrackedJob()) {
                    replaceFragment(TrackerFragment.newInstance(), true);
                } else {
                    loadData();
                }
            } else {
                loadData();
            }
        } else {
            loadData();
        }
    }

    @Override
    public void onSyncFailed() {
        swipeRefresh.setRefreshing(false);
        // Same routing as onSyncSuccess, so a failed sync still shows the counts already in the
        // local database.
        if (!SettingsHelper.getInstance().getTrackerBackpressWhenTaskIsActive()) {
            if (SettingsHelper.getInstance().isTrackerLoadNeeded()) {
                if (SettingsHelper.getInstance().hasTrackedJob()) {
                    replaceFragment(TrackerFragment.newInstance(), true);
                } else {
                    loadData();
                }
            } else {
                loadData();
            }
        } else {
            loadData();
        }
    }

    @Override
    public void onLogout() {
        swipeRefresh.setRefreshing(false);
        // Returns to the splash screen and finishes the host activity, so back does not lead into
        // this screen again.
        startActivity(new Intent(getActivity(), SplashActivity.class));
        getActivity().finish();
    }

    private void loadData() {
        // Each count is a status-table query keyed by status values kept in settings. Next jobs
        // span two such values.
        int requestValue = SettingsHelper.getInstance().getRequestValue();
        requestsCount = ApplicationDatabase.getInstance().statusDao().getRequestCountable(requestValue);

        int nextValue1 = SettingsHelper.getInstance().getNextValue1();
        int nextValue2 = SettingsHelper.getInstance().getNextValue2();
        nextJobsCount = ApplicationDatabase.getInstance().statusDao().getNextCountable(nextValue1, nextValue2);

        int doneValue = SettingsHelper.getInstance().getDoneValue();
        doneJobsCount = ApplicationDatabase.getInstance().statusDao().getDoneCountable(doneValue);

        // MessageFormat formats the int with the default locale's grouping, so 1234 shows as 1,234
        // in an English locale.
        requestNumber.setText(MessageFormat.format("{0}", requestsCount));
        nextJobNumber.setText(MessageFormat.format("{0}", nextJobsCount));
        doneNumber.setText(MessageFormat.format("{0}", doneJobsCount));

        // Stops a running pulse when there are no next jobs. The action switch below runs
        // afterwards and can start a new one.
        if (nextJobsCount == 0) {
            if (pulse != null && pulse.isRunning())
                pulse.cancel();
        }

        // action_type is consumed on first read and removed, but actionType keeps its value. For
        // example, newInstance(2) pulses the done count on the first load and again after each
        // later sync in the same view.
        Bundle args = getArguments();
        if (args != null && args.containsKey("action_type")) {
            actionType = args.getInt("action_type");
            args.remove("action_type");
        }

        switch (actionType) {
            case JOB:
                break;
            case 1:
                startPulseAnimation(nextJobNumber);
                break;
            case 2:
                startPulseAnimation(doneNumber);
                break;
        }
    }

    /**
     * Fades the view's alpha to 0.3 and back without end, 500 ms each way in REVERSE mode, so one
     * full dip takes 1000 ms. It starts 850 ms after the call.
     */
    private void startPulseAnimation(TextView jobNumber) {
        // An earlier pulse is stopped before the new one replaces it.
        if (pulse != null)
            pulse.cancel();
        pulse = ObjectAnimator.ofPropertyValuesHolder(jobNumber, PropertyValuesHolder.ofFloat("alpha", 0.3f));
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setDuration(500);

        pulseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the field when it runs, so the animator started is the latest one
                // assigned, not necessarily the one created by this call.
                pulse.start();
            }
        }, 850);
    }

    /**
     * Click target for the three cards. A card whose count from the last loadData is zero ignores
     * the tap.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_view_request:
                if (requestsCount != 0) {
                    replaceFragment(MainRequestFragment.newInstance(), true);
                }
                break;
            case R.id.card_view_next_job:
                // The pulse is stopped on tap even when the count is zero and no navigation
                // follows.
                if (pulse != null && pulse.isRunning())
                    pulse.cancel();
                if (nextJobsCount != 0) {
                    replaceFragment(MainNextFragment.newInstance(), true);
                }
                break;
            case R.id.card_view_done:
                if (doneJobsCount != 0) {
                    replaceFragment(MainDoneFragment.newInstance(), true);
                }
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }
}
