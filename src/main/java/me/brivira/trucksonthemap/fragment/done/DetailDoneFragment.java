/*
 * Shows the tasks of one finished job, chosen by the SELECTED_JOB_NUMBER setting, and gives each
 * task the downloaded files passed in through the arguments. onCreateView binds the views, styles
 * the header, makes the bottom navigation back item pop the fragment, fills the list through
 * refreshUI and then applies the translated back label. refreshUI looks the job up by number,
 * loads its tasks and matches files to tasks; when the job has no tasks it clears the back stack
 * through MainActivity instead. onForegroundSync runs refreshUI again, and sendMail asks the
 * server to e-mail the job using the stored user, truck id and job key.
 */
package me.brivira.trucksonthemap.fragment.done;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.activity.BaseActivity;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.adapter.done.DetailDoneAdapter;
import me.brivira.trucksonthemap.api.RetrofitSettings;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.DatabaseManager;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.EmptyCallback;
import me.brivira.trucksonthemap.interfaces.ForegroundSyncListener;
import me.brivira.trucksonthemap.models.DownloadedFile;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.TranslationResponse;
import me.brivira.trucksonthemap.models.response.User;

/**
 * Listens for foreground sync so the task list can be rebuilt from the database while the fragment
 * is shown.
 */
public class DetailDoneFragment extends BaseFragment implements ForegroundSyncListener {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_job_count)
    TextView jobCount;
    @BindView(R.id.tv_job_number)
    TextView jobNumber;
    @BindView(R.id.tv_truckload)
    TextView truckLoad;
    @BindView(R.id.job_card_container)
    RecyclerView jobItemContainer;
    /**
     * Replaced on each refreshUI call by a fresh query result; the tasks in it are given their
     * matching files before they reach the adapter.
     */
    List<Task> jobItemList = new ArrayList<>();
    /**
     * Starts as an empty list, so matching files to tasks still works when the fragment has no
     * arguments.
     */
    List<DownloadedFile> jobFiles = new ArrayList<>();
    DetailDoneAdapter jobItemAdapter;
    @BindView(R.id.bottom_navigation_done)
    BottomNavigationView bottomDone;
    /**
     * Loaded once in onCreate; sendMail reads its id.
     */
    private User user;

    Unbinder unbinder;

    /**
     * The file list is cast to Serializable, so the caller must pass a serializable implementation
     * such as ArrayList or the cast throws ClassCastException. Only "job_files" is read back, by
     * refreshUI; the job number and count shown come from settings.
     */
    public static DetailDoneFragment newInstance(final String jobName, String jobCount, List<DownloadedFile> jobFiles) {
        Bundle args = new Bundle();
        args.putString("job_number", jobName);
        args.putString("job_count", jobCount);
        args.putSerializable("job_files", (Serializable) jobFiles);
        DetailDoneFragment fragment = new DetailDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = DatabaseManager.getInstance().getUser();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_done, container, false);
        unbinder = ButterKnife.bind(this, view);

        jobItemContainer.setNestedScrollingEnabled(false);
        jobItemContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        jobItemContainer.setHasFixedSize(true);
        // The adapter starts empty and is filled by refreshUI once the tasks are loaded.
        jobItemAdapter = new DetailDoneAdapter();
        jobItemContainer.setAdapter(jobItemAdapter);
        title.setText(R.string.home_done);
        title.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
        title.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
        jobCount.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
        jobCount.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
        jobNumber.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
        jobNumber.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
        truckLoad.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
        truckLoad.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));

        // Returns true for every item so the selection is accepted; only prev_view acts, popping
        // this fragment off the stack.
        bottomDone.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Log.d("MENU", "onNavigationItemSelected: ");
                switch (item.getItemId()) {
                    case R.id.prev_view:
                        pop();
                        break;
                }
                return true;
            }
        });
        // Runs after binding and adapter setup, because it writes to the bound views and calls
        // setItems on the adapter.
        refreshUI();
        MenuItem backMenuItem = bottomDone.getMenu().findItem(R.id.prev_view);
        // TRANSLATION
        List<TranslationResponse> translationResponses = ApplicationDatabase.getInstance().translationDao()
                .selectAllTranslationsByLanguageId(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));
        // Only the "phone_btn_back" key is used; if no row matches, the menu title stays as
        // defined in the menu resource, and if several match, the last one wins.
        for (TranslationResponse translationResponse : translationResponses) {
            switch (translationResponse.getText()) {
                case "phone_btn_back":
                    backMenuItem.setTitle(translationResponse.getTranslation());
                    break;
            }
        }
        return view;
    }

    private void sendMail() {
        final long userId = user.getUserId();
        // Long.parseLong throws NumberFormatException when the stored truck id is not a number.
        final long truckId = Long.parseLong(SettingsHelper.getInstance().getTruckId());
        String currentJobNumber = SettingsHelper.getInstance().getStringByKey("SELECTED_JOB_NUMBER");
        long jobKey = ApplicationDatabase.getInstance().jobDao().selectJobsByNumber(currentJobNumber);
        // A user id of 0 is treated as no user, so a failure toast is shown and no request is
        // made.
        if (userId == 0)
            showToast("Mail sending failure.");
        else {
            // The activity is cast to BaseActivity for the request; both callbacks only report the
            // outcome with a toast.
            RetrofitSettings.getInstance().sendEmail((BaseActivity) getActivity(), userId, truckId, jobKey, new EmptyCallback() {
                @Override
                public void onAuthSuccess() {
                    showToast("Email sent.");
                }

                @Override
                public void onAuthFail(String msg) {
                    showToast("Error - " + msg);
                }
            });
        }
    }

    private void refreshUI() {
        String currentJobNumber = SettingsHelper.getInstance().getStringByKey("SELECTED_JOB_NUMBER");
        jobNumber.setText(currentJobNumber);
        // The id returned for the job number is the key used to fetch that job's tasks.
        long jobId = ApplicationDatabase.getInstance().jobDao().selectJobsByNumber(currentJobNumber);
        jobItemList = ApplicationDatabase.getInstance().taskDao().selectTasksByJob(jobId);
        if (getArguments() != null)
            jobFiles = (List) getArguments().getSerializable("job_files");
        // An empty task list means there is nothing to show, so the back stack is cleared, which
        // needs the host activity to be a MainActivity.
        if (!jobItemList.isEmpty()) {
            jobNumber.setText(currentJobNumber);
            // The count comes from DONE_JOBS_COUNT, which MainDoneFragment writes when it builds
            // its list, not from the "job_count" argument.
            jobCount.setText(String.format("%d", SettingsHelper.getInstance().getIntByKey("DONE_JOBS_COUNT")));
            if (jobItemList.size() > 0)
                truckLoad.setText(jobItemList.get(0).getFtlText());
            // Each task gets a new list of the files whose task id equals its id. For example,
            // files with task ids 5, 5 and 7 and tasks 5 and 9 give task 5 two files and task 9 an
            // empty list.
            for (Task jobItem : jobItemList) {
                List<DownloadedFile> filesList = new ArrayList<>();
                for (DownloadedFile jobFile : jobFiles) {
                    if ( jobFile.getTaskId() == jobItem.getId())
                        filesList.add(jobFile);
                }
                jobItem.setJobFiles(filesList);
                Log.e("Job data/DETAIL:", String.valueOf(filesList));
            }
            jobItemAdapter.setItems(jobItemList);
        } else
            ((MainActivity) getActivity()).clearBackStack(true);
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onForegroundSync() {
        // Reloads tasks and files from the database so the screen shows data written by the sync.
        refreshUI();
    }

    @Override
    public void onDestroy() {
        // Unbinding sets every bound view field to null; a second unbind throws
        // IllegalStateException from the binding class.
        unbinder.unbind();
        super.onDestroy();
    }
}
