/*
 * Runs a two-step plate form in one layout. The truck-plate section shows first; Next saves that
 * plate to settings and swaps to the trailer section, and Done saves the trailer plate. Done then
 * sends the stored phone number and both plates to authUser. On success it fetches the user's
 * info, stores the first user with the auth user id and phone number, saves that user's default
 * language and hands it to the listener. Back from the trailer step returns to the truck step
 * instead of leaving. The listener must be set through setListener before Done, or a successful
 * login goes no further.
 */
package me.brivira.trucksonthemap.fragment.auth;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;
import java.util.Locale;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.activity.BaseActivity;
import me.brivira.trucksonthemap.api.RetrofitSettings;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.AuthPhoneCallback;
import me.brivira.trucksonthemap.interfaces.OnRegisterClickListener;
import me.brivira.trucksonthemap.interfaces.UserInfoCallback;
import me.brivira.trucksonthemap.models.response.TranslationResponse;
import me.brivira.trucksonthemap.models.response.User;
import me.brivira.trucksonthemap.utils.KeyboardUtils;

public class LicensePlateFragment extends BaseFragment {

    EditText fragmentLicensePlateTruck;
    Button fragmentLicensePlateNext;
    Unbinder unbinder;
    EditText fragmentLicensePlateTrailer;
    Button fragmentLicensePlateDone;
    LinearLayout fragmentLicensePlateTruckLayout;
    LinearLayout fragmentLicensePlateTrailerLayout;
    TextView truckLicencePlateText;
    TextView trailerLicencePlateText;
    /**
     * Receives openSummaryFragment after login. If it is null, nothing happens after a successful
     * auth.
     */
    private OnRegisterClickListener listener;

    public void setListener(OnRegisterClickListener listener) {
        this.listener = listener;
    }

    public static LicensePlateFragment newInstance() {
        LicensePlateFragment fragmentFirst = new LicensePlateFragment();
        Bundle args = new Bundle();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_license_plate, container, false);
        unbinder = ButterKnife.bind(this, view);

        // setFilters replaces any filters already on the field. AllCaps upper-cases typed letters,
        // so ab12 becomes AB12.
        fragmentLicensePlateTruck.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        fragmentLicensePlateTrailer.setFilters(new InputFilter[] {new InputFilter.AllCaps()});

        // Every new view starts at the truck step with both fields empty.
        fragmentLicensePlateTruckLayout.setVisibility(View.VISIBLE);
        fragmentLicensePlateTrailerLayout.setVisibility(View.GONE);

        fragmentLicensePlateTruck.setText(null);
        fragmentLicensePlateTrailer.setText(null);

        // Labels use the device language code from Locale, for example de, not the stored
        // DEFAULT_LANGUAGE setting that HomeFragment uses.
        List<TranslationResponse> translationResponses = ApplicationDatabase
                .getInstance()
                .translationDao()
                .selectAllTranslationByLanguage(Locale.getDefault().getLanguage());

        for (TranslationResponse translationResponse : translationResponses) {

            switch (translationResponse.getText()) {
                case "phone_txt_reg_TruckPlate":
                    truckLicencePlateText.setText(translationResponse.getTranslation());
                    fragmentLicensePlateTruck.setHint(translationResponse.getTranslation());
                    break;
                case "phone_txt_reg_TrailerPlate":
                    fragmentLicensePlateTrailer.setHint(translationResponse.getTranslation());
                    trailerLicencePlateText.setText(translationResponse.getTranslation());
                    break;
                case "phone_txt_next":
                    fragmentLicensePlateNext.setText(translationResponse.getTranslation());
                    break;
                case "phone_txt_done":
                    fragmentLicensePlateDone.setText(translationResponse.getTranslation());
                    break;
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super. A second unbind on the same binding throws IllegalStateException, so
        // this must run once per bind.
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_license_plate_next:
                KeyboardUtils.hideKeyboard(getActivity());

                // Only an empty field is rejected. Whitespace counts as text, so a single space
                // passes and is saved as the truck plate.
                if (fragmentLicensePlateTruck.getText().toString().length() > 0) {
                    fragmentLicensePlateTruckLayout.setVisibility(View.GONE);
                    fragmentLicensePlateTrailerLayout.setVisibility(View.VISIBLE);
                    // Saved before the fields are cleared, because Done reads the truck plate back
                    // from settings, not from the field.
                    SettingsHelper
                            .getInstance()
                            .setStringByKey("TRUCK_LICENCE", fragmentLicensePlateTruck.getText().toString());
                    fragmentLicensePlateTruck.setText(null);
                    fragmentLicensePlateTrailer.setText(null);

                } else {
                    fragmentLicensePlateTruck.setError(getString(R.string.required_field));
                    showToast(R.string.invalid_plate_number);
                }
                break;
            case R.id.fragment_license_plate_done:
                KeyboardUtils.hideKeyboard(getActivity());

                // There is no emptiness check here, so an empty trailer plate is stored and sent
                // as an empty string.
                SettingsHelper.getInstance().setStringByKey("TRAILER_LICENCE", fragmentLicensePlateTrailer.getText().toString());

                String phoneNumber = SettingsHelper.getInstance().getStringByKey("PHONE_NUMBER");
                String truckLicence = SettingsHelper.getInstance().getStringByKey("TRUCK_LICENCE");
                String trailerLicence = SettingsHelper.getInstance().getStringByKey("TRAILER_LICENCE");


                // The three values sent are re-read from settings rather than taken from the
                // fields.
                RetrofitSettings.getInstance().authUser((BaseActivity) getActivity(), phoneNumber, truckLicence, trailerLicence, new AuthPhoneCallback() {
                    @Override
                    public void onAuthSuccess(final long userId, String truckId) {

                        // Without a listener nothing further happens: the fields keep their text
                        // and userInfo is not called.
                        if (listener != null) {
                            fragmentLicensePlateTruck.setText(null);
                            fragmentLicensePlateTrailer.setText(null);

                            // userId is final so this inner callback can use it to stamp the
                            // fetched user.
                            RetrofitSettings.getInstance().userInfo((BaseActivity) getActivity() , userId, new UserInfoCallback() {
                                @Override
                                public void onAuthSuccess(List<User> userResponse) {
                                    // Only the first returned user is used. An empty list ends the
                                    // flow with no message.
                                    if (userResponse.size() > 0) {
                                        userResponse.get(0).setUserId(userId);

                                        userResponse.get(0).setMobilTel(SettingsHelper.getInstance().getStringByKey("PHONE_NUMBER"));

                                        // The stored user carries the auth userId and the phone
                                        // number from settings, overwriting what the response
                                        // held.
                                        ApplicationDatabase.getInstance().userDao()
                                                .insert(userResponse.get(0));

                                        // Saved before the listener call, so any later read of
                                        // DEFAULT_LANGUAGE, such as HomeFragment's label lookup,
                                        // sees it.
                                        SettingsHelper.getInstance().setStringByKey("DEFAULT_LANGUAGE", userResponse.get(0).getDefLanguageId());
                                        listener.openSummaryFragment(userResponse.get(0).getDefLanguageId());
                                    }
                                }

                                @Override
                                public void onAuthFail(String error) {
                                    showToast(R.string.invalid_plate_number);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAuthFail(String error) {
                        // Auth failure and user-info failure show the same invalid-plate toast,
                        // and the error text is not shown.
                        showToast(R.string.invalid_plate_number);
                    }
                });

                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is consumed on the trailer step: it returns to the truck step with both fields
        // cleared. The saved TRUCK_LICENCE stays in settings until Next overwrites it.
        if (fragmentLicensePlateTrailerLayout.getVisibility() == View.VISIBLE) {
            fragmentLicensePlateTruckLayout.setVisibility(View.VISIBLE);
            fragmentLicensePlateTrailerLayout.setVisibility(View.GONE);
            fragmentLicensePlateTruck.setText(null);
            fragmentLicensePlateTrailer.setText(null);
            return true;
        }
        return super.onBackPressedSupport();
    }
}
