/*
 * Collects a recipient's name on one screen of a drop-off document flow. onCreateView inflates the
 * layout, binds its views, wires the Next button and fills the hint and label from translations
 * stored for the configured language. A non-empty name is saved in settings under "RECIPIENT_NAME"
 * and the owning listener is told through onRecipientNameAdded. An empty field only shows a toast
 * and an inline error. The listener must be set through setListener before the user presses Next,
 * because it is called without a null check.
 */
package me.brivira.trucksonthemap.fragment.documents.dropoff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.OnDocumentsClickListener;
import me.brivira.trucksonthemap.models.response.TranslationResponse;

public class RecipientNameFragment extends BaseFragment {
    OnDocumentsClickListener listener;
    Unbinder unbinder;

    @BindView(R.id.recipient_name)
    EditText recipientName;
    @BindView(R.id.recipient_next)
    Button recipientNext;
    @BindView(R.id.recipient_text)
    TextView recipientText;

    public void setListener(OnDocumentsClickListener listener) {
        this.listener = listener;
    }

    public static RecipientNameFragment newInstance() {

        Bundle args = new Bundle();

        RecipientNameFragment fragment = new RecipientNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipient, container, false);
        // Binding must come before any bound field is used below; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        recipientNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a zero-length string is rejected; a name of two spaces has length 2 and is
                // stored as is.
                if (recipientName.getText().toString().length() == 0) {
                    showToast(R.string.invalid_name);
                    recipientName.setError(getString(R.string.required_field));
                } else {
                    SettingsHelper.getInstance().setStringByKey("RECIPIENT_NAME", recipientName.getText().toString());
                    listener.onRecipientNameAdded();
                }
            }
        });

        // Rows are looked up by the language id kept under "DEFAULT_LANGUAGE". Only the two keys
        // below are applied and any other key is ignored. If neither appears, the layout's own
        // texts stay.
        List<TranslationResponse> translationResponses = ApplicationDatabase.getInstance().translationDao().selectAllTranslationsByLanguageId(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));
        for (TranslationResponse translationResponse : translationResponses) {
            switch (translationResponse.getText()) {
                case "phone_txt_recipient_help":
                    recipientName.setHint(translationResponse.getTranslation());
                    break;
                case "phone_txt_recipient_name":
                    recipientText.setText(translationResponse.getTranslation());
                    break;
                default:
                    break;
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Bindings are cleared with the view they belong to.
        unbinder.unbind();
        super.onDestroyView();
    }
}
