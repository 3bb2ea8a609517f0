/*
 * Shows a list of tasks as detail cards, one card per task, coloured and given an icon by whether
 * the task is a pickup or a dropoff. setItems hands in the list and redraws everything.
 * getItemCount sizes the list from it, onCreateViewHolder inflates a card whose holder binds its
 * views, and onBindViewHolder fills those views from the task at the given position. clear swaps
 * in an empty list so no cards show.
 */
package me.brivira.trucksonthemap.adapter.nextjobs;

import android.support.v4.content.ContextCompat;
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

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.models.response.Task;

public class DetailNextAdapter extends RecyclerView.Adapter<DetailNextAdapter.MyViewHolder> {

    /**
     * Tasks in display order, held as the caller's own list rather than a copy; null until
     * setItems or clear runs.
     */
    private List<Task> dataSet;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself; the
        // parent is still passed so the card's layout params are read.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_detail_job_item, parent, false); // create new view

        // pass inflated view to view holder
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TextView label = holder.label;
        ImageView image = holder.image;
        TextView date = holder.date;
        TextView time = holder.time;
        TextView company = holder.company;
        TextView street = holder.street;
        TextView countryZip = holder.countryZip;
        TextView city = holder.city;
        TextView pallet = holder.pallet;
        TextView weight = holder.weight;

        // Position is always below getItemCount(), so dataSet is non-null when this runs.
        Task jobItem = dataSet.get(position); // assign current job reference

        final int itemType = jobItem.getItemType(); // get item type
        // Type 1 paints the texts light blue with the pickup icon, and type 2 uses blue-gray with
        // the dropoff icon. Pallet and weight keep their layout colour in both cases. Any other
        // type changes no colour or icon, so the card keeps whatever it showed when last bound.
        switch (itemType) {
            case 1: // pickup
                int pickupColor = ContextCompat.getColor(MainApplication.getContext(), R.color.colorCustomBlueLight);
                label.setTextColor(pickupColor);
                date.setTextColor(pickupColor);
                time.setTextColor(pickupColor);
                company.setTextColor(pickupColor);
                street.setTextColor(pickupColor);
                countryZip.setTextColor(pickupColor);
                city.setTextColor(pickupColor);
                image.setImageResource(R.drawable.pickup_icon);
                break;
            case 2: // dropoff
                int dropoffColor = ContextCompat.getColor(MainApplication.getContext(), R.color.colorBlueGray);
                label.setTextColor(dropoffColor);
                date.setTextColor(dropoffColor);
                time.setTextColor(dropoffColor);
                company.setTextColor(dropoffColor);
                street.setTextColor(dropoffColor);
                countryZip.setTextColor(dropoffColor);
                city.setTextColor(dropoffColor);
                image.setImageResource(R.drawable.dropoff_icon);
                break;
        }

        // Every text field is set on each bind whatever the type, so a reused card never shows the
        // previous task's values.
        label.setText(jobItem.getItemTypeLabel());
        date.setText(jobItem.getItemDateDisp());
        time.setText(jobItem.getItemTimeDisp());
        company.setText(jobItem.getItemLocCompanyName());
        street.setText(jobItem.getItemAddress());
        countryZip.setText(jobItem.getCountryZip());
        city.setText(jobItem.getItemLocCity());
        pallet.setText(jobItem.getCargoPackageVolumeType());
        weight.setText(jobItem.getCargoWeightMetric());
    }

    /**
     * Holder for one card; ButterKnife.bind fills the annotated view fields. Taps on the card
     * reach onClick, which does nothing.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_item_label)
        TextView label;
        @BindView(R.id.iv_item_image)
        ImageView image;
        @BindView(R.id.tv_item_date)
        TextView date;
        @BindView(R.id.tv_item_time)
        TextView time;
        @BindView(R.id.tv_item_company_name)
        TextView company;
        @BindView(R.id.tv_item_street)
        TextView street;
        @BindView(R.id.tv_item_country_zip)
        TextView countryZip;
        @BindView(R.id.tv_item_city)
        TextView city;
        @BindView(R.id.tv_item_pallet)
        TextView pallet;
        @BindView(R.id.tv_item_weight)
        TextView weight;

        /**
         * Calling unbind on this nulls the view fields again.
         */
        Unbinder unbinder;

        public MyViewHolder(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind happens before setItems or clear.
        return dataSet != null ? dataSet.size() : 0;
    }

    public void setItems (List<Task> data) {
        dataSet = data;
        // notifyDataSetChanged redraws every card; no per-item change events are sent.
        notifyDataSetChanged();
    }

    public void clear() {
        // A new empty list replaces the reference, so the list passed to setItems is left
        // untouched.
        dataSet = new ArrayList<>();
        notifyDataSetChanged();
    }
}
