/*
 * Collects the user's name, phone number, truck and trailer plates and a truck photo, then
 * registers the user and stores the result locally. ButterKnife.bind wires the layout's views into
 * the fields in onCreateView. updateUI fills labels from stored translations and prefills the
 * inputs from the saved user and settings. Tapping the image opens the camera, and the photo is
 * decoded into the shared bitmap. Tapping done validates the form, then chains authUser and
 * userInfo to save the user, write and record the photo, upload it when online, and hand off to
 * the listener's home screen.
 */
package me.brivira.trucksonthemap.fragment.auth;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.activity.BaseActivity;
import me.brivira.trucksonthemap.api.MyNetWorkUtils;
import me.brivira.trucksonthemap.api.RetrofitSettings;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.AuthPhoneCallback;
import me.brivira.trucksonthemap.interfaces.EmptyCallback;
import me.brivira.trucksonthemap.interfaces.OnRegisterClickListener;
import me.brivira.trucksonthemap.interfaces.UserInfoCallback;
import me.brivira.trucksonthemap.models.DownloadedFile;
import me.brivira.trucksonthemap.models.response.TranslationResponse;
import me.brivira.trucksonthemap.models.response.User;
import me.brivira.trucksonthemap.utils.FileUtils;
import me.brivira.trucksonthemap.utils.MyImageUtils;
import me.brivira.trucksonthemap.utils.ScreenUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SummaryFragment extends BaseFragment {

    // region Properties
    EditText fragmentSummaryName;

    /**
     * This and the other view fields are filled by ButterKnife.bind in onCreateView and set back
     * to null by unbind in onDestroyView, so they are usable only between those two calls.
     */
    EditText fragmentSummaryPhoneNumber;

    EditText fragmentSummaryTruckLicense;

    EditText fragmentSummaryTrailerLicense;

    ImageView fragmentSummaryImage;

    Button fragmentSummaryDone;

    ScrollView rootView;

    LinearLayout scrollLinear;

    TextView summaryText;

    TextView nameText;

    TextView phoneText;

    TextView truckText;

    TextView trailerText;

    /**
     * Receives openHomeScreen after a successful registration; while it is null the done button
     * does nothing.
     */
    private OnRegisterClickListener listener;

    /**
     * Request code that lets onActivityResult recognise the camera's reply.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1212;
    /**
     * Target file for the camera; set in openCamera and read again in onActivityResult, so both
     * refer to the same capture.
     */
    private File photoFile;
    /**
     * Current truck photo, either decoded from the camera or restored from settings in updateUI;
     * sendUserData compresses and stores it.
     */
    private Bitmap resized;

    /**
     * Kept in a field so the watcher can detach and reattach itself while it rewrites the text.
     */
    private TextWatcher phoneWatcher;

    public void setListener(OnRegisterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Set by ButterKnife.bind; onDestroyView unbinds once and clears it, because unbinding twice
     * throws.
     */
    Unbinder unbinder;

    // endregion Properties

    //region Lifecycle Methods

    public static SummaryFragment newInstance() {
         // The arguments bundle is empty; nothing in this class reads arguments.
         SummaryFragment fragmentFirst = new SummaryFragment();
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
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Bottom padding equal to the navigation bar height keeps the last fields and the button
        // from sitting under that bar.
        scrollLinear.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight());

        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Detaching first stops the setText calls below from re-entering this method in a
                // loop.
                fragmentSummaryPhoneNumber.removeTextChangedListener(phoneWatcher);

                // A field holding only "+" is cleared, so deleting the last digit leaves it empty
                // instead of a bare prefix.
                if (fragmentSummaryPhoneNumber.getText().toString().length() == 1 && fragmentSummaryPhoneNumber.getText().toString().equals("+")) {
                    fragmentSummaryPhoneNumber.setText("");
                } else {
                    if (fragmentSummaryPhoneNumber.getText().toString().length() > 0) {
                        // Removes every + and space and puts a single + in front before
                        // regrouping; for example "+12 3456789" becomes "+123456789" and then
                        // "+123 456 789" on the next line.
                        fragmentSummaryPhoneNumber.setText("+" + fragmentSummaryPhoneNumber.getText().toString().replace("+", "").replace(" ", ""));
                        fragmentSummaryPhoneNumber.setText(addPadding(" ", fragmentSummaryPhoneNumber.getText().toString(), 3));
                    }
                }

                // setText moves the cursor to the start, so it is put back at the end to let
                // typing continue.
                fragmentSummaryPhoneNumber.setSelection(fragmentSummaryPhoneNumber.getText().toString().length());

                fragmentSummaryPhoneNumber.addTextChangedListener(phoneWatcher);
            }
        };

        fragmentSummaryPhoneNumber.addTextChangedListener(phoneWatcher);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null)
            unbinder.unbind();
        unbinder = null;
    }

    //endregion Lifecycle Methods

    private String addPadding(String toInsert, String original, int num) {
        // Inserts toInsert every num characters counted from the end, so groups are right-aligned;
        // null input or num <= 0 gives null, and a string no longer than num is returned
        // unchanged.
        if (original != null && num > 0) {
            if (original.length() <= num) {
                return original;
            }

            StringBuilder retVal = new StringBuilder(original);
            // Walks insertion points leftward from the end, skipping the end itself; for
            // "+123456789" with num 3 it inserts at 7, 4 and 1, giving "+ 123 456 789". Index 0 is
            // never used because the loop needs i > 0, and each insert lies to the right of the
            // next point, so lower positions stay valid.
            for (int i = retVal.length(); i > 0; i -= num) {
                if (i != retVal.length()) {
                    retVal.insert(i, toInsert);
                }
            }
            String finalString = retVal.toString();
            // Removes a space carried at the very start of the input.
            if(finalString.charAt(0) == ' '){
                finalString = finalString.replaceFirst(" ","");
            }

            // Drops the space that lands right after the + when the digit count is a multiple of
            // num, turning "+ 123 456 789" into "+123 456 789"; length is at least num + 1 here,
            // so charAt(1) exists.
            if(finalString.charAt(0) == '+' && finalString.charAt(1) == ' '){
                finalString = finalString.replaceFirst(" ","");
            }

            return finalString;
        } else {
            return null;
        }
    }

    //region OnClicks

    public void onViewClicked(View view) {
        // Bound to both the done button and the photo, so the view id picks the action.
        switch (view.getId()) {
            case R.id.fragment_summary_done:
                // Only the phone, truck and trailer values are sent; the name is checked but not
                // passed on.
                if (listener != null && paramsAreValid()) {
                    // The number is sent without + and spaces, for example "+123 456 789" becomes
                    // "123456789".
                    String parsedPhoneNumber = fragmentSummaryPhoneNumber.getText().toString().replace("+", "").replace(" ", "");
                    sendUserData(parsedPhoneNumber, fragmentSummaryTruckLicense.getText().toString(), fragmentSummaryTrailerLicense.getText().toString());
                }
                break;
            case R.id.fragment_summary_image:
                openCamera();
                break;
        }
    }

    /**
     * Checks name, phone, truck plate and photo in that order and stops at the first gap, so only
     * one error shows at a time; the trailer plate may be empty.
     */
    private boolean paramsAreValid() {
        if (fragmentSummaryName.getText().toString().length() == 0) {
            fragmentSummaryName.setError(getString(R.string.required_field));
            return false;
        }

        if (fragmentSummaryPhoneNumber.getText().toString().length() == 0) {
            fragmentSummaryPhoneNumber.setError(getString(R.string.required_field));
            return false;
        }

        if (fragmentSummaryTruckLicense.getText().toString().length() == 0) {
            fragmentSummaryTruckLicense.setError(getString(R.string.required_field));
            return false;
        }

        // Tag "-1" marks the placeholder image and "1" a real photo; the tag must already be set,
        // as updateUI and onActivityResult do, since getTag() is converted with toString().
        if (fragmentSummaryImage.getTag().toString().equalsIgnoreCase("-1")) {
            showToast("Image is missing.");
            return false;
        }

        return true;
    }

    //endregion OnClicks

    //region Images

    /**
     * Opens camera in order to get photo from it
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The fixed name means each capture overwrites the previous photo.jpg.
        photoFile = getPhotoFileUri("photo.jpg");
        // The camera app writes through this content URI; onActivityResult builds it again with
        // the same authority string, so the two must match.
        Uri fileUri = FileProvider.getUriForFile(getActivity(), "me.brivira.trucksonthemap.MyFileProvider", photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // If no app can handle the capture intent, nothing is launched and no feedback is shown.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Returns the file for a photo stored on disk given the fileName
     */
    public File getPhotoFileUri(String fileName) {
        // Get safe storage directory for photos
        File mediaStorageDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.brivira.trucksonthemap");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // Return the file target for the photo based on filename
        return new File(mediaStorageDir.getPath() + File.separator + fileName);
    }

    /**
     * Handles the events from Camera
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled capture, falls to the else branch and resets the
        // image to the placeholder.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            try {
                fragmentSummaryImage.setImageDrawable(null);

                // Rebuilt from the photoFile saved in openCamera.
                Uri fileUri = FileProvider.getUriForFile(getActivity(), "me.brivira.trucksonthemap.MyFileProvider", photoFile);

                // The decoded bitmap replaces resized, which sendUserData later compresses.
                resized = MyImageUtils.handleSamplingAndRotationBitmap(fileUri);
                fragmentSummaryImage.setImageBitmap(resized);

                fragmentSummaryImage.setTag("1");
            } catch (Exception e) {
                showToast(R.string.could_not_load_photo);
                // The catch restores the placeholder and tag "-1" on the UI thread, so
                // paramsAreValid again reports the image as missing.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showToast(R.string.could_not_load_photo);

                        fragmentSummaryImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.take_truck_picture));
                        fragmentSummaryImage.setTag("-1");
                    }
                });
            }
        } else {
            fragmentSummaryImage.setTag("-1");
            fragmentSummaryImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.take_truck_picture));
        }
    }

    /**
     * Finds the MediaStore row whose DATA path equals the file's absolute path and returns its
     * content URI. With no match, it inserts a new row when the file exists and returns null when
     * it does not.
     */
    public static Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = MainApplication.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            // The cursor is closed on each branch before returning.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null)
                cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return MainApplication.getContext().getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    //endregion Images

    //region Requests

    private void sendUserData(String phoneNumber, String truckLicence, String trailerLicence) {
        // On success the flow continues in userInfo; on failure the server's message is shown, or
        // a generic one when that message is empty.
        RetrofitSettings.getInstance().authUser((BaseActivity) getActivity(), phoneNumber, truckLicence, trailerLicence, new AuthPhoneCallback() {
            @Override
            public void onAuthSuccess(long userId, String truckId) {
                // The login flag and truck id are stored before the user details arrive.
                SettingsHelper.getInstance().setBooleanByKey("LOGGED_IN", true);
                SettingsHelper.getInstance().setStringByKey("TRUCK_ID", truckId);

                RetrofitSettings.getInstance().userInfo((BaseActivity) getActivity(), userId, new UserInfoCallback() {
                    @Override
                    public void onAuthSuccess(List<User> userResponse) {
                        // Only the first user in the list is used; it is tagged with the id and
                        // truck from authUser before being inserted.
                        if (userResponse.size() > 0) {
                            userResponse.get(0).setUserId(userId);
                            userResponse.get(0).setLoggedIn(true);
                            userResponse.get(0).setTruckId(truckId);

                            ApplicationDatabase.getInstance().userDao().insert(userResponse.get(0));
                            File file = null;

                            try {
                                // Writes resized as JPEG at quality 50 into truck_image.jpg; an
                                // IOException is only printed, and the record below is still
                                // created.
                                file = new File(FileUtils.getImagePath(), "truck_image.jpg");
                                // An existing truck_image.jpg is overwritten with the new photo.
                                if (file.exists() || file.createNewFile()) {
                                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                    resized.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                                    byte[] bitmapdata = bos.toByteArray();

                                    try (FileOutputStream fos = new FileOutputStream(file)) {
                                        fos.write(bitmapdata);
                                        fos.flush();
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // Document type 1 and the configured image type describe the photo;
                            // the date uses a 24-hour yyyy-MM-dd HH:mm:ss pattern in the device's
                            // default time zone.
                            int docType1 = 1;
                            int fileType = SettingsHelper.getInstance().getImageType();
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date today = Calendar.getInstance().getTime();
                            String reportDate = df.format(today);
                            DownloadedFile downloadedFile = new DownloadedFile();
                            downloadedFile.setLocalUri(file.getAbsolutePath());
                            downloadedFile.setUserId(userId);
                            downloadedFile.setTruckId(truckId);
                            // The record is inserted with synced set to false.
                            downloadedFile.setSynced(false);
                            downloadedFile.setDocType1(docType1);
                            downloadedFile.setFileType(fileType);
                            downloadedFile.setDate(reportDate);
                            downloadedFile.setSignedBy("");

                            ApplicationDatabase.getInstance().downloadedFileDao().insert(downloadedFile);

                            // The upload is attempted only when online; offline, only the local
                            // file and the stored record are kept.
                            if (MyNetWorkUtils.isOnline()) {
                                RequestBody reqFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
                                // The multipart form part is named prm_Picture and carries the
                                // file's name.
                                MultipartBody.Part body = MultipartBody.Part.createFormData("prm_Picture", file.getName(), reqFile);

                                // truckId must be a decimal number because it is parsed with
                                // Long.parseLong.
                                RetrofitSettings.getInstance().pictureUpload(downloadedFile.getUserId(),
                                        Long.parseLong(downloadedFile.getTruckId()), 0, downloadedFile.getDocType1(), 0, fileType, 0, downloadedFile.getDate(), downloadedFile.getSignedBy(), body, new EmptyCallback() {
                                            @Override
                                            public void onAuthSuccess() {
                                                downloadedFile.setSynced(true);
                                            }

                                            @Override
                                            public void onAuthFail(String error) {

                                            }
                                        });
                            }

                            // Saves the bitmap in settings so updateUI can restore it next time.
                            SettingsHelper.getInstance().setBitmapToBase64("TRUCK_IMAGE", resized);
                        }
                        // Runs even when the user list is empty; the form is cleared afterwards.
                        listener.openHomeScreen();

                        fragmentSummaryName.setText(null);
                        fragmentSummaryPhoneNumber.setText(null);
                        fragmentSummaryTruckLicense.setText(null);
                        fragmentSummaryTrailerLicense.setText(null);
                        fragmentSummaryImage.setImageBitmap(null);
                    }

                    @Override
                    public void onAuthFail(String error) {
                    }
                });
            }

            @Override
            public void onAuthFail(String error) {
                if (error != null && error.length() > 0) {
                    showToast(error, true);
                } else {
                    showToast(R.string.unexpected_error, true);
                }
            }
        });
    }

    //endregion Requests

    public void updateUI(String defLangId) {
        // Each translation key sets a label and, for the inputs, the matching hint; keys not
        // listed are ignored.
        List<TranslationResponse> translationResponses = ApplicationDatabase.getInstance().translationDao().selectAllTranslationsByLanguageId(defLangId);
        for (TranslationResponse translationResponse : translationResponses) {
            switch (translationResponse.getText()) {
                case "phone_txt_reg_Summary":
                    summaryText.setText(translationResponse.getTranslation());
                    break;
                case "phone_txt_reg_summaryName":
                    nameText.setText(translationResponse.getTranslation());
                    fragmentSummaryName.setHint(translationResponse.getTranslation());
                    break;
                case "phone_txt_reg_summaryPhone":
                    phoneText.setText(translationResponse.getTranslation());
                    fragmentSummaryPhoneNumber.setHint(translationResponse.getTranslation());
                    break;
                case "phone_txt_reg_summaryTruck":
                    truckText.setText(translationResponse.getTranslation());
                    fragmentSummaryTruckLicense.setHint(translationResponse.getTranslation());
                    break;
                case "phone_txt_reg_summaryTrailer":
                    trailerText.setText(translationResponse.getTranslation());
                    fragmentSummaryTrailerLicense.setHint(translationResponse.getTranslation());
                    break;
                case "phone_txt_done":
                    fragmentSummaryDone.setText(translationResponse.getTranslation());
                    break;
            }
        }

        // Expects a stored user; its id decides whether the name is filled as "first last" or
        // cleared.
        User user = ApplicationDatabase.getInstance().userDao().selectUser();
        if (ApplicationDatabase.getInstance().userDao().selectUser().getUserId() != 0) {
            fragmentSummaryName.setText(MessageFormat.format("{0} {1}", user.getFirstName(), user.getLastName()));
        } else {
            fragmentSummaryName.setText("");
        }

        // Setting the phone text passes through phoneWatcher, so a stored number appears in its
        // grouped + form.
        fragmentSummaryPhoneNumber.setText(user.getMobilTel());
        fragmentSummaryTruckLicense.setText(SettingsHelper.getInstance().getStringByKey("TRUCK_LICENCE"));
        fragmentSummaryTrailerLicense.setText(SettingsHelper.getInstance().getStringByKey("TRAILER_LICENCE"));

        // A saved bitmap becomes the current photo and marks the image as present; otherwise the
        // tag becomes "-1" so validation asks for a photo.
        if (SettingsHelper.getInstance().getBitmapByKey("TRUCK_IMAGE") != null) {
            resized = SettingsHelper.getInstance().getBitmapByKey("TRUCK_IMAGE");
            fragmentSummaryImage.setImageBitmap(SettingsHelper.getInstance().getBitmapByKey("TRUCK_IMAGE"));
            fragmentSummaryImage.setTag("1");
        } else {
            fragmentSummaryImage.setTag("-1");
        }
    }

}
