/*
 * Shows each finished job as a card listing its job number, truckload, file thumbnails and a
 * nested list of its pickup and dropoff rows. onBindViewHolder casts the item to DoneData and
 * rebuilds the thumbnail strip from the job's files. It then turns each Task into a RowData and
 * hands those rows, the click listener and the card's position to a fresh CardviewRowAdapter.
 * Clicks on the card, its thumbnail container or its scroll view go through MyViewHolder to the
 * listener with the holder's adapter position.
 */
package me.brivira.trucksonthemap.adapter.done;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.adapter.CardviewRowAdapter;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.RecyclerViewClickListener;
import me.brivira.trucksonthemap.models.BaseJobData;
import me.brivira.trucksonthemap.models.DoneData;
import me.brivira.trucksonthemap.models.DownloadedFile;
import me.brivira.trucksonthemap.models.RowData;
import me.brivira.trucksonthemap.models.response.Task;

public class MainDoneAdapter extends RecyclerView.Adapter<MainDoneAdapter.MyViewHolder> {

    public static final String TAG = MainDoneAdapter.class.getSimpleName();

    /**
     * Null after the two-argument constructor until setItems or clear runs; getItemCount reports 0
     * while it is null.
     */
    private List<BaseJobData> dataSet;
    /**
     * Replaced with a new list on every bind, so each nested adapter receives its own row list
     * instead of one shared between cards.
     */
    private ArrayList<RowData> cardViewRowData;
    private Context context;
    private RecyclerViewClickListener mListener;

    public MainDoneAdapter(Context context, List<BaseJobData> dataSet, RecyclerViewClickListener listener) {

        this.context = context;
        this.dataSet = dataSet;
        this.mListener = listener;
    }

    public MainDoneAdapter(Context context, RecyclerViewClickListener listener) {

        this.context = context;
        this.mListener = listener;
    }

    @Override
    public MainDoneAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_main_done, parent, false);
        return new MyViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(MainDoneAdapter.MyViewHolder holder, int position) {

        TextView jobId = holder.jobId;
        TextView truckload = holder.truckload;
        ImageView feedback = holder.feedback;
        RecyclerView nestedContent = holder.nestedContent;
        LinearLayout imageContainer = holder.imageContainer;

        cardViewRowData = new ArrayList<>();

        Log.d("VIEW", "onBindViewHolder: job number: " + dataSet.size());
        // Items must be DoneData; any other BaseJobData subtype at this position throws
        // ClassCastException.
        DoneData jobItem = (DoneData) dataSet.get(position);
        feedback.setVisibility(View.INVISIBLE);
        jobId.setVisibility(View.VISIBLE);
        truckload.setText(jobItem.getTruckload());
        jobId.setText(jobItem.getJobNumber());

        // check for images first
        List<DownloadedFile> fileList = jobItem.getPathList();
        if (fileList != null) {
            // don't form duplicates: a recycled card drops the thumbnails it showed before
            imageContainer.removeAllViews();
        }
        // The voice check comes first, so a voice file shows the mic icon whatever its docType2.
        // Of the remaining files, those whose docType2 equals the configured signature type are
        // skipped, and each other one is decoded into a 200 by 200 pixel thumbnail. Example: files
        // of voice, signature and photo type give two thumbnails, the mic and the photo.
        if (fileList != null) {
            int signatureType = SettingsHelper.getInstance().getSignatureDoctype2();
            int voiceType = SettingsHelper.getInstance().getVoiceType();
            for (DownloadedFile downloadedFile : fileList) {
                if (downloadedFile.getFileType() == voiceType) {
                    ImageView imagePreview = new ImageView(MainApplication.getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, 200);
                    imagePreview.setLayoutParams(layoutParams);
                    imagePreview.setImageDrawable(ContextCompat.getDrawable(MainApplication.getContext(), R.drawable.ic_add_mic));
                    imageContainer.addView(imagePreview);
                } else if (downloadedFile.getDocType2() != signatureType) {
                    ImageView imagePreview = new ImageView(MainApplication.getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, 200);
                    imagePreview.setLayoutParams(layoutParams);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // A file that cannot be decoded gives a null bitmap, which leaves that
                    // thumbnail blank while it still takes its slot in the strip.
                    Bitmap bitmap = BitmapFactory.decodeFile(downloadedFile.getLocalUri(), options);
                    imagePreview.setImageBitmap(bitmap);
                    imageContainer.addView(imagePreview);
                }
            }
        }

        // getJobList must be non-null. Each Task yields one RowData in list order, so a job with
        // one pickup and one dropoff gives a two-row nested list.
        List<Task> pickupDropoffList = jobItem.getJobList();
        // add stuff on the row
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

        // stack nested RecyclerViews
        nestedContent.setNestedScrollingEnabled(false);
        // A new layout manager and a new adapter are set on every bind, so a recycled card shows
        // only the rows of its current job. The card's position and the same listener are passed
        // to the row adapter.
        nestedContent.setLayoutManager(new LinearLayoutManager(MainApplication.getContext()));
        nestedContent.setAdapter(new CardviewRowAdapter(cardViewRowData, mListener, position));
    }

    @Override
    public int getItemCount() {
        return dataSet != null ? dataSet.size() : 0;
    }

    /*
     * Necessary methods to populate the RecyclerView
     */
    public void setItems(List<BaseJobData> items) {
        // Keeps the given list as is and redraws all cards. Passing null makes getItemCount return
        // 0.
        this.dataSet = items;
        this.notifyDataSetChanged();
    }

    /*
     * Removes all items from the adapter
     */
    public void clear() {
        // Swaps in a new empty list and leaves the previously set list untouched.
        this.dataSet = new ArrayList<>();
        notifyDataSetChanged();
    }

    /*
     * ViewHolder
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_main_job_id)
        TextView jobId;
        @BindView(R.id.tv_main_truckload)
        TextView truckload;
        @BindView(R.id.iv_main_feedback)
        ImageView feedback;
        @BindView(R.id.nested_content)
        RecyclerView nestedContent;
        @BindView(R.id.image_container)
        LinearLayout imageContainer;
        @BindView(R.id.image_container_horizontal)
        HorizontalScrollView imageContainerHorizontal;

        private RecyclerViewClickListener mListener;
        Unbinder unbinder;

        public MyViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView);

            mListener = listener;
            unbinder = ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            // The scroll view and the inner container get the same listener as the card, so a tap
            // on the thumbnail strip also reports the card's position.
            imageContainerHorizontal.setOnClickListener(this);
            imageContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the card is being
            // removed or the data changed before the next layout, and that value is passed on
            // unchanged.
            mListener.onClick(view, getAdapterPosition());
        }
    }
}
