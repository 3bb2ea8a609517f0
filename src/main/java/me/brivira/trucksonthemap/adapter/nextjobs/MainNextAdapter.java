/*
 * Shows one card per job with its number and truckload, and inside each card a nested list with
 * one row per pickup or dropoff task. onBindViewHolder turns the job's tasks into RowData objects
 * and gives them to a new CardviewRowAdapter for the nested RecyclerView, passing on the same
 * click listener and the outer position. Taps on a whole card go through the holder to the
 * listener with the card's current adapter position. setItems and clear replace the job list and
 * redraw everything.
 */
package me.brivira.trucksonthemap.adapter.nextjobs;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.adapter.CardviewRowAdapter;
import me.brivira.trucksonthemap.interfaces.RecyclerViewClickListener;
import me.brivira.trucksonthemap.models.BaseJobData;
import me.brivira.trucksonthemap.models.NextJobsData;
import me.brivira.trucksonthemap.models.RowData;
import me.brivira.trucksonthemap.models.response.Task;

public class MainNextAdapter extends RecyclerView.Adapter<MainNextAdapter.MyViewHolder> {

    /**
     * Jobs in display order. Every element must be a NextJobsData because onBindViewHolder casts
     * to it. The field is null until setItems or clear runs.
     */
    private List<BaseJobData> dataSet;
    private Context context;
    /**
     * Replaced by a new list on every bind, so a list already handed to an earlier nested adapter
     * is never reused or changed here.
     */
    private ArrayList<RowData> cardViewRowData; // objects to keep data for cardview row layout items
    /**
     * The same listener goes to every holder and every nested row adapter, so card taps and row
     * taps reach one receiver.
     */
    private RecyclerViewClickListener mListener;

    public MainNextAdapter(Context ctx, RecyclerViewClickListener listener) {
        context = ctx;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_job_main, parent, false);

        // pass inflated view to view holder
        return new MyViewHolder(view, mListener); // attach listener to view holder to create single onclick
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TextView jobId = holder.jobId;
        TextView truckload = holder.truckload;
        ImageView feedback = holder.feedback;
        RecyclerView nestedContent = holder.nestedContent;

        // create the sub list, dataset for the detail content
        cardViewRowData = new ArrayList<>();

        // Logs the size of the whole job list, not the bound position.
        Log.d("VIEW", "onBindViewHolder: job number: " + String.valueOf(dataSet.size()));

        // Any other BaseJobData subtype makes this cast throw ClassCastException.
        NextJobsData jobItem = (NextJobsData)dataSet.get(position); // assign current job reference

        RowData data;

        // set data
        feedback.setVisibility(View.INVISIBLE);
        jobId.setVisibility(View.VISIBLE);
        truckload.setText(jobItem.getTruckload());
        jobId.setText(jobItem.getJobNumber());

        // pickup and dropoff tasks of the job
        List<Task> pickupDropoffList = jobItem.getJobList();

        // Builds one RowData per task, in task order, from the task's date, country and zip,
        // weight, package volume type and pickup flag. For example, a job with one pickup and one
        // dropoff gives a nested list of two rows.
        for (int j = 0; j < pickupDropoffList.size(); j++) {

            String date = pickupDropoffList.get(j).getItemDateDisp();
            data = new RowData(date,
                    pickupDropoffList.get(j).getCountryZip(),
                    pickupDropoffList.get(j).getCargoWeightMetric(),
                    pickupDropoffList.get(j).getCargoPackageVolumeType(),
                    pickupDropoffList.get(j).isPickup()
            );

            cardViewRowData.add(data);
        }

        // With nested scrolling off, drags inside a card scroll the outer list instead of the
        // small inner one.
        nestedContent.setNestedScrollingEnabled(false);
        nestedContent.setLayoutManager(new LinearLayoutManager(MainApplication.getContext()));
        // A fresh layout manager and adapter are attached on every bind, replacing the ones a
        // reused card held. The outer position goes along so the row adapter knows which job it
        // belongs to.
        nestedContent.setAdapter(new CardviewRowAdapter(cardViewRowData, mListener, position));
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_main_job_id)
        TextView jobId;
        @BindView(R.id.tv_main_truckload)
        TextView truckload;
        @BindView(R.id.iv_main_feedback)
        ImageView feedback;
        @BindView(R.id.nested_content)
        RecyclerView nestedContent;

        /**
         * The adapter's listener, passed in through the constructor.
         */
        private RecyclerViewClickListener mListener; // listener object
        Unbinder unbinder;

        public MyViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView);

            mListener= listener; // initialize listener object via constructor
            unbinder = ButterKnife.bind(this, itemView);
            // The whole card is the click target; taps land in onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so it reflects moves made since the card was
            // bound.
            mListener.onClick(view, getAdapterPosition()); // use of listener object
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind happens before setItems or clear.
        return dataSet != null ? dataSet.size() : 0;
    }

    public void setItems (List<BaseJobData> data) {
        dataSet = data;
        notifyDataSetChanged();
    }

    public void clear() {
        // A new empty list replaces the reference, so the caller's list is not emptied.
        dataSet = new ArrayList<>();
        notifyDataSetChanged();
    }

}
