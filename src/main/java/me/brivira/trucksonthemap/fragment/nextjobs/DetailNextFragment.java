/*
 * Shows one selected job, listing its tasks and drawing them on a map, with accept and decline
 * actions in a bottom bar. onCreateView binds the views, loads the tasks for the job number held
 * in settings, starts the map and reads translated labels; onMapReady then draws markers and a
 * route from that same task list. Accepting asks for confirmation, then records a new job status.
 * When online it sends the status to the server and, after the server and a job resync succeed,
 * opens the tracker screen; when offline it stores the status locally and opens the tracker at
 * once. The MapView needs each lifecycle call passed on to it, which the onStart to onStop
 * overrides do.
 */
package me.brivira.trucksonthemap.fragment.nextjobs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.adapter.nextjobs.DetailNextAdapter;
import me.brivira.trucksonthemap.api.MyNetWorkUtils;
import me.brivira.trucksonthemap.api.RetrofitSettings;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.timer.SyncTimerTaskManager;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.fragment.HomeFragment;
import me.brivira.trucksonthemap.helper.DatabaseManager;
import me.brivira.trucksonthemap.helper.GoogleMapImpl;
import me.brivira.trucksonthemap.helper.LocationUpdateService;
import me.brivira.trucksonthemap.helper.MapViewImpl;
import me.brivira.trucksonthemap.helper.MyLocationProvider;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.EmptyCallback;
import me.brivira.trucksonthemap.interfaces.SyncCallback;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.TranslationResponse;
import me.brivira.trucksonthemap.models.response.User;
import me.brivira.trucksonthemap.utils.MyMapUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DetailNextFragment extends BaseFragment implements OnMapReadyCallback {
    /**
     * View fields are filled by the generated binding in onCreateView and set back to null by
     * unbind, which is why the lifecycle overrides check mapView for null.
     */
    ImageView feedback;
    TextView jobNumber;
    MapView mapView;
    LinearLayout feedbackContainer;
    BottomNavigationView bottomNextJobs;
    RecyclerView jobItemContainer;

    DetailNextAdapter jobItemAdapter;
    /**
     * Wrapper that markers and the route line are added through; it is created anew for each view
     * and given the map in onMapReady.
     */
    private GoogleMapImpl googleMapImpl = null;

    /**
     * Tasks of the selected job. refreshUI fills this list and onMapReady reads it, so it starts
     * empty rather than null.
     */
    List<Task> jobItemList = new ArrayList<>();
    private static final int JOB_STATUS_CHANGED = 0;
    private static final String AUTHORITY = "me.brivira.trucksonthemap";
    Unbinder unbinder;
    /**
     * Last known position, 0.0 until onMapReady or an accept click sets it; it becomes the
     * coordinates of the new status.
     */
    private double latitude;
    private double longitude;
    private double end_latitude;
    private double end_longitude;

    /**
     * Translated labels, empty when no translation was found; showDialog then puts English
     * defaults in these fields, and later dialogs keep using them.
     */
    private String acceptString = "";
    private String declineString = "";
    private String gpsDialogTitle = "";
    private String gpsDialogMessage = "";

    /**
     * Read once per view creation; its user id goes with the status update sent to the server.
     */
    private User user;

    /**
     * The job number is stored under "job_number", but refreshUI and the accept handler use the
     * SELECTED_JOB_NUMBER setting to pick the job.
     */
    public static DetailNextFragment newInstance(String jobNumber) {
        Bundle args = new Bundle();
        args.putString("job_number", jobNumber);
        DetailNextFragment fragment = new DetailNextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_next, container, false);
        // Binding has to come first, because every line below uses the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        feedbackContainer.setBackgroundColor(getContext().getResources().getColor(R.color.colorCustomRed));
        feedback.setBackgroundResource(R.drawable.next_jobs_feedback);
        feedbackContainer.setPadding(10, 10, 10, 10);
        jobNumber.setBackgroundColor(getContext().getResources().getColor(R.color.colorCustomRed));

        jobItemContainer.setNestedScrollingEnabled(false);
        jobItemContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        jobItemAdapter = new DetailNextAdapter();
        jobItemContainer.setAdapter(jobItemAdapter);
        bottomNextJobs.setVisibility(View.VISIBLE);
        // Accept opens the confirmation dialog and decline pops back without recording a status;
        // returning true shows the tapped item as selected.
        bottomNextJobs.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Log.d("MENU", "onNavigationItemSelected: ");
                switch (item.getItemId()) {
                    case R.id.accept_job:
                        showDialog();
                        break;
                    case R.id.decline_job:
                        pop();
                        break;
                }
                return true;
            }
        });

        // Runs before the map is requested, so the task list is already loaded when onMapReady
        // reads it; with no tasks it moves to the home screen instead.
        refreshUI();

        googleMapImpl = GoogleMapImpl.createInstance(getContext());
        MapViewImpl.attach(this, mapView);
        // MapView requires onCreate with the saved state before use; getMapAsync then calls
        // onMapReady on the main thread once the map is ready.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // Labels are matched by their key text for the default language from settings; unknown
        // keys are ignored, and a later row with the same key overwrites an earlier one.
        List<TranslationResponse> translationResponses = ApplicationDatabase.getInstance().translationDao().selectAllTranslationsByLanguageId(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));
        for (TranslationResponse translation : translationResponses) {
            switch (translation.getText()) {
                case "phone_btn_job_accept":
                    acceptString = translation.getTranslation();
                    break;
                case "phone_btn_job_decline":
                    declineString = translation.getTranslation();
                    break;
                case "phone_txt_GPS_activate_header":
                    gpsDialogTitle = translation.getTranslation();
                    break;
                case "phone_txt_GPS_activate":
                    gpsDialogMessage = translation.getTranslation();
                    break;
            }
        }
        user = DatabaseManager.getInstance().getUser();

        return view;
    }

    /**
     * Builds a dialog from the custom layout that cannot be dismissed by tapping outside it, so
     * only its two buttons close it.
     */
    private void showDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);

        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_custom, null);
        Button btnAccept = dialogLayout.findViewById(R.id.dialog_positive);
        Button btnDecline = dialogLayout.findViewById(R.id.dialog_negative);
        if (acceptString.equalsIgnoreCase("")) {
            acceptString = "Accept";
        }
        btnAccept.setText(acceptString);

        if (declineString.equalsIgnoreCase("")) {
            declineString = "Decline";
        }
        btnDecline.setText(declineString);

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // The job is looked up again from settings at click time, not from the list loaded
                // by refreshUI.
                String currentJobNumber = SettingsHelper.getInstance().getStringByKey("SELECTED_JOB_NUMBER");

                DateTime dt = new DateTime();
                // The timestamp uses the device's default time zone, formatted like yyyy-MM-dd
                // HH:mm:ss, for example 14:05:09 for the time part.
                DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                String changedAt = dt.toString(fmt);

                // A current application location wins; without one, the fields keep what
                // onMapReady set, or 0.0 if nothing ever did.
                if (MainApplication.getLocation() != null) {
                    latitude = MainApplication.getLocation().getLatitude();
                    longitude = MainApplication.getLocation().getLongitude();
                }

                // The task supplies the truck id, which Long.parseLong turns into a number and
                // which throws NumberFormatException if it is not numeric, and the job id, which
                // becomes the status reference id.
                Task selectedItem = ApplicationDatabase.getInstance().taskDao().selectTaskByJobNumber(currentJobNumber);

                // The new status value comes from the NextValue2 setting and the type is
                // JOB_STATUS_CHANGED (0). The status starts as unsynced.
                int statusValue = SettingsHelper.getInstance().getNextValue2();
                Status newJobStatus = new Status();
                newJobStatus.setChangedAt(changedAt);
                newJobStatus.setLongitude(longitude);
                newJobStatus.setLatitude(latitude);
                newJobStatus.setTruckId(Long.parseLong(selectedItem.getTruckId()));
                newJobStatus.setSynced(false);
                newJobStatus.setReferenceId(selectedItem.getJobId());
                newJobStatus.setType(JOB_STATUS_CHANGED);
                newJobStatus.setValue(statusValue);


                if (MyNetWorkUtils.isOnline()) {
                    RetrofitSettings.getInstance().updateJobStatus(user.getUserId(), newJobStatus.getReferenceId(), newJobStatus.getValue(), newJobStatus.getTruckId(),
                            newJobStatus.getLatitude(), newJobStatus.getLongitude(), newJobStatus.getChangedAt(), new EmptyCallback() {
                                @Override
                                public void onAuthSuccess() {
                                    // The status is marked synced only once the server has
                                    // accepted it. It is then stored, and a job list resync runs
                                    // before any screen change.
                                    newJobStatus.setSynced(true);
                                    ApplicationDatabase.getInstance().statusDao().insert(newJobStatus);
                                    SettingsHelper.getInstance().setTrackerLoadNeeded(true);
                                    SettingsHelper.getInstance().setBooleanByKey("MOVE_TO_HOME", false);
                                    SyncTimerTaskManager.getInstance().syncJobList(new SyncCallback() {
                                        @Override
                                        public void onSyncSuccess() {
                                            // Once the resync succeeds, the accepted job number is
                                            // written back as the selected job, then the tracker
                                            // screen replaces this one.
                                            SettingsHelper.getInstance().setStringByKey("SELECTED_JOB_NUMBER", currentJobNumber);
                                            SettingsHelper.getInstance().getStringByKey("TRACKED_JOB_KEY");
                                            replaceFragment(TrackerFragment.newInstance(), false);
                                        }

                                        // A failed resync or a logout leaves the user on this
                                        // screen; the status was already stored as synced.
                                        @Override
                                        public void onSyncFailed() {

                                        }

                                        @Override
                                        public void onLogout() {

                                        }
                                    });
                                }

                                @Override
                                public void onAuthFail(String errorMessage) {
                                    // A rejected request is still stored, with synced left false,
                                    // and the server's message is shown in a toast.
                                    ApplicationDatabase.getInstance().statusDao().insert(newJobStatus);
                                    showToast("Error: " + errorMessage);
                                }
                            });
                } else {
                    // When offline, the previous status of the job, if there is one, is marked
                    // non-countable and the new one countable, so only the latest counts.
                    Status lastStatus = ApplicationDatabase.getInstance().statusDao().selectLastByReferenceId(selectedItem.getJobId());
                    if (lastStatus != null) {
                        lastStatus.setCountable(false);
                        ApplicationDatabase.getInstance().statusDao().update(lastStatus);
                    }

                    newJobStatus.setCountable(true);
                    ApplicationDatabase.getInstance().statusDao().insert(newJobStatus);
                    SettingsHelper.getInstance().setTrackerLoadNeeded(true);
                    // Only this offline path stores the accepted job id as the tracked job key
                    // before opening the tracker.
                    SettingsHelper.getInstance().setStringByKey("TRACKED_JOB_KEY", String.valueOf(newJobStatus.getReferenceId()));
                    SettingsHelper.getInstance().setBooleanByKey("MOVE_TO_HOME", false);
                    replaceFragment(TrackerFragment.newInstance(), false);
                }
            }
        });
        // The dialog's decline button just closes the dialog and records nothing.
        btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        TextView dialogTitle = dialogLayout.findViewById(R.id.dialog_title);
        TextView dialogMessage = dialogLayout.findViewById(R.id.dialog_message);

        // Empty translations fall back to "Warning" and the dialog_message string resource.
        if (gpsDialogTitle.equalsIgnoreCase("")) {
            gpsDialogTitle = "Warning";
        }

        if (gpsDialogMessage.equalsIgnoreCase("")) {
            gpsDialogMessage = getResources().getString(R.string.dialog_message);
        }

        dialogTitle.setText(gpsDialogTitle);
        dialogMessage.setText(gpsDialogMessage);

        alertDialog.setView(dialogLayout);
        alertDialog.show();
    }

    /**
     * Goes from the selected job number in settings to the job's id and then to its tasks; an
     * empty result sends the user to the home screen.
     */
    private void refreshUI() {
        String currentJobNumber = SettingsHelper.getInstance().getStringByKey("SELECTED_JOB_NUMBER");

        jobNumber.setText(currentJobNumber);

        long referenceId = ApplicationDatabase.getInstance().jobDao().selectJobsByNumber(currentJobNumber);

        jobItemList = ApplicationDatabase.getInstance().taskDao().selectTasksByJob(referenceId);
        if (!jobItemList.isEmpty()) {
            jobItemAdapter.setItems(jobItemList);
        } else {
            replaceFragment(HomeFragment.newInstance(), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // With no tasks there is nothing to mark or route, so the map is left untouched.
        if (jobItemList.size() == 0) return;
        googleMapImpl.attachGoogleMap(googleMap);
        googleMap.clear();

        // Either fine or coarse permission is enough for the my-location dot; its recenter button
        // is hidden in both cases.
        if ((ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        } else {
            showToast("Permission required");
        }

        // The service's last fix replaces the stored position only when one of these location
        // modes is reported and a fix exists.
        if (MyLocationProvider.isHighAccuracy() || MyLocationProvider.isOnlyBatterSaving() || MyLocationProvider.isSensorOnly()) {
            Location lastLocation = LocationUpdateService.getLastLocation();
            if (lastLocation != null) {
                this.latitude = lastLocation.getLatitude();
                this.longitude = lastLocation.getLongitude();
            }
        }

        // A marker is added only for tasks that have both coordinate strings; Double.valueOf
        // parses them, so "48.1" becomes 48.1.
        for (Task jobItem : jobItemList) {
            if (jobItem.getItemLocationLat() != null && jobItem.getItemLocationLong() != null) {
                googleMapImpl.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.valueOf(jobItem.getItemLocationLat()), Double.valueOf(jobItem.getItemLocationLong())))
                        .title(jobItem.getItemTypeLabel())
                        .icon(MyMapUtils.getDefaultPin()));
            }
        }

        // The first task's stored route is used. Without one, a two-point line from the first to
        // the last task is built in the same quoted form; with a single task, last - 1 is 0, so
        // both ends are the same point.
        String path = jobItemList.get(0).getRoutePath();
        if (path == null) {
            int last = jobItemList.size();
            // For example, first task 1.5/2.5 and last 3.5/4.5 give LINESTRING'1.5 2.5,3.5 4.5',
            // so the 11-character prefix and the closing quote are what the substring removes.
            path = "LINESTRING'" + jobItemList.get(0).getItemLocationLat()
                    + " " + jobItemList.get(0).getItemLocationLong()
                    + "," + jobItemList.get(last - 1).getItemLocationLat()
                    + " " + jobItemList.get(last - 1).getItemLocationLong() + "'";
        }
        // Strip the "LINESTRING" wrapper to get the comma-separated "lat lng" pairs
        String routePath = path.substring(11, path.length() - 1);

        // Continuing the example, "1.5 2.5,3.5 4.5" splits into two pieces, each giving one
        // LatLng.
        String[] parts = routePath.split(",");
        List<LatLng> points = new ArrayList<>();
        for (String line : parts) {
            String[] latLngParts = line.split(" ");
            // Pieces with fewer than two space-separated parts are dropped, and so are the "null"
            // ones of a task without coordinates. The first part is used as latitude and the
            // second as longitude.
            if (latLngParts.length > 1 && !line.contains("null")) {
                String currentLatStr = latLngParts[0];
                String currentLngStr = latLngParts[1];

                double currentLat = Double.valueOf(currentLatStr);
                double currentLng = Double.valueOf(currentLngStr);

                points.add(new LatLng(currentLat, currentLng));
            }
        }

        // The route is drawn from whatever points were kept; an empty or single-point list still
        // adds a polyline.
        googleMapImpl.addPolyline(new PolylineOptions().clickable(true).addAll(points)
                .width(10).color(Color.BLUE));
        // Fitting the camera waits until the map view has been laid out; the listener removes
        // itself first, so this runs only once.
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mapView != null) {
                    mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (googleMapImpl != null) {
                    googleMapImpl.moveToPositionWithBound(false);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Pause, low-memory and stop calls go to the MapView before super, while start and resume
        // go to it after super.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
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
        // Bindings are cleared with the view they belong to, so a view made again gets its own.
        // A second call would throw, because the generated unbind rejects a repeat.
        unbinder.unbind();
        super.onDestroyView();
    }
}
