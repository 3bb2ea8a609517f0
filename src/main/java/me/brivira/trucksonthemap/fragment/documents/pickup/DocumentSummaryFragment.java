/*
 * Shows the documents gathered for the current task as a list and offers buttons to add a picture,
 * add a voice note or go on. The list is rebuilt from FileManager's entries for the listener's
 * task id when the view is created and whenever update is called. addItem changes the list in
 * place, and removing an item takes it out of the list and passes it to FileManager's remove.
 * Every button press is forwarded to the listener, which must be set before the view is created
 * because building the list asks it for the task id.
 */
package me.brivira.trucksonthemap.fragment.documents.pickup;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.adapter.documents.DocumentSummaryAdapter;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.file.FileManager;
import me.brivira.trucksonthemap.domain.file.UploadAbleFile;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.OnDocumentSummaryClickListener;
import me.brivira.trucksonthemap.interfaces.OnDocumentsClickListener;
import me.brivira.trucksonthemap.models.response.TranslationResponse;

public class DocumentSummaryFragment extends BaseFragment {
    private static final int VERTICAL_ITEM_SPACE = 48;
    @BindView(R.id.documents_container)
    RecyclerView documentsContainer;
    Unbinder unbinder;

    OnDocumentsClickListener listener;
    @BindView(R.id.add_image)
    ImageView addImage;
    @BindView(R.id.add_voice)
    ImageView addVoice;
    @BindView(R.id.skip_container)
    LinearLayout skip;
    @BindView(R.id.tv_skip_documents)
    TextView skipText;

    DocumentSummaryAdapter documentSummaryAdapter;
    /**
     * Replaced by a new list on every rebuild and cleared when the view is destroyed.
     */
    List<UploadAbleFile> dataSet = new ArrayList<>();


    public static DocumentSummaryFragment newInstance() {

        Bundle args = new Bundle();

        DocumentSummaryFragment fragment = new DocumentSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_summary, container, false);
        unbinder = ButterKnife.bind(this, view);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddPictureClicked();
            }
        });
        addVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddVoiceClicked();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSkipClicked();
            }
        });
        // Only the "phone_txt_next" key is applied, to the skip label; if it is absent, the
        // layout's text stays.
        List<TranslationResponse> translationResponses = ApplicationDatabase.getInstance().translationDao().selectAllTranslationsByLanguageId(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));
        for (TranslationResponse translationResponse : translationResponses) {
            switch (translationResponse.getText()) {
                case "phone_txt_next":
                    skipText.setText(translationResponse.getTranslation());
                    break;
                default:
                    break;
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing here leaves no entries behind; onViewCreated rebuilds the list from FileManager
        // when a view is made again.
        dataSet.clear();
    }

    public void setListener(OnDocumentsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Action 0 appends the entry and redraws the whole list. Action 1 swaps out the entry at
     * position, which must be an existing index, and redraws only that row. Any other action is
     * ignored. It needs the adapter made by a prior updateAdapter, so it only works while the view
     * exists.
     */
    public void addItem(UploadAbleFile documentSummary, int action, int position) {
        switch (action) {
            case 0:
                dataSet.add(documentSummary);
                documentSummaryAdapter.notifyDataSetChanged();
                break;
            case 1:
                dataSet.remove(position);
                dataSet.add(position, documentSummary);
                documentSummaryAdapter.notifyItemChanged(position);
                break;
            default:
                break;
        }
    }

    public void update() {
        updateAdapter();
    }

    private void updateAdapter() {
        // Wrapped in a new LinkedList so that adding to or removing from dataSet does not change
        // the collection that filter returned.
        dataSet = new LinkedList<>(FileManager.getInstance().filter(listener.getTaskID()));
        // A new adapter is made on every rebuild; item taps go to the listener and removals go to
        // removeItem.
        documentSummaryAdapter = new DocumentSummaryAdapter(dataSet, new OnDocumentSummaryClickListener() {
            @Override
            public void onItemClick(int pos, UploadAbleFile summaryItem) {
                listener.onSummaryItemClicked(pos, summaryItem);
            }

            @Override
            public void onRemoveItem(UploadAbleFile summaryItem) {
                removeItem(summaryItem);
            }
        });
        // The divider is added once, so repeated update calls do not stack dividers.
        if (documentsContainer.getItemDecorationCount() == 0)
            documentsContainer.addItemDecoration(new DividerItemDecoration(documentsContainer.getContext(),
                DividerItemDecoration.VERTICAL));
        // Setting the adapter replaces any earlier one, so the list shows the fresh data.
        documentsContainer.setAdapter(documentSummaryAdapter);
    }

    /**
     * Takes out the first entry in the list equal to item and redraws, then passes the same item
     * to FileManager's remove.
     */
    private void removeItem(UploadAbleFile item) {
        dataSet.remove(item);
        documentSummaryAdapter.notifyDataSetChanged();
        FileManager.getInstance().remove(item);
    }
}
