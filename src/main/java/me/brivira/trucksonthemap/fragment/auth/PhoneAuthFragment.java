/*
 * Runs a two-step phone sign-in screen. The user enters a phone number and the server is asked to
 * send an SMS code; the code is then typed in, or filled in from a local "otp" broadcast, and
 * checked against that number. onCreateView binds the views, requests SMS-receive permission,
 * registers the broadcast receiver and a text watcher that regroups the digits, shows the phone
 * panel and applies translations from the local database. Next, Done, the API callbacks and Back
 * toggle two ConstraintLayout panels so only one is visible at a time. parsedPhoneNumber is set by
 * Next and reused by the code check, so Done depends on Next having run first.
 */
package me.brivira.trucksonthemap.fragment.auth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.greysonparrelli.permiso.Permiso;

import java.util.List;
import java.util.Locale;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.activity.BaseActivity;
import me.brivira.trucksonthemap.api.RetrofitSettings;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.EmptyCallback;
import me.brivira.trucksonthemap.interfaces.OnRegisterClickListener;
import me.brivira.trucksonthemap.models.response.TranslationResponse;
import me.brivira.trucksonthemap.utils.KeyboardUtils;

public class PhoneAuthFragment extends BaseFragment {

  /**
   * Receives the hand-off after a successful code check; while it is null, a successful check
   * leaves the screen unchanged.
   */
  private OnRegisterClickListener listener;
  TextView fragmentPhoneAuthInsertText;
  EditText fragmentPhoneAuthInsertEditText;
  Button fragmentPhoneAuthNext;
  ConstraintLayout fragmentPhoneAuthPhoneInput;
  ImageView fragmentPhoneAuthAuthImage;
  TextView fragmentPhoneAuthAuth;
  EditText fragmentPhoneAuthInsertPassword;
  Button fragmentPhoneAuthDone;
  ConstraintLayout fragmentPhoneAuthPhoneCode;
  /**
   * Digits of the entered number with '+' and spaces removed. onNextClicked writes it, and both
   * authCodeFromApi and the send-code success callback read it.
   */
  String parsedPhoneNumber;
  /**
   * Kept in a field so onDestroyView can unregister the same instance that onCreateView
   * registered.
   */
  private BroadcastReceiver receiver;
  /**
   * Kept in a field so afterTextChanged can detach and reattach itself around its own setText
   * calls.
   */
  private TextWatcher phoneWatcher;

  /**
   * Returned by ButterKnife.bind; onDestroyView calls unbind on it to clear the view fields.
   */
  Unbinder unbinder;

  public PhoneAuthFragment() {
  }

  public void setListener(OnRegisterClickListener listener) {
    this.listener = listener;
  }

  /**
   * Attaches an empty argument Bundle; no argument is read anywhere in this class.
   */
  public static PhoneAuthFragment newInstance() {
    PhoneAuthFragment fragmentFirst = new PhoneAuthFragment();
    Bundle args = new Bundle();
    fragmentFirst.setArguments(args);
    return fragmentFirst;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(
        R.layout.fragment_phone_auth, container, false);

    // Fills the view fields and wires the Next and Done clicks through
    // PhoneAuthFragment_ViewBinding. Every later step in this method uses those fields, so this
    // call must come first.
    unbinder = ButterKnife.bind(this, view);

    // Asks for RECEIVE_SMS. When the system wants a rationale, a dialog with the two permission
    // strings is shown, and its answer is passed back to Permiso through callback.
    Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
      @Override
      public void onPermissionResult(Permiso.ResultSet resultSet) {
        resultSet.isPermissionGranted(Manifest.permission.RECEIVE_SMS);
      }

      @Override
      public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
        Permiso.getInstance().showRationaleInDialog(
            getActivity().getResources().getString(R.string.permissions_required),
            getActivity().getResources().getString(R.string.grant_sms_receive_permission),
            null, callback);
      }
    }, Manifest.permission.RECEIVE_SMS);

    // Copies the "message" extra of any local broadcast with action "otp" into the code field, so
    // a received SMS code need not be typed.
    receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("otp")) {
          String message = intent.getStringExtra("message");
          fragmentPhoneAuthInsertPassword.setText(message);
        }
      }
    };
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(
        (receiver), new IntentFilter("otp")
    );
    phoneWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Detaching first is required because each setText below fires afterTextChanged again;
        // without it the watcher would call itself recursively.
        fragmentPhoneAuthInsertEditText.removeTextChangedListener(phoneWatcher);
        // A lone "+" is cleared. Any other non-empty text has '+' and spaces stripped and is
        // regrouped in threes from the right, so typing "12345" gives "12345" and then "12 345".
        // Empty text is left as is.
        if (fragmentPhoneAuthInsertEditText.getText().toString().length() == 1
            && fragmentPhoneAuthInsertEditText.getText().toString().equals("+")) {
          fragmentPhoneAuthInsertEditText.setText("");
        } else if (fragmentPhoneAuthInsertEditText.getText().toString().length() > 0){
          fragmentPhoneAuthInsertEditText.setText(fragmentPhoneAuthInsertEditText.getText()
              .toString().replace("+", "").replace(" ", ""));
          fragmentPhoneAuthInsertEditText.setText(
              addPadding(" ", fragmentPhoneAuthInsertEditText.getText().toString(), 3));
        }
        // Keep the cursor at the end of the reformatted text
        fragmentPhoneAuthInsertEditText.setSelection(
            fragmentPhoneAuthInsertEditText.getText().toString().length());
        // Reattached only after all edits, so the next keystroke is formatted again.
        fragmentPhoneAuthInsertEditText.addTextChangedListener(phoneWatcher);
      }
    };

    fragmentPhoneAuthInsertEditText.addTextChangedListener(phoneWatcher);

    // Every new view starts on the phone panel with both fields empty.
    fragmentPhoneAuthPhoneInput.setVisibility(View.VISIBLE);
    fragmentPhoneAuthPhoneCode.setVisibility(View.GONE);
    fragmentPhoneAuthInsertEditText.setText("");
    fragmentPhoneAuthInsertPassword.setText(null);

    // Rows for the device language, matched by their key in getText. Keys not listed below are
    // ignored, and when no rows exist the layout's own texts stay. A later row with the same key
    // overwrites an earlier one.
    List<TranslationResponse> translationResponses =
        ApplicationDatabase
            .getInstance()
            .translationDao()
            .selectAllTranslationByLanguage(Locale.getDefault().getLanguage());

    Log.d("Language:", Locale.getDefault().getLanguage());

    for (TranslationResponse translationResponse : translationResponses) {
      switch (translationResponse.getText()) {
        case "phone_txt_reg_getphonenr":
          fragmentPhoneAuthInsertText.setText(translationResponse.getTranslation());
          break;
        case "phone_txt_next":
          fragmentPhoneAuthNext.setText(translationResponse.getTranslation());
          break;
        case "phone_txt_reg_authentication":
          fragmentPhoneAuthAuth.setText(translationResponse.getTranslation());
          break;
        case "phone_txt_done":
          fragmentPhoneAuthDone.setText(translationResponse.getTranslation());
          break;
        case "phone_txt_reg_SMS_pwd":
          fragmentPhoneAuthInsertPassword.setHint(translationResponse.getTranslation());
          break;
      }
    }

    return view;
  }

  // Inserts toInsert every num characters, counting from the end of original
  private String addPadding(String toInsert, String original, int num) {
    // Returns null for null text or a non-positive step, and returns the text unchanged when it
    // has at most num characters. Insertion runs from the right end toward the start, so earlier
    // insertions never shift the positions still to come. For "123456789" with num 3: index 9 is
    // skipped, a space goes in at 6 ("123456 789"), then at 3 ("123 456 789"). The loop stops
    // before index 0, so no space is added in front.
    if (original != null && num > 0) {
      if (original.length() <= num) return original; //No insert occur, number are shorter than x
      StringBuilder retVal = new StringBuilder(original);
      for (int i = retVal.length(); i > 0; i = i - num) {
        if (i == retVal.length()) continue; //Skip at length position
        retVal.insert(i, toInsert);
      }
      String finalString = retVal.toString();
      //Trim a leading space
      if (finalString.charAt(0) == ' ') {
        finalString = finalString.replaceFirst(" ", "");
      }
      // A space directly after a leading '+' is dropped. For example, "+123" becomes "+ 123" in
      // the loop and then "+123" here.
      if (finalString.charAt(0) == '+' && finalString.charAt(1) == ' ') {
        finalString = finalString.replaceFirst(" ", "");
      }
      return finalString;
    }
    return null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // Pairs with the registration in onCreateView, so the receiver stops writing into the released
    // views.
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
        (receiver));
  }

  /**
   * Empty input is rejected with a toast and a field error. Otherwise the stripped digits are
   * stored, the send-code request starts, and the code panel is shown at once without waiting for
   * the reply. Clearing the field afterwards does not affect the request, which already has the
   * number.
   */
  public void onNextClicked() {
    if (fragmentPhoneAuthInsertEditText.getText().toString().length() == 0) {
      showToast(R.string.invalid_phone_number);
      fragmentPhoneAuthInsertEditText.setError(getString(R.string.required_field));
    } else {
      parsedPhoneNumber = fragmentPhoneAuthInsertEditText.getText().toString()
          .replace("+", "")
          .replace(" ", "");
      authPhoneFromApi(parsedPhoneNumber);
      fragmentPhoneAuthPhoneInput.setVisibility(View.GONE);
      fragmentPhoneAuthPhoneCode.setVisibility(View.VISIBLE);
      // Saved under "PHONE_NUMBER" in settings; the success callback writes the same value again.
      SettingsHelper.getInstance().setStringByKey("PHONE_NUMBER", parsedPhoneNumber);
      fragmentPhoneAuthInsertEditText.setText(null);
    }
  }

  /**
   * Asks the server to send an SMS code to phoneNumber. On success the code panel is shown and
   * both fields are cleared. On failure a toast shows the server's message, or a generic error if
   * that message is null or empty, and the current panel stays.
   */
  private void authPhoneFromApi(String phoneNumber) {
    RetrofitSettings.getInstance().createSmsCode(
        (BaseActivity) getActivity(),
        phoneNumber,
        new EmptyCallback() {
          @Override
          public void onAuthSuccess() {
            fragmentPhoneAuthPhoneInput.setVisibility(View.GONE);
            fragmentPhoneAuthPhoneCode.setVisibility(View.VISIBLE);
            SettingsHelper.getInstance().setStringByKey("PHONE_NUMBER", parsedPhoneNumber);
            fragmentPhoneAuthInsertEditText.setText(null);
            fragmentPhoneAuthInsertPassword.setText(null);
          }

          @SuppressLint("ResourceType")
          @Override
          public void onAuthFail(String error) {
            if (error == null || error.length() <= 0) {
              showToast(R.string.unexpected_error, true);
            } else {
              showToast(error, true);
            }
          }
        });
  }

  /**
   * Hides the keyboard first, then rejects an empty code. Otherwise spaces are removed from the
   * code, so "12 34" is sent as "1234".
   */
  public void onDoneClicked() {
    KeyboardUtils.hideKeyboard(getActivity());
    if (fragmentPhoneAuthInsertPassword.getText().toString().length() == 0) {
      showToast(R.string.invalid_sms_password);
      fragmentPhoneAuthInsertPassword.setError(getString(R.string.required_field));
    } else {
      String trimmedOtp = fragmentPhoneAuthInsertPassword.getText().toString().replace(" ", "");
      authCodeFromApi(trimmedOtp);
    }
  }

  /**
   * Checks the code against parsedPhoneNumber from the last Next click. On success, and only when
   * a listener is set, the screen resets to the phone panel with empty fields before the listener
   * opens the next step. Failures are shown as toasts, as in authPhoneFromApi.
   */
  private void authCodeFromApi(String trimmedOtp) {
    RetrofitSettings.getInstance().checkSmsCode(
        (BaseActivity) getActivity(),
        parsedPhoneNumber, trimmedOtp,
        new EmptyCallback() {
          @Override
          public void onAuthSuccess() {
            if (listener != null) {
              fragmentPhoneAuthPhoneInput.setVisibility(View.VISIBLE);
              fragmentPhoneAuthPhoneCode.setVisibility(View.GONE);
              fragmentPhoneAuthInsertEditText.setText(null);
              fragmentPhoneAuthInsertPassword.setText(null);
              listener.openTruckPhotoFragment();
            }
          }

          @SuppressLint("ResourceType")
          @Override
          public void onAuthFail(String error) {
            if (error == null || error.length() <= 0) {
              showToast(R.string.unexpected_error, true);
            } else {
              showToast(error, true);
            }
          }
        });
  }

  /**
   * On the code panel, Back returns to the phone panel with both fields cleared and reports the
   * press as handled. On the phone panel the decision is left to BaseFragment.
   */
  @Override
  public boolean onBackPressedSupport() {
    if (fragmentPhoneAuthPhoneCode.getVisibility() == View.VISIBLE) {
      fragmentPhoneAuthPhoneInput.setVisibility(View.VISIBLE);
      fragmentPhoneAuthPhoneCode.setVisibility(View.GONE);
      fragmentPhoneAuthInsertEditText.setText(null);
      fragmentPhoneAuthInsertPassword.setText(null);
      return true;
    } else {
      return super.onBackPressedSupport();
    }
  }
}
