/*
 * Fills the detail cards for a list of done tasks in a RecyclerView. setItems or clear installs
 * the list and tells the view to redraw. For each visible position, onBindViewHolder takes the
 * Task at that index, colors and labels the card by pickup or dropoff type, and writes its address
 * and cargo text. It then walks the task's files to show a signature image and a labeled preview
 * for every other file. Views come from MyViewHolder, whose fields ButterKnife fills when the
 * holder is created, so binding relies on that lookup having run first.
 */
package me.brivira.trucksonthemap.adapter.done;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.models.DownloadedFile;
import me.brivira.trucksonthemap.models.response.Task;

public class DetailDoneAdapter extends RecyclerView.Adapter<DetailDoneAdapter.MyViewHolder> {

    /**
     * Held by reference as given to setItems. It stays null until setItems or clear is called, and
     * getItemCount reads its size directly.
     */
    private List<Task> dataSet;

    @Override
    public DetailDoneAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to parent itself; parent is
        // passed only so the card's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_done_detail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailDoneAdapter.MyViewHolder holder, int position) {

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
        ImageView imageSignature = holder.imageSignature;
        TextView name = holder.name;
        LinearLayout imageContainerHorizontal = holder.imageContainerHorizontal;

        Task jobItem = dataSet.get(position);
        int itemType = jobItem.getItemType();

        // Text colors and icon by item type (1 = pickup, 2 = dropoff).
        switch (itemType) {
            // Only values 1 and 2 set color and icon, and for any other value these views keep
            // what they already had, either the layout defaults or an earlier bind's settings.
            // pallet, weight and name are never recolored here.
            case 1: {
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
            }
            case 2: {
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
        }

        // add all information to the views.
        label.setText(jobItem.getItemTypeLabel());
        date.setText(jobItem.getItemDateDisp());
        time.setText(jobItem.getItemTimeDisp());
        company.setText(jobItem.getItemLocCompanyName());
        street.setText(jobItem.getItemAddress());
        countryZip.setText(jobItem.getCountryZip());
        city.setText(jobItem.getItemLocCity());
        pallet.setText(jobItem.getCargoPackageVolumeType());
        weight.setText(jobItem.getCargoWeightMetric());

        // Reads the files through the holder's current adapter position, not through the position
        // argument used for the text above.
        List<DownloadedFile> taskFiles = dataSet.get(holder.getAdapterPosition()).getJobFiles();
        // a recycled card drops the signature it showed before
        imageSignature.setImageDrawable(null);
        // check for images first
        if(taskFiles != null) {
            // don't form duplicates: a recycled card drops the previews it showed before
            imageContainerHorizontal.removeAllViews();
        }

        // A file with docType2 0 is treated as the signature and every other file as a preview.
        // With two files of docType2 0 the second decode overwrites the first, so the last
        // signature in the list is the one shown.
        if (taskFiles != null) {
            for (DownloadedFile taskFile : taskFiles) {
                if (taskFile.getDocType2() == 0) {
                    File signatureImage = new File(taskFile.getLocalUri());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // decodeFile returns null when the path cannot be decoded, and
                    // setImageBitmap(null) then leaves the signature slot empty.
                    Bitmap signatureImageBitmap = BitmapFactory.decodeFile(signatureImage.getAbsolutePath(), options);
                    imageSignature.setImageBitmap(signatureImageBitmap);
                } else {
                    // images
                    LinearLayout imageContainer = new LinearLayout(MainApplication.getContext());
                    // Each preview gets its own vertical column holding a label above an image,
                    // with 5 px left and right margins so neighbouring columns in the horizontal
                    // strip keep apart.
                    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    imageContainer.setOrientation(LinearLayout.VERTICAL);
                    imageContainer.setGravity(Gravity.CENTER);
                    containerParams.setMargins(5, 0, 5, 0);
                    imageContainer.setLayoutParams(containerParams);

                    ImageView imagePreview = new ImageView(MainApplication.getContext());
                    TextView imagePreviewLabel = new TextView(MainApplication.getContext());

                    LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1.0f
                    );
                    // The label carries weight 1.0 inside the vertical column, while the preview
                    // below is fixed at 200 by 200 pixels.
                    imagePreviewLabel.setLayoutParams(textParam);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, 200);
                    imagePreview.setLayoutParams(layoutParams);

                    // to bitmap.
                    File previewImage = new File(taskFile.getLocalUri());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap previewImageBitmap = BitmapFactory.decodeFile(previewImage.getAbsolutePath(), options);
                    imagePreview.setImageBitmap(previewImageBitmap);

                    // The caption comes from the lookup table keyed by the file's docType2, so
                    // files of the same document type share a caption. The query runs
                    // synchronously inside the bind.
                    String imageLabel = ApplicationDatabase.getInstance().lookupDao()
                            .selectImageLabel(taskFile.getDocType2());
                    imagePreviewLabel.setText(imageLabel);

                    // The label is added before the image, so it sits above it in the column, and
                    // each column is appended to the strip in file-list order.
                    imageContainer.addView(imagePreviewLabel);
                    imageContainer.addView(imagePreview);
                    imageContainerHorizontal.addView(imageContainer);
                }
            }
        }

        name.setText(jobItem.getUserName());
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Takes the caller's list without copying it and redraws every card. Later edits to that list
     * show only after another notify call.
     */
    public void setItems(List<Task> dataSet) {
        this.dataSet = dataSet;
        this.notifyDataSetChanged();
    }

    /*
     * Removes all items from the adapter
     */
    public void clear() {
        // Assigns a fresh empty list rather than emptying the current one, so the list last passed
        // to setItems is left unchanged.
        this.dataSet = new ArrayList<>();
        notifyDataSetChanged();
    }

    /*
     * CardView holder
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
        @BindView(R.id.iv_signature)
        ImageView imageSignature;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.image_container_horizontal)
        LinearLayout imageContainerHorizontal;

        Unbinder unbinder;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. The returned Unbinder can later null them
            // out, and after that the fields must not be used.
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

        }
    }
}
