/*
 * Shows one job request: its tasks, cargo flags, hazard icons, oversize dimensions, PDF
 * attachment, and a map with task markers and a route line. It also lets the driver accept the
 * job. onCreateView loads translated labels, binds the views and shows a read-first warning. It
 * then fills the page from the local database through refreshUI and starts the map, whose callback
 * onMapReady draws from the same task list. Accepting reads the job number back from the header
 * and builds a status record for that job's task. The record is sent to the server when online and
 * inserted into the local status table on every path. The fragment's own lifecycle methods forward
 * each lifecycle event to the embedded MapView.
 */
package me.brivira.trucksonthemap.fragment.requests;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.adapter.requests.DetailRequestAdapter;
import me.brivira.trucksonthemap.api.MyNetWorkUtils;
import me.brivira.trucksonthemap.api.RetrofitSettings;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.fragment.HomeFragment;
import me.brivira.trucksonthemap.helper.DatabaseManager;
import me.brivira.trucksonthemap.helper.GoogleMapImpl;
import me.brivira.trucksonthemap.helper.LocationUpdateService;
import me.brivira.trucksonthemap.helper.MapViewImpl;
import me.brivira.trucksonthemap.helper.MyLocationProvider;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.EmptyCallback;
import me.brivira.trucksonthemap.models.DownloadedFile;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.TranslationResponse;
import me.brivira.trucksonthemap.models.response.User;
import me.brivira.trucksonthemap.utils.MyMapUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements OnMapReadyCallback because onCreateView passes this fragment to getMapAsync, so
 * onMapReady receives the map once it is ready.
 */
public class DetailRequestFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Status type written on every record built by the accept dialog; the value 0 is set through
     * setType.
     */
    private static final int JOB_STATUS_CHANGED = 0;
    @BindView(R.id.feedback)
    ImageView feedback;
    @BindView(R.id.iv_map_location)
    MapView mapView;
    @BindView(R.id.tvJobNumber)
    TextView jobNumber;
    @BindView(R.id.rvTaskItems)
    RecyclerView jobItemContainer;

    /**
     * Created in onCreateView before refreshUI runs, because refreshUI hands it the task list.
     */
    DetailRequestAdapter jobItemAdapter;
    /**
     * Starts empty and is replaced by refreshUI with the tasks of the selected job. The first
     * element supplies the cargo, oversize and route data, and onMapReady iterates the whole list
     * for markers.
     */
    List<Task> jobItemList = new ArrayList<>();
    /**
     * Created in onCreateView before getMapAsync, so it already exists when onMapReady calls
     * attachGoogleMap on it.
     */
    private GoogleMapImpl googleMapImpl = null;
    /**
     * Filled in onMapReady from the last known location, and only when a location mode is active.
     */
    private double latitude;
    private double longitude;

    /**
     * Translated texts start empty. Each place that uses one treats the empty string as "no
     * translation" and substitutes an English text or a string resource.
     */
    private String warningDialogTitle = "";
    private String warningDialogMessage = "";
    private String gpsDialogTitle = "";
    private String gpsDialogMessage = "";

    /**
     * No translation key writes this field, so it stays empty until showAlertDialog replaces it
     * with "Ok".
     */
    private String acceptStringDialog = "";
    private String acceptString = "";
    private String declineString = "";
    private String dangerousString = "";
    private String oversizeString = "";
    private String descriptionString = "";
    private String handlingString = "";
    private String attachmentString = "";

    @BindView(R.id.tvAccept)
    TextView tvAccept;
    @BindView(R.id.txtBack)
    TextView back;

    @BindView(R.id.dangerous)
    CheckBox dangerous;
    @BindView(R.id.oversize)
    CheckBox oversize;
    @BindView(R.id.descriptionLabel)
    TextView descriptionLabel;
    @BindView(R.id.handlingLabel)
    TextView handlingLabel;
    @BindView(R.id.attachmentValue)
    TextView attachmentValue;
    @BindView(R.id.oversizeText)
    TextView oversizeText;
    @BindView(R.id.descriptionValue)
    TextView descriptionValue;
    @BindView(R.id.handlingValue)
    TextView handlingValue;

    @BindView(R.id.decline)
    LinearLayout decline;
    @BindView(R.id.accept)
    LinearLayout accept;
    @BindView(R.id.hazardImageContainerLinear)
    LinearLayout hazardImageContainerLinear;
    @BindView(R.id.pdf)
    CardView pdf;
    @BindView(R.id.description)
    CardView description;
    @BindView(R.id.handling)
    CardView handling;
    @BindView(R.id.optional)
    CardView optional;


    @BindView(R.id.hazardImageContainer)
    HorizontalScrollView hazardImageContainer;

    /**
     * Local file path of the attachment found by refreshUI. While it is null, tapping the PDF card
     * does nothing.
     */
    private String pdfUrl;
    Unbinder unbinder;
    /**
     * Loaded at the end of onCreateView; the online accept path reads its user id for the server
     * call.
     */
    private User user;

    /**
     * The arguments bundle stays empty; the job to show is read from the SELECTED_JOB_NUMBER
     * setting instead.
     */
    public static DetailRequestFragment newInstance() {
        Bundle args = new Bundle();
        DetailRequestFragment fragment = new DetailRequestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ButterKnife must bind right after inflation, because every later step in this method
        // touches a bound view.
        View view = inflater.inflate(R.layout.fragment_detail_request, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Fetches all translations for the language stored under DEFAULT_LANGUAGE. The loop
        // matches each row's key text and keeps its translation in a field. Keys not listed are
        // ignored, and if a key appears twice the later row wins.
        List<TranslationResponse> translationResponses = ApplicationDatabase
                .getInstance()
                .translationDao()
                .selectAllTranslationsByLanguageId(SettingsHelper
                        .getInstance()
                        .getStringByKey("DEFAULT_LANGUAGE"));

        for (TranslationResponse translationResponse : translationResponses) {
            switch (translationResponse.getText()) {
                case "phone_txt_conf_job":
                    warningDialogMessage = translationResponse.getTranslation();
                    break;

                case "phone_txt_conf_job_header":
                    warningDialogTitle = translationResponse.getTranslation();
                    break;

                case "phone_txt_GPS_activate_header":
                    gpsDialogTitle =  translationResponse.getTranslation();
                    break;

                case "phone_txt_GPS_activate":
                    gpsDialogMessage = translationResponse.getTranslation();
                    break;

                case "phone_btn_job_accept":
                    acceptString = translationResponse.getTranslation();
                    break;
                case "phone_btn_job_decline":
                    declineString = translationResponse.getTranslation();
                    break;
                case "phone_txt_dangerous_goods":
                    dangerousString = translationResponse.getTranslation();
                    break;
                case "phone_txt_oversized_load":
                    oversizeString = translationResponse.getTranslation();
                    break;
                case "phone_txt_description_of_goods":
                    descriptionString = translationResponse.getTranslation();
                    break;

                case "phone_txt_handling_instructions":
                    handlingString = translationResponse.getTranslation();
                    break;

                case "phone_txt_Attachment":
                    attachmentString = translationResponse.getTranslation();
                    break;
            }
        }

        // Nested scrolling is off so the task list moves with the surrounding page instead of
        // scrolling on its own.
        jobItemContainer.setNestedScrollingEnabled(false);
        jobItemContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        jobItemContainer.setHasFixedSize(true);

        jobItemAdapter = new DetailRequestAdapter();

        jobItemContainer.setAdapter(jobItemAdapter);

        jobNumber.setBackgroundColor(getContext().getResources().getColor(R.color.colorCustomBlueDark));

        // Opens the attachment in an external PDF viewer. The file path is turned into a content
        // URI under the app's FileProvider authority, and the viewer is granted read access to it.
        // NO_HISTORY keeps the viewer activity out of the back stack once the user leaves it.
        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pdfUrl != null) {
                    try {
                        File tmpFile = new File(pdfUrl);
                        Uri sharedFileUri = FileProvider.getUriForFile(getContext(), "me.brivira.trucksonthemap.MyFileProvider", tmpFile);

                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        viewIntent.setDataAndType(sharedFileUri, "application/pdf");
                        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        showToast("There is no associated app to open pdf file.");
                    }
                }

            }
        });
        // Accept does not send anything directly; it first opens the confirmation dialog from
        // showDialog.
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        // Order matters here. The translation loop above must finish before refreshUI and the
        // button texts read those fields. refreshUI fills jobItemList before the map callback can
        // use it.
        showAlertDialog();
        refreshUI();
        googleMapImpl = GoogleMapImpl.createInstance(getContext());
        MapViewImpl.attach(this, mapView);
        // The MapView has to receive onCreate before getMapAsync is called.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // Page-button fallbacks are written back into the fields. With no translations,
        // declineString becomes "Back" here, so the "Decline" fallback in showDialog never applies
        // and the dialog's negative button also reads "Back".
        if(acceptString.equalsIgnoreCase("")){
            acceptString = "Accept";
        }
        tvAccept.setText(acceptString);
        if (declineString.equalsIgnoreCase("")) {
            declineString = "Back";
        }
        back.setText(declineString);

        user = DatabaseManager.getInstance().getUser();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Confirmation dialog for accepting the job. Its positive button records a status change for
     * the job's task; its negative button only closes the dialog.
     */
    private void showDialog(){
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_custom,null);
        final Button positive = dialogView.findViewById(R.id.dialog_positive);
        final Button negative = dialogView.findViewById(R.id.dialog_negative);
        if(acceptString.equalsIgnoreCase("")){
            acceptString = "Accept";
        }
        positive.setText(acceptString);
        if (declineString.equalsIgnoreCase("")) {
            declineString = "Decline";
        }
        negative.setText(declineString);



        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The job number comes from the header text that refreshUI set from settings, and
                // it is used to look up the task.
                String activeJobNumber = jobNumber.getText().toString();
                alertDialog.dismiss();

                // Timestamp in the device's default time zone, formatted like "2000-01-31
                // 13:05:09".
                DateTime dateTime = new DateTime();
                DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

                String dateTimeString = dateTime.toString(fmt);
                // Coordinates stay 0.0 when the application has no known location.
                double latitude = 0.0;
                double longitude = 0.0;

                if (MainApplication.getLocation() != null) {
                    latitude = MainApplication.getLocation().getLatitude();
                    longitude = MainApplication.getLocation().getLongitude();
                }

                final Task currentTask = ApplicationDatabase.getInstance().taskDao().selectTaskByJobNumber(activeJobNumber);

                // The status value comes from settings rather than from the task.
                int nextValue1 = SettingsHelper.getInstance().getNextValue1();

                final Status jobStatus = new Status();
                jobStatus.setChangedAt(dateTimeString);
                jobStatus.setLongitude(longitude);
                jobStatus.setLatitude(latitude);
                jobStatus.setTruckId(Long.valueOf(currentTask.getTruckId()));
                // Each new record starts unsynced; only a successful server call flips it to
                // synced before insert.
                jobStatus.setSynced(false);
                jobStatus.setReferenceId(currentTask.getJobId());

                jobStatus.setType(JOB_STATUS_CHANGED);
                jobStatus.setValue(nextValue1);

                // Online: on success the record is stored as synced and countable, and the page
                // switches to HomeFragment.newInstance(1). On failure the record is stored
                // unsynced, a toast shows the error, and the page stays open.
                if (MyNetWorkUtils.isOnline()) {
                    RetrofitSettings.getInstance().updateJobStatus(
                            user.getUserId(),
                            jobStatus.getReferenceId(),
                            jobStatus.getValue(),
                            jobStatus.getTruckId(),
                            jobStatus.getLatitude(),
                            jobStatus.getLongitude(),
                            jobStatus.getChangedAt(),
                            new EmptyCallback() {
                                @Override
                                public void onAuthSuccess() {
                                    jobStatus.setSynced(true);
                                    jobStatus.setCountable(true);
                                    ApplicationDatabase
                                            .getInstance()
                                            .statusDao()
                                            .insert(jobStatus);

                                    replaceFragment(HomeFragment.newInstance(1), true);
                                }

                                @Override
                                public void onAuthFail(String error) {
                                    ApplicationDatabase
                                            .getInstance()
                                            .statusDao()
                                            .insert(jobStatus);
                                    showToast("Error: " + error);
                                }
                            });
                } else {
                    // Offline, the previous latest status for this job, if there is one, is marked
                    // not countable and the new one countable, so only one status per job counts
                    // at a time.
                    Status lastStatus = ApplicationDatabase
                            .getInstance()
                            .statusDao()
                            .selectLastByReferenceId(currentTask.getJobId());

                    if (lastStatus != null) {
                        lastStatus.setCountable(false);
                        ApplicationDatabase
                                .getInstance()
                                .statusDao()
                                .update(lastStatus);
                    }

                    jobStatus.setCountable(true);

                    ApplicationDatabase
                            .getInstance()
                            .statusDao()
                            .insert(jobStatus);

                    // Both the offline path and the online success path leave this page for the
                    // same HomeFragment.
                    replaceFragment(HomeFragment.newInstance(1), true);
                }
            }
        });

        // Declining in the dialog only closes it; the job page stays open.
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Title and message use the GPS translations, with "Warning" and the dialog_message string
        // resource as fallbacks. Once set, the fallbacks stay in the fields for later dialogs.
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogMessage = dialogView.findViewById(R.id.dialog_message);

        if (gpsDialogTitle.equalsIgnoreCase("")) {
            gpsDialogTitle= "Warning";
        }
        if (gpsDialogMessage.equalsIgnoreCase("")) {
            gpsDialogMessage= getResources().getString(R.string.dialog_message);
        }
        dialogTitle.setText(gpsDialogTitle);
        dialogMessage.setText(gpsDialogMessage);

        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * One-button notice shown each time the view is created. The title is always the literal
     * "Warning"; the message is translated or falls back to an English reminder.
     */
    private void showAlertDialog(){
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_alert,null);
        final Button accept = dialogView.findViewById(R.id.dialog_positive);

        if(acceptStringDialog.equalsIgnoreCase("")){
            acceptStringDialog = "Ok";
        }
        accept.setText(acceptStringDialog);

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogMessage = dialogView.findViewById(R.id.dialog_message);

        dialogTitle.setText("Warning");

        if (warningDialogMessage.equalsIgnoreCase("")) {
            warningDialogMessage= "Before accepting the job at the bottom of the page, please read the details of the job.";
        }
        dialogMessage.setText(warningDialogMessage);

        alertDialog.setView(dialogView);
        alertDialog.show();

    }

    /**
     * Loads the job named by the SELECTED_JOB_NUMBER setting. It resolves the number to a job id
     * and loads that job's tasks. With tasks, it fills the labels and cargo fields from the first
     * task and searches every task for an attachment. With no tasks, it replaces this page with
     * HomeFragment.
     */
    private void refreshUI() {
        String currentJobNumber = SettingsHelper.getInstance().getStringByKey("SELECTED_JOB_NUMBER");

        jobNumber.setText(currentJobNumber);
        feedback.setImageResource(R.drawable.request_icon);

        // The job number is looked up to a numeric job id, and the tasks are then selected by that
        // id.
        long jobId = ApplicationDatabase
                .getInstance()
                .jobDao()
                .selectJobsByNumber(currentJobNumber);


        jobItemList = ApplicationDatabase
                .getInstance()
                .taskDao()
                .selectTasksByJob(jobId);



        if (!jobItemList.isEmpty()) {
            jobItemAdapter.setItems(jobItemList);

            // Each label uses its translation when one was loaded, otherwise the matching string
            // resource.
            if(dangerousString.equalsIgnoreCase("")){
                dangerous.setText(R.string.dangerous_goods);
            }
            else{
                dangerous.setText(dangerousString);
            }
            if (oversizeString.equalsIgnoreCase("")) {
                oversize.setText(R.string.oversized_load);
            }
            else{
                oversize.setText(oversizeString);
            }
            if (descriptionString.equalsIgnoreCase("")) {
                descriptionLabel.setText(R.string.description_of_the_goods);
            }
            else{
                descriptionLabel.setText(descriptionString);
            }
            if (handlingString.equalsIgnoreCase("")) {
                handlingLabel.setText(R.string.handling_instructions);
            }
            else{
                handlingLabel.setText(handlingString);
            }
            if (attachmentString.equalsIgnoreCase("")) {
                attachmentValue.setText(R.string.attachment);
            }
            else{
                attachmentValue.setText(attachmentString);
            }

            // The hazard class is a semicolon-separated list of drawable names. Each non-empty
            // name checks the dangerous box and adds one icon resolved by resource name. Example:
            // "a;;b" splits into "a", "", "b" and adds two icons. An empty class adds none and
            // leaves the box unchecked.
            String[] parts = jobItemList.get(0).getCargoHazardClass().split(";");
            for (String part : parts){
                if(!part.equalsIgnoreCase("")){
                    dangerous.setChecked(true);
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(part, "drawable", getContext().getPackageName())));
                    hazardImageContainerLinear.addView(imageView);
                }
            }

            // The oversize box is checked whenever a unit is set, even if all three dimensions are
            // blank.
            oversize.setChecked(!jobItemList.get(0).getOverSizeUnit().equals(""));
            // Each non-empty dimension adds a segment. Example: length 12, width 3, height 4, unit
            // m gives "L: 12 m x" + " W: 3 m x" + " H: 4 m", which is "L: 12 m x W: 3 m x H: 4 m".
            // With only a length it gives "L: 12 m x".
            StringBuilder oversizeTextBuilder = new StringBuilder();
            if(!jobItemList.get(0).getOverSizeLength().equals("")){
                oversizeTextBuilder.append("L: ");
                oversizeTextBuilder.append(jobItemList.get(0).getOverSizeLength());
                oversizeTextBuilder.append(" ");
                oversizeTextBuilder.append(jobItemList.get(0).getOverSizeUnit());
                oversizeTextBuilder.append(" ");
                oversizeTextBuilder.append("x");
            }
            if(!jobItemList.get(0).getOverSizeWidth().equals("")){
                oversizeTextBuilder.append(" W: ");
                oversizeTextBuilder.append(jobItemList.get(0).getOverSizeWidth());
                oversizeTextBuilder.append(" ");
                oversizeTextBuilder.append(jobItemList.get(0).getOverSizeUnit());
                oversizeTextBuilder.append(" ");
                oversizeTextBuilder.append("x");
            }
            if(!jobItemList.get(0).getOverSizeHeight().equals("")){
                oversizeTextBuilder.append(" H: ");
                oversizeTextBuilder.append(jobItemList.get(0).getOverSizeHeight());
                oversizeTextBuilder.append(" ");
                oversizeTextBuilder.append(jobItemList.get(0).getOverSizeUnit());
            }

            oversizeText.setText(oversizeTextBuilder.toString());
            descriptionValue.setText(jobItemList.get(0).getCargoRemarks());
            handlingValue.setText(jobItemList.get(0).getCargoHandlingInstr());

            // The document type comes from settings. Every task is checked, and a later match
            // overwrites an earlier one, so pdfUrl holds the last task's attachment that exists.
            int jobAttachmentValue = SettingsHelper.getInstance().getJobAttachmentDoctype1();
            for (Task jobItem : jobItemList) {
                DownloadedFile file = ApplicationDatabase
                        .getInstance()
                        .downloadedFileDao()
                        .selectJobAttachmentByTaskId(jobItem.getId(), jobAttachmentValue);

                if (file != null) {
                    pdfUrl = file.getLocalUri();
                }
            }
        } else {
            // Reached when the selected job has no tasks stored locally.
            replaceFragment(HomeFragment.newInstance(), false);
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMapImpl.attachGoogleMap(googleMap);

        googleMap.clear();

        // The location layer needs at least one of fine or coarse permission; without both, only a
        // toast is shown and the markers and route are still drawn.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showToast("Permission required");
        } else {
            googleMap.setMyLocationEnabled(true);
            // The blue location dot is shown but the built-in recentre button is hidden.
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }


        // The last location is read only when one of the three location modes reports active;
        // otherwise the latitude and longitude fields keep their previous values.
        if (MyLocationProvider.isHighAccuracy() ||
                MyLocationProvider.isOnlyBatterSaving() ||
                MyLocationProvider.isSensorOnly()) {

            Location location = LocationUpdateService.getLastLocation();

            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }


        // A marker is added only for tasks with both coordinates. The coordinate strings are
        // parsed as doubles and the item type label becomes the title.
        for (Task jobItem : jobItemList) {
            if (jobItem.getItemLocationLat() != null && jobItem.getItemLocationLong() != null) {
                googleMapImpl.addMarker(
                        new MarkerOptions()
                                .position(
                                        new LatLng(
                                                Double.valueOf(jobItem.getItemLocationLat()),
                                                Double.valueOf(jobItem.getItemLocationLong())))
                                .title(jobItem.getItemTypeLabel())
                                .icon(MyMapUtils.getDefaultPin()));
            }
        }

        // No tasks: the fragment is already being replaced, so there is no route to draw
        if (jobItemList.isEmpty()) {
            return;
        }

        // The route comes from the first task. Without one, a two-point route is built in the same
        // LINESTRING'...' form from the first and last tasks. Example: first task 1/2 and last
        // task 3/4 give "LINESTRING'1 2,3 4'". With a single task both points are the same.
        String path = jobItemList.get(0).getRoutePath();

        if (path == null){
            int size = jobItemList.size();

            path = "LINESTRING'"+
                    jobItemList.get(0).getItemLocationLat()+" "+jobItemList.get(0).getItemLocationLong()+","+
                    jobItemList.get(size-1).getItemLocationLat()+" "+ jobItemList.get(size-1).getItemLocationLong()+"'";

        }


        // The stored route is a WKT-style string wrapped as LINESTRING'...'; dropping the first 11
        // characters and the last 1 keeps only the "lat lng,lat lng" body. Example: "LINESTRING'1
        // 2,3 4'" has length 19, end = 18, and substring(11,18) gives "1 2,3 4".
        int end = path.length()-1;

        String routePath = path.substring(11,end);

            // Each comma-separated segment is one "lat lng" pair.
            String[] parts = routePath.split(",");

            List<LatLng> latLngForMap = new ArrayList<>();

            for (String part : parts) {
                String[] latLngParts = part.split(" ");

                // Pairs without a space-separated second value are skipped rather than failing, so
                // a blank or single-number segment adds no vertex; so are the "null" pairs of a
                // task without coordinates.
                if(latLngParts.length > 1 && !part.contains("null")){

                    String currentLatStr = latLngParts[0];
                    String currentLngStr = latLngParts[1];

                    // Values are used in the order the route text gives them, first as latitude
                    // and second as longitude.
                    double currentLat = Double.valueOf(currentLatStr);
                    double currentLng = Double.valueOf(currentLngStr);

                    latLngForMap.add(new LatLng(currentLat,currentLng));
                }

            }

            googleMapImpl.addPolyline(new PolylineOptions().clickable(true).addAll(latLngForMap).width(10).color(Color.BLUE));


        // The camera move waits for the map view's layout to complete. The listener removes itself
        // first, so the move runs once per map-ready call.
        mapView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //Remove listener
                        if (mapView != null) {
                            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        if (googleMapImpl != null)
                            googleMapImpl.moveToPositionWithBound(false);

                    }
                });
    }

    @Override
    public void onPause() {
        // The map is paused before the fragment's own onPause, mirroring onResume, which resumes
        // it after super.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }


    @Override
    public void onLowMemory() {
        // Passes low-memory events to the map so it can release cached data.
        if (mapView != null) {
            mapView.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    /**
     * The map is started after the fragment starts and stopped before it stops, the same pairing
     * used for resume and pause.
     */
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
    public void onDestroy() {
        // Releases the ButterKnife bindings created in onCreateView.
        unbinder.unbind();
        super.onDestroy();
    }
}
