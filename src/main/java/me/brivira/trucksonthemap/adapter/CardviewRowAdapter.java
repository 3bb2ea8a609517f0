/*
 * RecyclerView adapter that shows a list of RowData as job rows with date, address, weight and
 * pallet count. Rows are tinted with one colour for pickups and another for dropoffs. The adapter
 * keeps the list it was given rather than a copy. Every holder it creates gets the same click
 * listener and the adapter's own position value. A click on any row therefore reports that fixed
 * position along with the clicked view, not the row's index in the list.
 */
package me.brivira.trucksonthemap.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.interfaces.RecyclerViewClickListener;
import me.brivira.trucksonthemap.models.RowData;

public class CardviewRowAdapter extends RecyclerView.Adapter<CardviewRowAdapter.MyViewHolder> {

    private ArrayList<RowData> dataSet;
    private RecyclerViewClickListener mListener;
    /**
     * Passed unchanged to every holder as parentPos, so all rows of one adapter report the same
     * value when clicked.
     */
    private int position;

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_request_date)
        TextView date;
        @BindView(R.id.tv_request_address)
        TextView address;
        @BindView(R.id.tv_request_weight)
        TextView weight;
        @BindView(R.id.tv_request_pallet)
        TextView pallet;

        Unbinder unbinder;

        /**
         * Position reported on click. It stays 0 when the holder is built with the two-argument
         * constructor.
         */
        int parentPos;

        private RecyclerViewClickListener mListener;
        public MyViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView);
            mListener = listener;
            // ButterKnife.bind fills the @BindView fields from itemView and returns the Unbinder
            // that can clear them later.
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public MyViewHolder(View itemView, RecyclerViewClickListener listener, int parentPosition) {
            super(itemView);
            mListener = listener;
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            parentPos = parentPosition;
        }

        /**
         * Forwards the click to the listener with parentPos rather than getAdapterPosition().
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v, parentPos);
        }
    }

    public CardviewRowAdapter(ArrayList<RowData> data, RecyclerViewClickListener listener, int position) {
        this.dataSet = data;
        this.mListener = listener;
        this.position = position;
    }

    public CardviewRowAdapter(ArrayList<RowData> data, int position) {
        this.dataSet = data;
        this.position = position;
    }

    @Override
    public CardviewRowAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself. The parent is
        // passed only so the layout parameters are read.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_job_data, parent, false);
        return new CardviewRowAdapter.MyViewHolder(view, mListener, position);
    }

    @Override
    public void onBindViewHolder(final CardviewRowAdapter.MyViewHolder holder, final int listPosition) {
        TextView date = holder.date;
        TextView address = holder.address;
        TextView weight = holder.weight;
        TextView pallet = holder.pallet;

        date.setText(dataSet.get(listPosition).getDate());
        address.setText(dataSet.get(listPosition).getAddress());
        weight.setText(dataSet.get(listPosition).getWeight());
        pallet.setText(dataSet.get(listPosition).getPalletCount());


        // Both branches set background and text colours, because a recycled holder would otherwise
        // keep the previous row's colours. Only the background differs: pickup rows use
        // colorPickupRow and the rest use colorDropoffRow, with black text in both.
        if (dataSet.get(listPosition).isPickup()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(MainApplication.getContext(), R.color.colorPickupRow));
            int textColor = ContextCompat.getColor(MainApplication.getContext(), R.color.colorBlack);
            date.setTextColor(textColor);
            address.setTextColor(textColor);
            weight.setTextColor(textColor);
            pallet.setTextColor(textColor);


        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(MainApplication.getContext(), R.color.colorDropoffRow));
            int textColor = ContextCompat.getColor(MainApplication.getContext(), R.color.colorBlack);
            date.setTextColor(textColor);
            address.setTextColor(textColor);
            weight.setTextColor(textColor);
            pallet.setTextColor(textColor);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the stored list on every call, so edits to that list appear once
        // the adapter is notified.
        return dataSet.size();
    }
}
