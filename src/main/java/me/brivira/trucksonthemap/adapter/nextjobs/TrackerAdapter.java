/*
 * Shows the tasks of a tracked job as cards whose buttons move a task through its status. Each
 * bind colours the card by pickup or dropoff, reads the task's Status row from the local database,
 * and from its value shows one of three things: the arrived button for planned, the proof button
 * with an arrival time coloured on-time or late for arrived, or a check mark for finished. Button
 * taps take the current time, format it, and send it with the task's position or ids to the
 * ArrivedClickListener or ProofClickListener given to the constructor. setItems and clear replace
 * the task list and redraw all cards.
 */
package me.brivira.trucksonthemap.adapter.nextjobs;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.constants.ItemType;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.interfaces.ArrivedClickListener;
import me.brivira.trucksonthemap.interfaces.ProofClickListener;
import me.brivira.trucksonthemap.models.response.Status;
import me.brivira.trucksonthemap.models.response.Task;
import me.brivira.trucksonthemap.utils.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TrackerAdapter extends RecyclerView.Adapter<TrackerAdapter.MyViewHolder> {

    /**
     * Tasks in display order; null until setItems or clear, and counted as empty by getItemCount.
     */
    private List<Task> dataSet;
    /**
     * Receives arrived taps with the card's position and a "yyyy-MM-dd HH:mm" time string.
     */
    private ArrivedClickListener listener;
    /**
     * Receives proof taps with the task id, job id, pickup flag and a time string.
     */
    private ProofClickListener proofListener;

    public TrackerAdapter(final ArrivedClickListener listener, final ProofClickListener proofListener) {
        this.listener = listener;
        this.proofListener = proofListener;
    }

    @Override
    public TrackerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_tracker_detail, parent, false);

        // pass inflated view to view holder
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TrackerAdapter.MyViewHolder holder, int position) {
        final TextView label = holder.label;
        final ImageView image = holder.image;
        final ImageView checked = holder.checked;
        final TextView date = holder.date;
        final TextView time = holder.time;
        final TextView company = holder.company;
        final TextView street = holder.street;
        TextView countryZip = holder.countryZip;
        TextView city = holder.city;
        TextView pallet = holder.pallet;
        TextView weight = holder.weight;
        final Button arrived = holder.arrived;
        final Button proof = holder.proof;


        // These reads index the list with the holder's adapter position rather than the position
        // argument.
        arrived.setText(dataSet.get(holder.getAdapterPosition()).getArrivedButtonText());
        proof.setText(dataSet.get(holder.getAdapterPosition()).getProofButtonText());

        // The proof handler sends this captured task later, even if the list changes before the
        // tap.
        final Task jobItem = dataSet.get(holder.getAdapterPosition()); // assign current job reference

        int itemType = jobItem.getItemType(); // get item type
        // Type 1 uses the light blue pickup colour and icon, and type 2 uses the blue-gray dropoff
        // colour and icon; other types change nothing. This runs before the status switch, so the
        // green or red set there for an arrived task wins for date and time.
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

        // Date and time text is set for planned and arrived; finished clears it, so a recycled
        // holder does not keep the previous item's date and time.
        label.setText(jobItem.getItemTypeLabel());

        // get status details
        Status status = ApplicationDatabase.getInstance().statusDao()
                .selectByReferenceId(jobItem.getId(), ItemType.TASK.getItemType());

        // set visibility toggle according to item status

        switch (status.getValue()) {
            case 1: // planned
                // show and populate planned date and time
                // show and populate arrived button
                date.setText(jobItem.getItemDateDisp());
                time.setText(jobItem.getItemTimeDisp());
                proof.setVisibility(View.GONE);
                checked.setVisibility(View.GONE);
                arrived.setVisibility(View.VISIBLE);
                break;
            case 2: // arrived
                // The status change time is parsed to the minute. If that gives null, a fixed
                // fallback string is parsed instead.
                Date itemDate = DateUtils.getDateFromString(status.getChangedAt(), "yyyy-MM-d HH:mm");
                if (itemDate == null) {
                    itemDate = DateUtils.getDateFromString("1900-01-1 00:00:00", "yyyy-MM-d HH:mm");
                }
                // The task's own status timestamp is parsed to the second, with the same fallback
                // string used when the task has none.
                String checkItemDate = jobItem.getIntemStatustSetTimeStamp();
                if (checkItemDate == null) {
                    checkItemDate = "1900-01-1 00:00:00";
                }
                Date arriveDate = DateUtils.getDateFromString(checkItemDate, "yyyy-MM-d HH:mm:ss");

                // The shown date and time come from the status change time. The "d" pattern prints
                // the day without a leading zero, so the fifth shows as 5, not 05.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
                String arriveDateDisplay = dateFormat.format(itemDate);

                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                String arriveTimeDisplay = timeFormat.format(itemDate);

                // If the task timestamp is strictly later than the status change time, the colour
                // is green; if it is equal or earlier, red. If either parse failed, the colours
                // set by the type switch stay.
                if (itemDate != null && arriveDate != null) {
                    if (arriveDate.after(itemDate)) {
                        date.setTextColor(Color.parseColor("#4CAF50"));
                        time.setTextColor(Color.parseColor("#4CAF50"));
                    } else {
                        date.setTextColor(Color.parseColor("#ffcc0000"));
                        time.setTextColor(Color.parseColor("#ffcc0000"));
                    }
                }

                // show and populate arrived date and time
                // show and populate proof button
                date.setText(arriveDateDisplay);
                time.setText(arriveTimeDisplay);
                // An arrived task shows only the proof button.
                arrived.setVisibility(View.GONE);
                checked.setVisibility(View.GONE);
                proof.setVisibility(View.VISIBLE);
                break;
            case 3: // finished
                // show checked status
                date.setText("");
                // A finished task shows only the check mark, with empty date and time.
                time.setText("");
                arrived.setVisibility(View.GONE);
                proof.setVisibility(View.GONE);
                checked.setVisibility(View.VISIBLE);
                break;
        }

        // These fields are set on every bind, whatever the status.
        company.setText(jobItem.getItemLocCompanyName());
        street.setText(jobItem.getItemAddress());
        countryZip.setText(jobItem.getCountryZip());
        city.setText(jobItem.getItemLocCity());
        pallet.setText(jobItem.getCargoPackageVolumeType());
        weight.setText(jobItem.getCargoWeightMetric());

        // arrived button event handling
        arrived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // get arrived date and time
                DateTime arrivedDate = new DateTime();
                DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
                String arriveDate = arrivedDate.toString(formatter);

                DateTime arrivedTime = new DateTime();
                DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm");
                String arriveTime = arrivedTime.toString(timeFormatter);

                String arrivedDateTime = arriveDate + " " + arriveTime;

                // notify the arrived listener
                listener.onClick(v, holder.getAdapterPosition(), arrivedDateTime);
            }
        });

        // proof button event handling
        proof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // get proof date and time
                DateTime arrivedDate = new DateTime();
                DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
                String arriveDate = arrivedDate.toString(formatter);

                DateTime arrivedTime = new DateTime();
                DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm");
                String arriveTime = arrivedTime.toString(timeFormatter);

                // Unlike the arrived handler, no space separates the two parts here, so the
                // "HH:mm" text follows "yyyy-MM-dd" directly.
                String arrivedDateTime = arriveDate + arriveTime;

                // notify the proof listener
                proofListener.onClick(v,
                        jobItem.getId(),
                        jobItem.getJobId(),
                        jobItem.isPickup(),
                        arrivedDateTime
                );
            }
        });
    }

    /**
     * Holder for one tracker card. Its constructor only binds views and registers no click
     * listener; the buttons get their handlers in onBindViewHolder.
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
        @BindView(R.id.btn_arrived)
        Button arrived;
        @BindView(R.id.btn_proof)
        Button proof;
        @BindView(R.id.iv_checked)
        ImageView checked;

        Unbinder unbinder;

        public MyViewHolder(View itemView) {
            super(itemView);

            unbinder = ButterKnife.bind(this, itemView);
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
        // Keeps the caller's list by reference and redraws every card.
        notifyDataSetChanged();
    }

    public void clear() {
        // A new empty list replaces the reference, leaving the caller's list untouched.
        dataSet = new ArrayList<>();
        notifyDataSetChanged();
    }
}
