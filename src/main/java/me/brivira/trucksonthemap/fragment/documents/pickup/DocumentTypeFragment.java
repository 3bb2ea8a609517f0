/*
 * Shows a list of document types read from the local lookup table and lets the user attach one to
 * a file handed in earlier through updateUI. Picking a row stores its label and enables Next. Next
 * writes that label, plus a matching numeric doc type taken from settings, onto the file. It saves
 * the file through FileManager and passes the file, the update result and the stored position to
 * the listener. updateUI must be called only after onCreateView has run, because it posts to
 * fragmentView. Button and heading texts come from translations for the default language.
 */
package me.brivira.trucksonthemap.fragment.documents.pickup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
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

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.adapter.documents.DocumentTypeAdapter;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.file.FileManager;
import me.brivira.trucksonthemap.domain.file.UploadAbleFile;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.OnDocumentTypeClickListener;
import me.brivira.trucksonthemap.interfaces.OnDocumentsClickListener;
import me.brivira.trucksonthemap.models.DocumentType;
import me.brivira.trucksonthemap.models.response.LookupResponse;
import me.brivira.trucksonthemap.models.response.TranslationResponse;

public class DocumentTypeFragment extends BaseFragment {

    @BindView(R.id.document_type_container)
    RecyclerView documentTypeContainer;
    @BindView(R.id.btn_next)
    Button btnNext;
    DocumentTypeAdapter documentTypeAdapter;
    /**
     * Shared by the adapter and the selection callback, so a clicked position indexes this same
     * list.
     */
    List<DocumentType> documentTypes = new ArrayList<>();
    String label;

    Unbinder unbinder;
    OnDocumentsClickListener listener;
    View fragmentView;
    @BindView(R.id.document_image)
    ImageView documentImage;
    /**
     * For images this is the local file path, and for voice files it is the latest voice file path
     * from the database.
     */
    String uri;
    String length;
    Bitmap image;
    Bitmap imageAfterRotation;
    UploadAbleFile file;
    String jobItemKey;
    /**
     * Stays -1 until the two-argument updateUI sets it, and is handed to the listener unchanged.
     * The one-argument updateUI does not reset it.
     */
    int positionForUpdate = -1;
    @BindView(R.id.docTypeText)
    TextView docTypeText;
    @BindView(R.id.tv_document_type)
    TextView docTypeTitle;
    /**
     * Stays empty unless a "phone_txt_next" translation is found, and an empty value falls back to
     * R.string.next.
     */
    String btnNextString = "";

    public static DocumentTypeFragment newInstance() {
        Bundle args = new Bundle();
        DocumentTypeFragment fragment = new DocumentTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_document_type, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        // The list is filled anew on each call, so rebuilding the view does not repeat the rows.
        documentTypes.clear();
        // Each returned row's text becomes an unselected DocumentType, so the list order follows
        // the query result.
        List<LookupResponse> lookups = ApplicationDatabase.getInstance().lookupDao().selectDocumentTypes("job_item_attachment", "DocTypeID", "1");

        for (LookupResponse lookup : lookups) {
            DocumentType type = new DocumentType(lookup.getText(), false);
            documentTypes.add(type);
        }

        documentTypeAdapter = new DocumentTypeAdapter(documentTypes, new OnDocumentTypeClickListener() {
            @Override
            public void onDocumentTypeSelected(int position) {
                // Only the label is kept; a later click on another row overwrites it, and the
                // row's selected flag is not touched here.
                DocumentType selectedItem = documentTypes.get(position);
                label = selectedItem.getLabel();
                btnNext.setEnabled(true);
            }
        });
        documentTypeContainer.setAdapter(documentTypeAdapter);
        documentTypeContainer.addItemDecoration(new DividerItemDecoration(documentTypeContainer.getContext(), DividerItemDecoration.VERTICAL));
        // Read once per view creation and captured by the click handler below, so settings changed
        // afterwards are not seen until the view is rebuilt.
        int damageNoteValue = SettingsHelper.getInstance().getDamageNotDoctype2();
        int billOfLadingValue = SettingsHelper.getInstance().getBillOfLadingDoctype2();
        int waybillNoteValue = SettingsHelper.getInstance().getWaybillDoctype2();
        int cmrValue = SettingsHelper.getInstance().getCmrDoctype2();

        // Enabled once a document type has been picked from the list
        btnNext.setEnabled(false);
        btnNext.setOnClickListener(v -> {
            if (file != null) {
                file.setLabel(label);
                // Labels are matched exactly and case-sensitively; any other label leaves the
                // file's doc type 2 as it was, while the label is still set.
                switch (label) {
                    case "Damage Note":
                        file.setDocType2(damageNoteValue);
                        break;
                    case "Bill of lading":
                        file.setDocType2(billOfLadingValue);
                        break;
                    case "Waybill":
                        file.setDocType2(waybillNoteValue);
                        break;
                    case "CMR":
                        file.setDocType2(cmrValue);
                        break;
                }
                // The int returned by update is passed straight to the listener as the action,
                // together with positionForUpdate.
                int action = FileManager.getInstance().update(file);
                listener.onNextClicked(file, action, positionForUpdate);
            } else {
                showToast("Wrong selection.");
            }
        });

        // Each record's getText holds a key, and only three keys are used; if a key occurs twice,
        // the later record wins.
        List<TranslationResponse> responses = ApplicationDatabase.getInstance().translationDao().selectAllTranslationsByLanguageId(
                SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));

        for (TranslationResponse translationResponse : responses) {
            switch (translationResponse.getText()) {
                case "phone_txt_next":
                    btnNextString = translationResponse.getTranslation();
                    break;
                case "phone_txt_doc_type":
                    docTypeTitle.setText(translationResponse.getTranslation());
                    break;
                case "phone_txt_sel_doc_type":
                    docTypeText.setText(translationResponse.getTranslation());
                    break;
            }
        }

        // The equalsIgnoreCase check against an empty string only tests for emptiness, so a null
        // or empty translation falls back to the resource string.
        if (btnNextString != null && !btnNextString.equalsIgnoreCase("")) {
            btnNext.setText(btnNextString);
        } else {
            btnNext.setText(R.string.next);
        }

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    public void setListener(OnDocumentsClickListener listener) {
        this.listener = listener;
    }

    /**
     * A file whose type equals the configured image type is decoded to a bitmap from its own path.
     * Any other type is treated as a voice recording, and its length and path are read from the
     * most recent voice file in the database, not from the file itself. Posting to fragmentView
     * defers the view change onto the UI thread's queue.
     */
    public void updateUI(UploadAbleFile file) {
        this.file = file;
        final int type = SettingsHelper.getInstance().getImageType();
        if (file.getFileType() == type) {
            length = "";
            this.uri = file.getLocalUri();
            // BitmapFactory.decodeFile returns null when the path cannot be decoded, and setting a
            // null bitmap leaves the image view empty.
            image = BitmapFactory.decodeFile(uri);
            fragmentView.post(new Runnable() {
                @Override
                public void run() {
                    documentImage.setImageBitmap(image);
                }
            });

        } else {
            this.length = ApplicationDatabase.getInstance().fileInfoDao().getLengthByType(VoiceRecorderFragment.VOICE_FILE);
            this.uri = ApplicationDatabase.getInstance().fileInfoDao().getLastFileByType(VoiceRecorderFragment.VOICE_FILE);

            fragmentView.post(new Runnable() {
                @Override
                public void run() {
                    documentImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_mic));
                }
            });
        }
    }

    /**
     * Same as the one-argument version, but the path always comes from the file. For non-image
     * files the length comes from the file's own audio length. The position is also recorded so
     * the listener can tell which entry to update.
     */
    public void updateUI(int pos, UploadAbleFile file) {
        this.file = file;
        this.uri = file.getLocalUri();
        final int type = SettingsHelper.getInstance().getImageType();
        if (file.getFileType() == type) {
            image = BitmapFactory.decodeFile(uri);
            fragmentView.post(new Runnable() {
                @Override
                public void run() {
                    documentImage.setImageBitmap(image);
                }
            });

        } else {
            this.length = file.getAudioLength();
            fragmentView.post(new Runnable() {
                @Override
                public void run() {
                    documentImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_mic));
                }
            });
        }
        this.positionForUpdate = pos;
    }
}
