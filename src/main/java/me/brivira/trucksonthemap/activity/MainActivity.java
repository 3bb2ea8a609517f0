/*
 * Main screen after sign-in: a toolbar with a profile menu, a title that returns to this screen
 * and a back button, a fragment container whose root is HomeFragment, and an offline banner.
 * onCreate binds the views and wires the toolbar, then refreshes the lookup data when online and
 * loads HomeFragment as the root once that fetch ends either way. onStart asks for both location
 * permissions each time the screen becomes visible and starts LocationUpdateService only when both
 * are granted. Fragment transitions use the four animations set in onCreateFragmentAnimator.
 */
package me.brivira.trucksonthemap.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.greysonparrelli.permiso.Permiso;

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.api.MyNetWorkUtils;
import me.brivira.trucksonthemap.constants.ItemType;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.HomeFragment;
import me.brivira.trucksonthemap.helper.DatabaseManager;
import me.brivira.trucksonthemap.helper.LocationUpdateService;
import me.brivira.trucksonthemap.helper.NetworkStateReceiver;
import me.brivira.trucksonthemap.helper.SyncHelper;
import me.brivira.trucksonthemap.interfaces.LookupCallback;
import me.brivira.trucksonthemap.models.response.Job;
import me.brivira.trucksonthemap.models.response.LookupResponse;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.User;
import me.brivira.trucksonthemap.utils.FileUtils;
import me.brivira.trucksonthemap.utils.ScreenUtils;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MainActivity extends BaseActivity implements NetworkStateReceiver.IMessageReceiver {

    @BindView(R.id.toolbar_image)
    ImageView toolbarImage;
    @BindView(R.id.toolbar_title)
    ImageView toolbarTitle;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.base_fragment_container)
    FrameLayout baseFragmentContainer;
    @BindView(R.id.tv_error)
    TextView error;

    private NetworkStateReceiver.IMessageReceiver iMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Permiso needs the current activity before onStart calls requestPermissions, so it gets
        // it here first.
        Permiso.getInstance().setActivity(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Clips the image's drawing to the view's outline, so its content follows the shape of
        // that outline.
        toolbarImage.setClipToOutline(true);

        toolbarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new menu is built on each tap, anchored to the toolbar image.
                PopupMenu popupMenu = new PopupMenu(MainActivity.this, toolbarImage);
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        switch (menuItem.getItemId()) {

                            // The first item opens PopupActivity on top of this screen. The second
                            // calls finishAffinity, which finishes this activity and the
                            // activities below it in the task that share its affinity.
                            case R.id.popup_item1:
                                Intent i = new Intent(getApplicationContext(), PopupActivity.class);
                                startActivity(i);
                                return true;
                            case R.id.popup_item2:
                                finishAffinity();
                                return true;
                        }

                        // Unhandled items return false, leaving the click unconsumed.
                        return false;
                    }
                });

                popupMenu.show();
            }
        });

        toolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing MainActivity in the
                // task are finished, which brings the user back to this screen.
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Adds the navigation bar height to the banner's bottom padding so its text stays clear of
        // the navigation bar.
        error.setPadding(
                error.getPaddingLeft(),
                error.getPaddingTop(),
                error.getPaddingRight(),
                error.getPaddingBottom() + ScreenUtils.getNavigationBarHeight());

        // Sets the banner's starting state; registerCallback then delivers later changes to
        // sendMessage, and onDestroy unregisters.
        if(!MyNetWorkUtils.isOnline()) {
            error.setVisibility(View.VISIBLE);
        } else {
            error.setVisibility(View.GONE);
        }

        NetworkStateReceiver.getInstance().registerCallback(this);

        // When online, the lookups are refreshed and stored before the home fragment is loaded. If
        // the fetch fails, or when offline, the data already stored is used.
        if (MyNetWorkUtils.isOnline()) {
            SyncHelper.getInstance().fetchLookups(new LookupCallback() {
                @Override
                public void onAuthSuccess(List<LookupResponse> response) {

                    // Stores the fresh lookups before HomeFragment is loaded, so the fragment
                    // reads the refreshed data.
                    ApplicationDatabase.getInstance().lookupDao().insertAll(response);
                    clearBackStack(true);
                }

                @Override
                public void onAuthFail(String error) {
                    clearBackStack(true);
                }
            });
        } else {
            clearBackStack(true);
        }


    }

    /**
     * Deletes every local file through FileUtils.
     */
    private void removeAllLocalFiles() {
        FileUtils.removeAllLocalFiles();
    }

    /**
     * Builds a sample user who owns one job with a pickup task and a non-pickup task, each with
     * one synced status history, and writes the user and their jobs through DatabaseManager.
     */
    private void setupDummies() {

        User dummyUser = new User();
        dummyUser.setUserId(1L);
        dummyUser.setLoggedIn(true);
        dummyUser.setEmail("a@a.a");
        dummyUser.setFirstName("User");
        dummyUser.setLastName("Test");

        Job dummyJob = new Job();
        dummyJob.setId(2L);
        dummyJob.setJobNumber("asd");
        dummyJob.setUserId(dummyUser.getUserId());

        Status status = new Status();
        status.setType(ItemType.JOB.getItemType());
        status.setValue(5);
        status.setReferenceId(dummyJob.getId());
        status.setSynced(true);
        List<Status> histories = new ArrayList<>();
        histories.add(status);
        dummyJob.setStatusHistories(histories);

        Task dummyLoad = new Task();
        dummyLoad.setId(1L);
        dummyLoad.setItemType(1);
        dummyLoad.setJobId(dummyJob.getId());
        dummyLoad.setFtlText("FTL");
        dummyLoad.setItemDateDisp("2018-12-04");
        dummyLoad.setCountryZip("8000");
        dummyLoad.setCargoWeightMetric("4t");
        dummyLoad.setCargoPackageVolumeType("EUR 1");
        dummyLoad.setCargoHazardClass("c1");
        dummyLoad.setRoutePath("");
        dummyLoad.setTruckId("1");
        dummyLoad.setIntemStatustSetTimeStamp("2018-12-04 14:00:00");
        dummyLoad.setPickup(true);

        DatabaseManager.getInstance().updateTask(dummyLoad);

        Task dummyUnload = new Task();
        dummyUnload.setId(2L);
        dummyUnload.setItemType(2);
        dummyUnload.setFtlText("FTL");
        dummyUnload.setJobId(dummyJob.getId());
        dummyUnload.setItemDateDisp("2018-12-05");
        dummyUnload.setCountryZip("8000");
        dummyUnload.setCargoWeightMetric("4t");
        dummyUnload.setCargoPackageVolumeType("EUR 1");
        dummyUnload.setPickup(false);

        DatabaseManager.getInstance().updateTask(dummyLoad);

        List<Task> items = new ArrayList<>();
        items.add(dummyLoad);
        items.add(dummyUnload);

        dummyJob.setTasks(items);

        List<Job> dummyJobs = new ArrayList<>();
        dummyJobs.add(dummyJob);

        Status dummyStatusA = new Status();
        dummyStatusA.setType(ItemType.TASK.getItemType());
        dummyStatusA.setValue(1);
        dummyStatusA.setReferenceId(dummyLoad.getId());
        dummyStatusA.setSynced(true);

        Status dummyStatusB = new Status();
        dummyStatusB.setType(ItemType.TASK.getItemType());
        dummyStatusB.setValue(1);
        dummyStatusB.setReferenceId(dummyUnload.getId());
        dummyStatusB.setSynced(true);

        List<Status> loadStatuses = new ArrayList<>();
        loadStatuses.add(dummyStatusA);
        List<Status> unloadStatuses = new ArrayList<>();
        unloadStatuses.add(dummyStatusB);

        dummyLoad.setStatusHistories(loadStatuses);
        dummyUnload.setStatusHistories(unloadStatuses);
        dummyUser.setJobs(dummyJobs);

        // The user is added before the jobs, which carry that user's id.
        DatabaseManager.getInstance().addUser(dummyUser);
        DatabaseManager.getInstance().updateJobs(dummyUser.getJobs());

    }

    @Override
    protected void onStart() {
        super.onStart();

        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                // Both coarse and fine location must be granted; if either is denied, nothing
                // starts.
                if (resultSet.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && resultSet.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //Permission granted!
                    startService(new Intent(MainActivity.this, LocationUpdateService.class));
                }
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                // Shows a rationale dialog; Permiso continues the request through callback once
                // the user has answered it.
                Permiso.getInstance().showRationaleInDialog("Title", "Message", null, callback);
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Exposes the bound toolbar image view.
     */
    public ImageView getToolbarImage() {
        return toolbarImage;
    }

    @Override
    public void sendMessage(boolean isOnline) {
        if(!isOnline) {
            error.setVisibility(View.VISIBLE);
        } else {
            error.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no connectivity message reaches this activity
        // after it is destroyed.
        NetworkStateReceiver.getInstance().unregisterCallback(this);
        super.onDestroy();
    }

    /**
     * Pops every back stack entry, because a null name with POP_BACK_STACK_INCLUSIVE matches all
     * of them, then loads a new HomeFragment as the root of the container. The two true flags add
     * it to the back stack and allow its animation. Each call therefore replaces the stacked
     * fragments with a fresh HomeFragment.
     */
    public void clearBackStack(boolean startWithHomeAfterClear) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        loadRootFragment(R.id.base_fragment_container, HomeFragment.newInstance(), true, true);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {

        FragmentAnimator fragmentAnimator = new FragmentAnimator();
        fragmentAnimator.setEnter(R.anim.h_fragment_enter);
        fragmentAnimator.setPopExit(R.anim.h_fragment_pop_exit);
        fragmentAnimator.setPopEnter(R.anim.h_fragment_pop_enter);
        fragmentAnimator.setExit(R.anim.h_fragment_exit);
        return fragmentAnimator;

    }

}
