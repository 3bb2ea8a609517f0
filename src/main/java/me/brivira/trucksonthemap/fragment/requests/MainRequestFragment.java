/*
 * Shows the list of open job requests. onCreateView binds the views and attaches a
 * MainRequestAdapter to the RecyclerView. It then picks a translated title for the stored default
 * language and calls refreshUI. refreshUI reads job-type status rows for the current request value
 * and builds one RequestsData per job that has at least one task. jobData is shared with the row
 * click listener, which uses the tapped position to store that job's number under
 * "SELECTED_JOB_NUMBER" before opening a DetailRequestFragment. With no request jobs at all, the
 * fragment pops itself.
 */
package me.brivira.trucksonthemap.fragment.requests;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import me.brivira.trucksonthemap.adapter.requests.MainRequestAdapter;
import me.brivira.trucksonthemap.constants.ItemType;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.RecyclerViewClickListener;
import me.brivira.trucksonthemap.models.BaseJobData;
import me.brivira.trucksonthemap.models.RequestsData;
import me.brivira.trucksonthemap.models.response.Job;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.models.response.TranslationResponse;
import me.brivira.trucksonthemap.models.test.TestMainData;

public class MainRequestFragment extends BaseFragment {

    /**
     * Attaches an empty argument bundle, so getArguments() is non-null for this fragment.
     */
    public static MainRequestFragment newInstance() {
        Bundle args = new Bundle();
        MainRequestFragment fragment = new MainRequestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    MainRequestAdapter mainAdapter;
    @BindView(R.id.jobCount)
    TextView jobCount;
    @BindView(R.id.recyclerViewMain)
    RecyclerView recyclerViewMain;
    @BindView(R.id.title)
    TextView title;
    Unbinder unbinder;
    /**
     * Rebuilt by each refreshUI call and read by the click listener by adapter position. It must
     * therefore be the same list, in the same order, that was last given to mainAdapter.
     */
    private List<BaseJobData> jobData;
    List<Job> jobList;
    /**
     * Stays empty unless a "phone_btn_requests" translation is found; refreshUI then falls back to
     * R.string.request.
     */
    private String titleString = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_request, container, false);
        // Must run before any @BindView field below is touched; the returned Unbinder is released
        // in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        // Stops the list from dispatching nested scroll events to its parent.
        recyclerViewMain.setNestedScrollingEnabled(false);
        recyclerViewMain.setLayoutManager(new LinearLayoutManager(getContext()));
         mainAdapter = new MainRequestAdapter(getActivity(), new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes jobData, so it relies on refreshUI having handed jobData itself
                // to the adapter.
                SettingsHelper.getInstance().setStringByKey("SELECTED_JOB_NUMBER", jobData.get(position).getJobNumber());
                replaceFragment(DetailRequestFragment.newInstance(), true);
            }
        });
        recyclerViewMain.setAdapter(mainAdapter);
        // Fetches every translation for the language code stored under "DEFAULT_LANGUAGE". If
        // several rows carry the "phone_btn_requests" key, the last one wins.
        List<TranslationResponse> allTranslationsByLanguageId = ApplicationDatabase.getInstance().translationDao().
                selectAllTranslationsByLanguageId(SettingsHelper.
                        getInstance().getStringByKey("DEFAULT_LANGUAGE"));
        for (TranslationResponse translationResponse :allTranslationsByLanguageId) {
            switch (translationResponse.getText()) {
                case "phone_btn_requests":
                    titleString = translationResponse.getTranslation();
                    break;
            }
        }
        // Runs after the title lookup so refreshUI sees the final titleString, and before the view
        // is returned.
        refreshUI();
        return view;
    }

    void refreshUI() {
        // A null or empty string, for example when no translation row matched, shows the
        // R.string.request resource instead.
        if (titleString != null && !titleString.equalsIgnoreCase("")) {
            title.setText(titleString);
        } else {
            title.setText(R.string.request);
        }
        int requestValue = SettingsHelper.getInstance().getRequestValue();
        // Selects status rows of the JOB item type that match the stored request value.
        List<Status> requestJobs = ApplicationDatabase.getInstance().statusDao().getJobKeysByType(ItemType.JOB.getItemType(), requestValue);

        if (!requestJobs.isEmpty()) {
            // The count covers all status rows, including those whose job has no tasks and is left
            // out of the list. For example, 3 rows with one taskless job show "3" above 2 rows.
            // MessageFormat also applies locale grouping, so 1234 prints as "1,234" in an English
            // locale.
            jobCount.setText(MessageFormat.format("{0}", requestJobs.size()));
            jobData = new ArrayList<>();
            for (Status requestjob : requestJobs) {
                List<Task> tasks = ApplicationDatabase.getInstance().taskDao().selectTasksByJob(requestjob.getReferenceId());
                // Jobs without tasks are skipped; the first task's FTL text becomes the row text,
                // and every row gets the first drawable of TestMainData.drawableArray.
                if (tasks.size() > 0) {
                    Job job = ApplicationDatabase.getInstance().jobDao().selectJob(requestjob.getReferenceId());
                    jobData.add(new RequestsData(job.getJobNumber(), TestMainData.drawableArray[0], tasks.get(0).getFtlText(), tasks));
                }
            }
            // Replaces the adapter's items with the fresh list, keeping jobData and the adapter in
            // step for the click listener.
            mainAdapter.setItems(jobData);
        } else {
            // jobData is not rebuilt on this branch, so it keeps its previous value (null on the
            // first call).
            pop();
        }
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
        // unbinder is only set in onCreateView, so the null check covers a fragment destroyed
        // without ever creating its view.
        if (unbinder != null) {
            unbinder.unbind();
        }

        unbinder = null;
        super.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }
}
