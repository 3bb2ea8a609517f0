/*
 * Lists the upcoming jobs and opens one when tapped. refreshUI selects job statuses of the JOB
 * item type that match two values from settings, builds one list entry for each job that has
 * tasks, and passes the entries to the adapter; with no such statuses it pops back instead. A tap
 * stores the chosen job number in settings, where the detail and tracker screens read it, then
 * goes to the tracker if a job is already tracked, or to the job detail otherwise.
 */
package me.brivira.trucksonthemap.fragment.nextjobs;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.adapter.nextjobs.MainNextAdapter;
import me.brivira.trucksonthemap.constants.ItemType;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.RecyclerViewClickListener;
import me.brivira.trucksonthemap.models.BaseJobData;
import me.brivira.trucksonthemap.models.NextJobsData;
import me.brivira.trucksonthemap.models.response.Job;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.TranslationResponse;

public class MainNextFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerViewMain;

    TextView jobCount;

    TextView title;

    MainNextAdapter mainAdapter;
    List<Job> jobList;
    /**
     * Holds only jobs that have tasks, in the same order as the adapter's items, so a click
     * position indexes it directly.
     */
    private List<BaseJobData> jobData;

    /**
     * Translated screen title; it stays null when the default language has no matching key.
     */
    private String titleString;
    Unbinder unbinder;

    public static MainNextFragment newInstance() {
        Bundle args = new Bundle();
        MainNextFragment fragment = new MainNextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_next, container, false);
        unbinder = ButterKnife.bind(this, view);
        recyclerViewMain.setNestedScrollingEnabled(false);
        recyclerViewMain.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewClickListener listener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The chosen job number is saved first, because both target screens read
                // SELECTED_JOB_NUMBER rather than their arguments.
                SettingsHelper.getInstance().setStringByKey("SELECTED_JOB_NUMBER", jobData.get(position).getJobNumber());
                // When a job is already being tracked, the tracker opens instead of the detail of
                // the tapped job.
                if (SettingsHelper.getInstance().hasTrackedJob()) {
                    replaceFragment(TrackerFragment.newInstance(), false);
                } else {
                    replaceFragment(DetailNextFragment.newInstance(jobData.get(position).getJobNumber()), true);
                }

            }
        };

        mainAdapter = new MainNextAdapter(getActivity(), listener);
        recyclerViewMain.setAdapter(mainAdapter);

        List<TranslationResponse> translationResponses = ApplicationDatabase.getInstance().translationDao().selectAllTranslationsByLanguageId(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));
        for (TranslationResponse translation : translationResponses) {
            switch (translation.getText()) {
                case "phone_btn_nextjobs":
                    titleString = translation.getTranslation();
                    break;
            }
        }
        refreshUI();
        return view;
    }

    private void refreshUI() {
        // A missing or empty translation falls back to the next_jobs string resource.
        if (titleString != null && !titleString.equalsIgnoreCase("")) {
            title.setText(titleString);
        } else {
            title.setText(R.string.next_jobs);
        }

        int value1 = SettingsHelper.getInstance().getNextValue1();
        int value2 = SettingsHelper.getInstance().getNextValue2();
        // Statuses of the JOB item type matching the two next-job values from settings; each
        // status's reference id is a job id.
        List<Status> jobItems = ApplicationDatabase.getInstance().statusDao().getNextJobKeysByType(ItemType.JOB.getItemType(), value1, value2);
        if (!jobItems.isEmpty()) {
            jobCount.setBackgroundColor(getContext().getResources().getColor(android.R.color.holo_red_dark));
            // The badge counts statuses, not list entries. With three statuses and one job that
            // has no tasks, it shows 3 while the list shows 2.
            jobCount.setText(MessageFormat.format("{0}", jobItems.size()));

            jobData = new ArrayList<>();

            for (Status jobItem : jobItems) {
                List<Task> taskList = ApplicationDatabase.getInstance().taskDao().selectTasksByJob(jobItem.getReferenceId());
                if (taskList.size() > 0) {
                    Job job = ApplicationDatabase.getInstance().jobDao().selectJob(jobItem.getReferenceId());
                    // Each entry holds the job number, the first task's FTL text and the job's
                    // full task list.
                    jobData.add(new NextJobsData(job.getJobNumber(), taskList.get(0).getFtlText(), taskList));
                }
            }
            mainAdapter.setItems(jobData);
        } else {
            // With no upcoming jobs, this screen is popped instead of showing an empty list.
            pop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The views stay bound until the fragment itself is destroyed, not just until its view is
        // destroyed.
        unbinder.unbind();
        super.onDestroy();
    }
}
