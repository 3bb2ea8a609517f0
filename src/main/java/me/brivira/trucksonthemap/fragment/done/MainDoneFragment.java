/*
 * Lists jobs whose status marks them as done, one row per job that has tasks, and opens
 * DetailDoneFragment for a tapped row. onCreateView binds the views, sets up the adapter and its
 * click handler, reads the translated title and calls refreshUI. refreshUI queries JOB-type
 * statuses with the done value from settings, stores their count in DONE_JOBS_COUNT, builds a
 * DoneData per job with its tasks and downloaded files, and passes them to the adapter; with no
 * done jobs it pops the fragment. A click stores the job number and key in settings, where
 * DetailDoneFragment reads them.
 */
package me.brivira.trucksonthemap.fragment.done;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.adapter.done.MainDoneAdapter;
import me.brivira.trucksonthemap.constants.ItemType;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.RecyclerViewClickListener;
import me.brivira.trucksonthemap.models.BaseJobData;
import me.brivira.trucksonthemap.models.DoneData;
import me.brivira.trucksonthemap.models.DownloadedFile;
import me.brivira.trucksonthemap.models.response.Job;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.TranslationResponse;

public class MainDoneFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = MainDoneFragment.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_job_number)
    TextView jobNumber;
    @BindView(R.id.recycler_view_main)
    RecyclerView recyclerViewMain;
    Unbinder unbinder;
    MainDoneAdapter mainAdapter;
    List<Job> jobList;
    /**
     * Reassigned for each job in refreshUI, so afterwards it holds the last job's files; each
     * DoneData keeps its own list.
     */
    List<DownloadedFile> jobFilePathList;
    /**
     * The same list is given to the adapter, so click positions index straight into it.
     */
    private List<BaseJobData> jobData;
    /**
     * Translated title; when null or empty, refreshUI falls back to the string resource.
     */
    private String titleString;

    public MainDoneFragment() {
    }

    public static MainDoneFragment newInstance() {
        Bundle args = new Bundle();
        MainDoneFragment fragment = new MainDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_done, container, false);
        unbinder = ButterKnife.bind(this, view);


        recyclerViewMain.setNestedScrollingEnabled(false);
        recyclerViewMain.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast to DoneData holds because refreshUI adds only DoneData items. Settings are
        // written before the detail fragment is created, since its refreshUI reads
        // SELECTED_JOB_NUMBER. The text of jobNumber, which holds the done-job count, is passed as
        // the job count.
        RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                SettingsHelper.getInstance().setStringByKey("SELECTED_JOB_NUMBER", jobData.get(position).getJobNumber());
                SettingsHelper.getInstance().setStringByKey("SELECTED_JOB_KEY", ((DoneData) jobData.get(position)).getJobKey());
                replaceFragment(DetailDoneFragment.newInstance(jobData.get(position).getJobNumber(), jobNumber.getText().toString(), ((DoneData) jobData.get(position)).getPathList()), true);
            }
        };
        mainAdapter = new MainDoneAdapter(getActivity(), recyclerViewClickListener);
        recyclerViewMain.setAdapter(mainAdapter);

        List<TranslationResponse> translationResponses = ApplicationDatabase.getInstance().translationDao()
                .selectAllTranslationsByLanguageId(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));
        // Only the "phone_txt_done" key is used; with several matches, the last one wins.
        for (TranslationResponse translationResponse : translationResponses) {
            switch (translationResponse.getText()) {
                case "phone_txt_done":
                    titleString = translationResponse.getTranslation();
                    break;
            }
        }
        // Called after the adapter is set, because refreshUI hands its items to it.
        refreshUI();
        return view;
    }


    private void refreshUI() {
        if (titleString == null || titleString.equalsIgnoreCase(""))
            title.setText(R.string.home_done);
        else
            title.setText(titleString);

        // The status value that counts as done is read from settings, not fixed in this class.
        int doneValue = SettingsHelper.getInstance().getDoneValue();
        List<Status> doneJobs = ApplicationDatabase.getInstance().statusDao()
                .getJobKeysByType(ItemType.JOB.getItemType(), doneValue);

        // With no done jobs the fragment pops itself instead of showing an empty list.
        if (!doneJobs.isEmpty()) {
            jobNumber.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            jobNumber.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            // MessageFormat formats the count as a number, so in an English locale 1234 would show
            // as "1,234".
            jobNumber.setText(MessageFormat.format("{0}", doneJobs.size()));
            // DetailDoneFragment shows this stored count in its header.
            SettingsHelper.getInstance().setIntByKey("DONE_JOBS_COUNT", doneJobs.size());
            jobData = new ArrayList<>();
            jobFilePathList = new ArrayList<>();
            // Jobs without tasks are skipped but still counted, so with three done statuses where
            // one job has no tasks, the header shows 3 and the list shows two rows.
            for (Status doneJob : doneJobs) {
                List<Task> tasks = ApplicationDatabase.getInstance().taskDao().selectTasksByJob(doneJob.getReferenceId());
                if (tasks.size() > 0) {
                    Job job = ApplicationDatabase.getInstance().jobDao().selectJob(doneJob.getReferenceId());
                    DoneData doneData = new DoneData(job.getJobNumber(), tasks.get(0).getFtlText(), tasks);
                    // Files are looked up by the job's id and attached to the row;
                    // DetailDoneFragment later splits them by task.
                    jobFilePathList = ApplicationDatabase.getInstance().downloadedFileDao().selectFilesByJobKey(job.getId());
                    doneData.setPathList(jobFilePathList);
                    jobData.add(doneData);
                    Log.e("JOB data/MAIN:", String.valueOf(jobData));
                }
            }
            mainAdapter.setItems(jobData);
        } else
            pop();
    }

    /**
     * Left empty: a refresh request does nothing, and the list is only rebuilt when the view is
     * created.
     */
    @Override
    public void onRefresh() {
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
    public void onDestroy() {
        // Unbinding nulls the bound view fields; calling it a second time throws
        // IllegalStateException.
        unbinder.unbind();
        super.onDestroy();
    }


}
