/*
 * Lists request jobs as cards, each holding a nested list with one row per task of the job.
 * setItems hands over the jobs. onBindViewHolder casts each entry to RequestsData and copies the
 * date, country/zip, weight, package type and pickup flag of each task into a RowData. It gives
 * those rows to a new CardviewRowAdapter together with the same click listener and the card's
 * position. A click on the card itself goes to the listener with the adapter position.
 */
package me.brivira.trucksonthemap.adapter.requests;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.adapter.CardviewRowAdapter;
import me.brivira.trucksonthemap.interfaces.RecyclerViewClickListener;
import me.brivira.trucksonthemap.models.BaseJobData;
import me.brivira.trucksonthemap.models.RequestsData;
import me.brivira.trucksonthemap.models.RowData;
import me.brivira.trucksonthemap.models.response.Task;

public class MainRequestAdapter extends RecyclerView.Adapter<MainRequestAdapter.MyViewHolder> {
    private List<BaseJobData> dataSet;
    private Context context;
    /**
     * Every card holder and every nested row adapter gets this same listener, so it receives both
     * card clicks and row clicks.
     */
    private RecyclerViewClickListener mListener;
    /**
     * Rebuilt on each bind and handed to the nested adapter, so each card keeps its own list while
     * this field points to the one built last.
     */
    private ArrayList<RowData> cardViewRowData;

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.tv_main_job_id)
        TextView jobId;
        @BindView(R.id.tv_main_truckload)
        TextView truckload;
        @BindView(R.id.iv_main_feedback)
        ImageView feedback;
        @BindView(R.id.nested_content)
        RecyclerView nestedContent;
        Unbinder unbinder;
        private RecyclerViewClickListener mListener;

        public MyViewHolder(View itemView, RecyclerViewClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            unbinder = ButterKnife.bind(this, itemView);

            //Handle item click and set the click listener on card
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter is
            // updating, and that value reaches the listener unchanged.
            mListener.onClick(v, getAdapterPosition());
        }
    }

    public MainRequestAdapter(Context context, RecyclerViewClickListener mListener) {
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public MainRequestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_job_main, parent, false);
        return new MainRequestAdapter.MyViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(MainRequestAdapter.MyViewHolder holder, int position) {
        TextView jobId = holder.jobId;
        TextView truckload = holder.truckload;
        ImageView feedback = holder.feedback;
        RecyclerView nestedContent = holder.nestedContent;

        cardViewRowData = new ArrayList<>();

        // The cast needs every entry in dataSet to be a RequestsData, and any other BaseJobData
        // subtype throws ClassCastException here.
        RequestsData jobItem = (RequestsData) dataSet.get(position);

        // INVISIBLE hides the job id but keeps its space in the layout.
        jobId.setVisibility(View.INVISIBLE);
        feedback.setVisibility(View.VISIBLE);

        truckload.setText(jobItem.getTruckload());
        feedback.setImageResource(R.drawable.request_icon);

        List<Task> pickupDropoffList = jobItem.getJobList();

        for (int j = 0; j < pickupDropoffList.size(); j++) {
            String date = pickupDropoffList.get(j).getItemDateDisp();
            cardViewRowData.add(new RowData(
                    date,
                    pickupDropoffList.get(j).getCountryZip(),
                    pickupDropoffList.get(j).getCargoWeightMetric(),
                    pickupDropoffList.get(j).getCargoPackageVolumeType(),
                    pickupDropoffList.get(j).isPickup()
            ));
        }

        // With nested scrolling off, the inner list does not take scroll gestures and the outer
        // list scrolls as a whole.
        nestedContent.setNestedScrollingEnabled(false);
        nestedContent.setLayoutManager(new LinearLayoutManager(context));

        //Adapter
        nestedContent.setAdapter(new CardviewRowAdapter(cardViewRowData, mListener, position));
    }

    @Override
    public int getItemCount() {
        return dataSet != null ? dataSet.size() : 0;
    }

    public void setItems(List<BaseJobData> data) {
        dataSet = data;
        notifyDataSetChanged();
    }

    public void clear() {
        dataSet = new ArrayList<>();
        notifyDataSetChanged();
    }
}
