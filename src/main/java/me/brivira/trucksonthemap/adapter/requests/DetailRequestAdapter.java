/*
 * Shows a list of Task objects as cards, one card per pickup or dropoff stop with its label, date,
 * time, address and cargo values. setItems or clear replace the list and call
 * notifyDataSetChanged. The RecyclerView then asks getItemCount, inflates cards in
 * onCreateViewHolder and fills them in onBindViewHolder. Views are looked up once per holder and
 * reused across positions.
 */
package me.brivira.trucksonthemap.adapter.requests;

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

public class DetailRequestAdapter extends RecyclerView.Adapter<DetailRequestAdapter.MyViewHolder> {
    /**
     * Stays null until setItems is called, and getItemCount reports zero in that state. The list
     * passed in is kept by reference, so later changes to it by the caller appear only after
     * another notify call.
     */
    private List<Task> dataSet;

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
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
        Unbinder unbinder;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding once per holder keeps the view lookups out of onBindViewHolder, which runs
            // on every scroll.
            unbinder = ButterKnife.bind(this, itemView);
            //Handle item click and set the click listener on card
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the card the parent's layout parameters but leaves
        // adding the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_detail_job_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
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

        Task jobItem = dataSet.get(position);

        //Check the type of item and set the text colors and icon.
        switch (jobItem.getItemType()) {
            // Type 1 colours seven text views light blue and shows the pickup icon, and type 2
            // uses blue gray and the dropoff icon. Any other type leaves colours and icon
            // unchanged, so a recycled holder keeps whatever its last pickup or dropoff item set.
            // Pallet and weight are not recoloured in either branch.
            case 1: //Pickup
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
            case 2: //Dropoff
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
            default:
                break;
        }

        // The texts are set after the switch for every type, so they always replace the values of
        // the previous item on a recycled holder.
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

    @Override
    public int getItemCount() {
        // Returns 0 before the first setItems, and also when setItems was given null.
        return dataSet != null ? dataSet.size() : 0;
    }

    public void setItems(List<Task> data) {
        dataSet = data;
        notifyDataSetChanged();
    }

    public void clear() {
        // Uses a new empty list rather than null, and getItemCount reports zero either way.
        dataSet = new ArrayList<>();
        notifyDataSetChanged();
    }
}
