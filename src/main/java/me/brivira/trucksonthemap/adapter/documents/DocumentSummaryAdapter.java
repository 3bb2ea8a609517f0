/*
 * Shows a list of files as rows, each with a preview, a label, a date and a remove button. Each
 * row is inflated from one layout, and its widgets are bound once, when the holder is created.
 * onBindViewHolder then fills the row from the file at that index and wires its two clicks. Both
 * clicks hand the file back through the listener given to the constructor: the row sends an open
 * event with its position, and the button sends a remove request. The list is kept by reference,
 * so whoever changes it must also notify the adapter.
 */
package me.brivira.trucksonthemap.adapter.documents;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.domain.file.UploadAbleFile;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.OnDocumentSummaryClickListener;

public class DocumentSummaryAdapter extends RecyclerView.Adapter<DocumentSummaryAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; its size and order are the row count and row order.
     */
    private List<UploadAbleFile> documentSummaries;
    private OnDocumentSummaryClickListener listener;

    public DocumentSummaryAdapter(List<UploadAbleFile> documentSummaries, OnDocumentSummaryClickListener listener) {
        this.documentSummaries = documentSummaries;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_document_summary, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final UploadAbleFile file = documentSummaries.get(position);

        // Only files whose type equals the image type from settings get a decoded bitmap from
        // their local path; every other type shows the fixed microphone drawable.
        int imageType = SettingsHelper.getInstance().getImageType();

        if(file.getFileType() == imageType) {
            // If the file cannot be decoded, BitmapFactory returns null, and the picture is left
            // empty.
            Bitmap image = BitmapFactory.decodeFile(file.getLocalUri());
            holder.itemPicture.setImageBitmap(image);
        } else {
            holder.itemPicture.setImageDrawable(ContextCompat.getDrawable(MainApplication.getContext(), R.drawable.ic_add_mic));
        }
        
        holder.itemLabel.setText(file.getLabel());
        holder.itemDateTime.setText(file.getDate());

        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it follows
                // moves and removals made after the row was bound; a row being removed has none.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                // The same position indexes the list, so the listener receives both the index and
                // the file at that index.
                listener.onItemClick(holder.getAdapterPosition(), documentSummaries.get(holder.getAdapterPosition()));
            }
        });

        holder.removeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same guard as the row click: a row being removed has position
                // NO_POSITION (-1), and get(-1) would throw.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                // Only the file is passed; the adapter itself removes nothing from the list.
                listener.onRemoveItem(documentSummaries.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return documentSummaries.size();
    }

    /**
     * The fields are filled when ButterKnife.bind runs in the constructor, and onBindViewHolder
     * relies on them being set.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_container)
        RelativeLayout itemContainer;
        @BindView(R.id.summary_item_picture)
        ImageView itemPicture;
        @BindView(R.id.summary_item_label)
        TextView itemLabel;
        @BindView(R.id.summary_item_date)
        TextView itemDateTime;
        @BindView(R.id.summary_item_remove)
        ImageView removeItem;

        Unbinder unbinder;

        public MyViewHolder(View view) {
            super(view);
            unbinder = ButterKnife.bind(this, view);
        }
    }
}
