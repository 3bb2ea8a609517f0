/*
 * Shows the tasks of the selected job as cards in a bottom sheet over a map, with a pin for each
 * task and a route line, and records "arrived" status changes for tasks. onCreateView binds the
 * views and makes the map resize to the space above the sheet whenever the sheet expands or
 * collapses. It then builds the adapter with the arrived and proof listeners, loads the button
 * labels and the user, and calls refreshUI, which reads the job's tasks from the local database
 * into jobItemList. The map is requested last, so onMapReady draws from a list that refreshUI has
 * already filled. A "MOVE_TO_HOME" settings flag makes refreshUI, onViewCreated and onMapReady
 * return early.
 */
package me.brivira.trucksonthemap.fragment.nextjobs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.adapter.nextjobs.TrackerAdapter;
import me.brivira.trucksonthemap.api.MyNetWorkUtils;
import me.brivira.trucksonthemap.api.RetrofitSettings;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.fragment.HomeFragment;
import me.brivira.trucksonthemap.fragment.documents.DocumentsPagerFragment;
import me.brivira.trucksonthemap.helper.DatabaseManager;
import me.brivira.trucksonthemap.helper.GoogleMapImpl;
import me.brivira.trucksonthemap.helper.LocationUpdateService;
import me.brivira.trucksonthemap.helper.MapViewImpl;
import me.brivira.trucksonthemap.helper.MyBottomSheetBehavior;
import me.brivira.trucksonthemap.helper.MyLocationProvider;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.helper.map.ResizeAnimation;
import me.brivira.trucksonthemap.interfaces.ArrivedClickListener;
import me.brivira.trucksonthemap.interfaces.EmptyCallback;
import me.brivira.trucksonthemap.interfaces.ProofClickListener;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.TranslationResponse;
import me.brivira.trucksonthemap.models.response.User;
import me.brivira.trucksonthemap.utils.MyMapUtils;
import me.brivira.trucksonthemap.utils.ScreenUtils;

/**
 * Receives the map through OnMapReadyCallback and position updates through LocationChangeListener
 * while its view exists.
 */
public class TrackerFragment extends BaseFragment
        implements
        OnMapReadyCallback, LocationUpdateService.LocationChangeListener {
    /**
     * Type and value set on every Status built by the arrived listener; both go to the server call
     * and to the local status table.
     */
    private static final int JOB_ITEM_STATUS_CHANGED = 1;
    private static final int ARRIVED_STATUS_CODE = 2;
    Unbinder unbinder;
    @BindView(R.id.tracker_container) CoordinatorLayout trackerContainer;
    @BindView(R.id.fragment_tracker_map) MapView mapView;
    @BindView(R.id.top_container)
    RelativeLayout topContainer;
    @BindView(R.id.tracker_job_card_container) RecyclerView jobItemContainer;
    @BindView(R.id.bottom_sheet)
    LinearLayout llBottomSheet;
    @BindView(R.id.top_feedback_container) LinearLayout feedbackContainer;
    @BindView(R.id.tv_job_number) TextView jobNumber;
    @BindView(R.id.iv_detail_feedback) ImageView feedback;

    MyBottomSheetBehavior bottomSheetBehavior;
    /**
     * Replaced on each refreshUI call with the tasks of the selected job; onMapReady reads it to
     * place pins and to pick the route.
     */
    List<Task> jobItemList = new ArrayList<>();

    TrackerAdapter jobItemAdapter;

    LinearLayoutManager llm = null;
    Marker currentMarker;

    private double latitude;
    private double longitude;
    private GoogleMapImpl googleMapImpl = null;
    private User user;
    private boolean mMapViewExpanded = false;
    /**
     * Filled from the translation table in onCreateView; refreshUI puts "arrive" or "proof" in
     * place of a label that is still empty.
     */
    private String arrivedBtnText = "";
    private String proofBtnText = "";
    /**
     * Stays -1 until refreshUI has run, then holds the task count and the job's last task id.
     */
    int taskSize = -1;
    long lastTaskId = -1;
    boolean islast = false;

    /**
     * Fragments are recreated through a public no-argument constructor, so this one must stay.
     */
    public TrackerFragment() {

    }

    /**
     * An empty Bundle is set so that getArguments() returns non-null for this fragment.
     */
    public static TrackerFragment newInstance() {
        Bundle args = new Bundle();

        TrackerFragment fragment = new TrackerFragment();


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager attaches the returned view
        // itself.
        final View view = inflater.inflate(R.layout.fragment_tracker, container, false);
        unbinder = ButterKnife.bind(this, view);



        // The cast requires the map's parent to be a RelativeLayout; its current height is the
        // start height of each resize below.
        final RelativeLayout.LayoutParams mapViewLp = (RelativeLayout.LayoutParams) mapView.getLayoutParams();

        // One animation object is shared by the initial sizing and both sheet states; setParams
        // resets its start and target heights before each start.
        final ResizeAnimation animation = new ResizeAnimation(mapView);
        animation.setDuration(50);

        // The cast succeeds only if the layout gives the sheet a MyBottomSheetBehavior; otherwise
        // a ClassCastException is thrown here.
        bottomSheetBehavior = (MyBottomSheetBehavior) BottomSheetBehavior.from(llBottomSheet);
        // The sheet starts collapsed; onViewCreated may expand it later, which runs the expanded
        // branch below.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Expanded: the map's target height is the content height minus the full sheet
                // height, e.g. 1800 px content and a 700 px sheet give a 1100 px map. Screens
                // taller than 3000 px add 30 dp to the target.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Posted so the sheet has its laid-out height when the target height is
                    // computed.
                    mapView.post(new Runnable() {
                        @Override
                        public void run() {
                            if(ScreenUtils.getScreenHeight() > 3000){
                                animation.setParams(mapViewLp.height, ScreenUtils.getContentHeight() - llBottomSheet.getHeight()+ScreenUtils.dp2px(MainApplication.getContext(),30));
                            }
                            else {
                                animation.setParams(mapViewLp.height, ScreenUtils.getContentHeight() - llBottomSheet.getHeight());
                            }

                            mapView.startAnimation(animation);
                            // After signing, the list scrolls to the active task. Its sort
                            // position is stored as a string and parsed, and the item count check
                            // keeps the scroll inside the list.
                            if (SettingsHelper.getInstance().isAfterSign()) {
                                if (ApplicationDatabase.getInstance().taskDao().selectCurrentTaskSort(SettingsHelper.getInstance().getActiveTask()) != null) {
                                    int visiblePos = Integer.parseInt(ApplicationDatabase.getInstance().taskDao().selectCurrentTaskSort(SettingsHelper.getInstance().getActiveTask()));

                                    if (jobItemAdapter.getItemCount() > visiblePos) {
                                        jobItemContainer.scrollToPosition(visiblePos);
                                    }

                                }

                            }
                        }
                    });
                } else if(newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mapView.post(new Runnable() {
                        @Override
                        public void run() {
                            if(ScreenUtils.getScreenHeight() > 3000){
                                animation.setParams(mapViewLp.height, ScreenUtils.getContentHeight() - bottomSheetBehavior.getPeekHeight()+ScreenUtils.dp2px(MainApplication.getContext(),30));
                            }
                            else {
                                animation.setParams(mapViewLp.height, ScreenUtils.getContentHeight() - bottomSheetBehavior.getPeekHeight());
                            }

                            mapView.startAnimation(animation);
                        }
                    });
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // The first sizing matches the collapsed case because the sheet starts collapsed.
        if(ScreenUtils.getScreenHeight() > 3000){
            animation.setParams(mapViewLp.height, ScreenUtils.getContentHeight() -  bottomSheetBehavior.getPeekHeight()+ ScreenUtils.dp2px(MainApplication.getContext(),30));
        }
        else {
            animation.setParams(mapViewLp.height, ScreenUtils.getContentHeight() -  bottomSheetBehavior.getPeekHeight());
        }
        mapView.startAnimation(animation);

        feedbackContainer.setBackgroundColor(getContext().getResources().getColor(R.color.colorCustomRed));
        feedbackContainer.setPadding(10,10,10,10);
        jobNumber.setBackgroundColor(getContext().getResources().getColor(R.color.colorCustomRed));
        // Cards are stacked vertically in the sheet.
        llm = new LinearLayoutManager(getContext());
        jobItemContainer.setLayoutManager(llm);

        // Marks the task at the tapped adapter position as arrived. It builds a Status from the
        // selected job, that task, and the app's last known location, which is 0.0, 0.0 when none
        // is known.
        final ArrivedClickListener listener = new ArrivedClickListener() {
            @Override
            public void onClick(View view, int position, String arrivedDateTime) {

                String currentJobNumber = SettingsHelper.getInstance().getStringByKey("SELECTED_JOB_NUMBER");
                long currentJobId = ApplicationDatabase.getInstance().jobDao().selectJobsByNumber(currentJobNumber);
                Task currentTask = ApplicationDatabase.getInstance().taskDao().selectTaskByJobNumber(currentJobNumber, position);

                double latitude = 0.0;
                double longitude = 0.0;

                if (MainApplication.getLocation() != null) {
                    latitude = MainApplication.getLocation().getLatitude();
                    longitude = MainApplication.getLocation().getLongitude();
                }

                final Status jobStatus = new Status();
                jobStatus.setChangedAt(arrivedDateTime);
                jobStatus.setLongitude(longitude);
                jobStatus.setLatitude(latitude);
                // The truck id is stored on the task as a string; a non-numeric value throws
                // NumberFormatException here.
                jobStatus.setTruckId(Long.parseLong(currentTask.getTruckId()));
                // The status starts unsynced and is marked synced only when the server call
                // succeeds.
                jobStatus.setSynced(false);
                jobStatus.setReferenceId(currentTask.getId());

                jobStatus.setType(JOB_ITEM_STATUS_CHANGED);
                jobStatus.setValue(ARRIVED_STATUS_CODE);

                // Online, the status is sent first and stored in either outcome, and the synced
                // flag records which outcome happened. Every branch calls refreshUI so the cards
                // reload.
                if (MyNetWorkUtils.isOnline()) {
                    RetrofitSettings.getInstance().updateJobItemStatus(user.getUserId(), currentJobId, jobStatus.getReferenceId(),
                            jobStatus.getValue(), jobStatus.getTruckId(), jobStatus.getLatitude(), jobStatus.getLongitude(),
                            jobStatus.getChangedAt(), new EmptyCallback() {
                                @Override
                                public void onAuthSuccess() {
                                    jobStatus.setSynced(true);
                                    ApplicationDatabase.getInstance().statusDao().insert(jobStatus);
                                    refreshUI();
                                }

                                @Override
                                public void onAuthFail(String error) {
                                    // On failure the error is shown and the status is still kept
                                    // locally, unsynced.
                                    showToast("Error: " + error);
                                    ApplicationDatabase.getInstance().statusDao().insert(jobStatus);
                                    refreshUI();
                                }
                            });
                } else {
                    // Offline: keep the status unsynced in the local database
                    ApplicationDatabase.getInstance().statusDao().insert(jobStatus);
                    refreshUI();
                }


            }
        };

        // Collapses the sheet, stores whether the task is a pickup, and opens the documents pager
        // for the task and job on the back stack.
        ProofClickListener proofListener = new ProofClickListener() {
            @Override
            public void onClick(View view, long taskId, long jobId, boolean isPickup,String arrivedDateTime) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                SettingsHelper.getInstance().setBooleanByKey("TRACKER_TO_DOCUMENTS_IS_PICKUP", isPickup);
                replaceFragment(DocumentsPagerFragment.newInstance(isPickup, taskId, jobId), true);

            }
        };

        jobItemAdapter = new TrackerAdapter(listener, proofListener);
        jobItemContainer.setAdapter(jobItemAdapter);

        // Registered here with the view and removed in onDestroyView.
        LocationUpdateService.addLocationChangeListener(this);

        // Only the "phone_btn_arrived" and "phone_btn_proof" keys are used; all other translations
        // for the default language are ignored.
        List<TranslationResponse> translationResponses = ApplicationDatabase.getInstance().translationDao().selectAllTranslationsByLanguageId(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));
        for (TranslationResponse translationResponse : translationResponses) {
            switch (translationResponse.getText()) {
                case "phone_btn_arrived":

                    arrivedBtnText = translationResponse.getTranslation();
                    break;
                case "phone_btn_proof":

                    proofBtnText = translationResponse.getTranslation();
                    break;
            }
        }

        // The arrived listener reads the user id from this field when it sends a status.
        user = DatabaseManager.getInstance().getUser();
        // Needs the adapter and the button labels set above, and must run before the map is
        // requested so that onMapReady sees the tasks.
        refreshUI();

        googleMapImpl = GoogleMapImpl.createInstance(getContext());
        MapViewImpl.attach(this, mapView);

        // MapView needs onCreate forwarded before getMapAsync; the remaining lifecycle methods
        // forward the other callbacks.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // No sheet sizing when the flag is set, matching refreshUI and onMapReady.
        if (SettingsHelper.getInstance().getBooleanByKey("MOVE_TO_HOME")) {
            return;
        }

        // Posted so the RecyclerView has laid out its first card before that card is measured.
        jobItemContainer.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams bottomSheetLp =
                        (CoordinatorLayout.LayoutParams) llBottomSheet.getLayoutParams();

                View visibleChild = jobItemContainer.getChildAt(0);

                if (visibleChild != null) {


                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)

                            visibleChild.getLayoutParams();

                    // The sheet is sized to fit one card, e.g. a 600 px card, a 20 px bottom
                    // margin, a 120 px header and 15 dp (45 px at 3x density) give 785 px.
                    bottomSheetLp.height = visibleChild.getHeight() + lp.bottomMargin+feedbackContainer.getHeight()+ScreenUtils.dp2px(MainApplication.getContext(),15);
                } else {

                    // With no card laid out, 750 px is used in place of the card height.
                    bottomSheetLp.height = (feedbackContainer.getHeight()+750)+ScreenUtils.dp2px(MainApplication.getContext(),15);
                }

                llBottomSheet.requestLayout();
                // Expanding here fires the expanded callback, which resizes the map and scrolls to
                // the active task.
                if (SettingsHelper.getInstance().isAfterSign()) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
    }

    /**
     * Reloads the selected job's tasks and gives each task its button labels. It may mark an
     * active task, records the job's last task id, and then fills the adapter or leaves for Home
     * when the job has no tasks.
     */
    private void refreshUI() {
        if (SettingsHelper.getInstance().getBooleanByKey("MOVE_TO_HOME")) {
            return;
        }

        final String currentJobNumber = SettingsHelper.getInstance().getStringByKey("SELECTED_JOB_NUMBER");
        final long jobId = ApplicationDatabase.getInstance().jobDao().selectJobsByNumber(currentJobNumber);
        jobItemList = ApplicationDatabase.getInstance().taskDao().selectTasksByJob(jobId);
        for (Task jobItem : jobItemList) {
            if (arrivedBtnText.equalsIgnoreCase("")) {
                arrivedBtnText = "arrive";
            }
            if (proofBtnText.equalsIgnoreCase("")) {
                proofBtnText = "proof";
            }
            jobItem.setArrivedButtonText(arrivedBtnText);
            jobItem.setProofButtonText(proofBtnText);

            // Only while no active task is set: the first task whose job sort is "0" becomes
            // active, and the flag stops any later task from taking its place.
            if (!SettingsHelper.getInstance().getActiveTaskSet()) {
                if (jobItem.getJobSort().equalsIgnoreCase("0")){
                    SettingsHelper.getInstance().setActiveTaskSet(true);
                    SettingsHelper.getInstance().setActiveTask(jobItem.getId());
                }

            }
        }


        taskSize = jobItemList.size();
        lastTaskId = ApplicationDatabase.getInstance().taskDao().selectLastTaskId(jobId);
        // Stored in settings so the last task of the job can be found outside this fragment.
        SettingsHelper.getInstance().setLastTaskForJob(lastTaskId);


        if (!jobItemList.isEmpty()) {
            jobNumber.setText(currentJobNumber);
            feedback.setBackgroundResource(R.drawable.next_jobs_feedback);
            jobItemAdapter.setItems(jobItemList);
        }else {
            // With no tasks, Home replaces this screen without a back stack entry.
            replaceFragment(HomeFragment.newInstance(),false);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();

    }

    private boolean getMapViewStatus() {
        return mMapViewExpanded;
    }

    /**
     * Draws one pin per task with coordinates and a route line, then fits the camera once layout
     * is done. The empty check comes first because the route code reads jobItemList.get(0).
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (jobItemList.size() == 0) {
            return;
        }
        if (SettingsHelper.getInstance().getBooleanByKey("MOVE_TO_HOME")) {
            return;

        }
        googleMapImpl.attachGoogleMap(googleMap);
        // Removes earlier pins and lines before they are drawn again.
        googleMap.clear();


        // The my-location dot is enabled when either location permission is granted; its button
        // stays hidden in both cases.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showToast("Permission required");
        } else {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        }
        // The last location is read only in these provider modes; otherwise latitude and longitude
        // keep their previous values.
        if (MyLocationProvider.isHighAccuracy() || MyLocationProvider.isOnlyBatterSaving() || MyLocationProvider.isSensorOnly()) {
            Location location = LocationUpdateService.getLastLocation();
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

        }

        // Tasks missing either coordinate get no pin; the stored coordinate strings are parsed to
        // doubles here.
        for (Task jobItem : jobItemList) {
            if (jobItem.getItemLocationLat() != null && jobItem.getItemLocationLong() != null) {
               MarkerOptions markerOptions=new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(jobItem.getItemLocationLat()), Double.parseDouble(jobItem.getItemLocationLong())))
                        .title(jobItem.getItemTypeLabel())
                        .icon(MyMapUtils.getDefaultPin());
               googleMapImpl.addMarker(markerOptions);



            }

        }

            // Route path is a LINESTRING of "lat lng" pairs separated by commas
            String path = jobItemList.get(0).getRoutePath();
            if (path == null) {
                // With no stored route, a two-point line is built from the first and last task. It
                // is wrapped so that the same substring(11, length-1) trim applies to it.
                int size = jobItemList.size();
                path = "LINESTRING" + "'" + jobItemList.get(0).getItemLocationLat() + " " + jobItemList.get(0).getItemLocationLong() + "," + jobItemList.get(size - 1).getItemLocationLat() + " " + jobItemList.get(size - 1).getItemLocationLong() + "'";
            }
            // The path is expected in the form LINESTRING'lat lng,...': cutting from index 11
            // and dropping the last character removes the keyword, the opening quote and the
            // closing one. For example, "LINESTRING'1 2,3 4'" becomes "1 2,3 4".
            // A prefix of any other length breaks the split and parse.
            int end = path.length() - 1;
            path = path.substring(11, end);
            String[] parts = path.split(",");
            List<LatLng> latLngForMap = new ArrayList<>();
            for (String latLng : parts) {
                String[] latLngParts = latLng.split(" ");
               // Fragments that lack a space-separated pair are skipped, and so are the "null"
               // pairs of a task without coordinates. Any other pair that is not numeric still
               // throws from parseDouble.
               if (latLngParts.length > 1 && !latLng.contains("null")) {
                    String currentLatStr = latLngParts[0];
                    String currentLngStr = latLngParts[1];
                    double currentLat = Double.parseDouble(currentLatStr);
                    double currentLng = Double.parseDouble(currentLngStr);
                    latLngForMap.add(new LatLng(currentLat, currentLng));
                }
            }

            // A clickable blue 10 px line through the parsed points; with no parsable points the
            // line is empty.
            googleMapImpl.addPolyline(new PolylineOptions()
                    .clickable(true)
                    .addAll(latLngForMap).width(10)
                    .color(Color.BLUE));

            // Camera bounds need the map's laid-out size. The listener removes itself on its first
            // call, so the camera moves only once.
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (mapView != null)
                        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (googleMapImpl != null)
                        googleMapImpl.moveToPositionWithBound(false);
                }
            });


    }

    /**
     * Forwarded before super, mirroring onResume, which forwards after super.
     */
    @Override
    public void onPause() {
        if (mapView != null)
            mapView.onPause();

        super.onPause();
    }

    @Override
    public void onLowMemory() {
        if (mapView != null)
            mapView.onLowMemory();

        super.onLowMemory();
    }

    /**
     * Overwrites the stored position on every update between onCreateView and onDestroyView.
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The location listener is added with the view in onCreateView, so it goes with it.
        LocationUpdateService.removeLocationChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the bound view fields; after this every view field is null.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Removes this fragment and records whether a task was active (non-zero id) when back was
     * pressed, then lets the base class handle the rest.
     */
    @Override
    public boolean onBackPressedSupport() {
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().remove(this).commit();
        SettingsHelper.getInstance().setTrackerBackpressWhenTaskIsActive( SettingsHelper.getInstance().getActiveTask() != 0);
        return super.onBackPressedSupport();

    }
}
