/*
 * Lists document types as single-choice rows and reports the chosen index. Each holder registers
 * itself as its row's click handler when it is created. A click stores the new index in
 * selectedPosition, asks the adapter to redraw both the old and the new row, and passes the index
 * to the listener. onBindViewHolder then draws the selected row in bold and every other row in
 * normal weight, so the choice survives recycling and scrolling.
 */
package me.brivira.trucksonthemap.adapter.documents;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.interfaces.OnDocumentTypeClickListener;
import me.brivira.trucksonthemap.models.DocumentType;

public class DocumentTypeAdapter extends RecyclerView.Adapter<DocumentTypeAdapter.MyViewHolder> {

    private List<DocumentType> documentTypes;
    private OnDocumentTypeClickListener listener;

    private TextView lastChecked = null;
    private int lastCheckedPos = 0;

    /**
     * -1 means nothing is chosen yet, so no row is bold until the first click.
     */
    int selectedPosition = -1;


    public DocumentTypeAdapter(List<DocumentType> documentTypes, OnDocumentTypeClickListener listener) {
        this.documentTypes = documentTypes;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_document_type, parent, false);

        return new MyViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        DocumentType documentType = documentTypes.get(position);
        holder.label.setText(documentType.getLabel());

        holder.label.setTag(position);

        holder.label.setTextColor(ContextCompat.getColor(MainApplication.getContext(), R.color.colorBlue));

        // The typeface is set on every bind, not only for the selected row, so a recycled row that
        // was bold is reset to normal.
        holder.label.setTypeface(null, selectedPosition == position ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return documentTypes.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.radio_document_type)
        TextView label;

        Unbinder unbinder;

        public MyViewHolder(View view, OnDocumentTypeClickListener listener) {
            super(view);

            unbinder = ButterKnife.bind(this, view);
            // The whole row takes the click, not only the label.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(getAdapterPosition() == RecyclerView.NO_POSITION){
                return;
            }

            // The old row is redrawn first, then the new one, so the bold moves from one to the
            // other; clicking the already selected row just redraws it bold.
            notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            notifyItemChanged(selectedPosition);

            // The listener receives the adapter position, which is an index into the list given to
            // the adapter's constructor.
            listener.onDocumentTypeSelected(selectedPosition);
        }
    }
}
