/*
 * Registration step that makes the user photograph their truck before going on. The image view's
 * tag marks the state: "-1" means no usable photo and "1" means one was decoded and shown. Tapping
 * the image asks for storage and camera permissions through Permiso, then launches a camera app
 * that writes to a fixed file exposed through a FileProvider URI. onActivityResult decodes that
 * file into resized and shows it. The next button either pulses the image and shows a toast, or
 * saves resized as Base64 under "TRUCK_IMAGE" and asks the listener to open the licence plate
 * step.
 */
package me.brivira.trucksonthemap.fragment.auth;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.greysonparrelli.permiso.Permiso;

import java.io.File;
import java.util.List;
import java.util.Locale;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.OnRegisterClickListener;
import me.brivira.trucksonthemap.models.response.TranslationResponse;
import me.brivira.trucksonthemap.utils.MyImageUtils;

public class TakeTruckPictureFragment extends BaseFragment {

    /**
     * Request code that onActivityResult compares against to recognise the camera result.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1212;
    ImageView fragmentTakeTruckPictureImage;
    Button fragmentPhoneAuthNext;
    TextView fragmentTakeTruckPictureText;

    Unbinder unbinder;
    /**
     * Set by openCamera and read back in onActivityResult to rebuild the same URI, so a result is
     * only decodable after openCamera has run on this instance.
     */
    private File photoFile;
    /**
     * Decoded photo shown in the image view; it is Base64-encoded when the user presses next.
     */
    private Bitmap resized;
    /**
     * May stay null, in which case next does nothing once a photo exists, and nothing is saved.
     */
    private OnRegisterClickListener listener;
    /**
     * Caps the platform value at 1000: a value of 1600 gives 1000, while 800 stays 800.
     */
    private int maxImageSize = MainApplication.getMaxImageSize()<=1000 ? MainApplication.getMaxImageSize() : 1000;

    public void setListener(OnRegisterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Arguments bundle is empty; the fragment needs no parameters.
     */
    public static TakeTruckPictureFragment newInstance() {
        TakeTruckPictureFragment takeTruckPictureFragment = new TakeTruckPictureFragment();
        Bundle args = new Bundle();
        takeTruckPictureFragment.setArguments(args);
        return takeTruckPictureFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_take_truck_picture, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Start in the "no photo" state that the next button checks for.
        fragmentTakeTruckPictureImage.setTag("-1");

        // Looks up translation rows for the device language code, such as "en", and overrides only
        // the two labels whose keys match. Other keys are ignored, and labels without a row keep
        // their layout text.
        List<TranslationResponse> translationResponses = ApplicationDatabase.getInstance().translationDao().selectAllTranslationByLanguage(Locale.getDefault().getLanguage());
        for (TranslationResponse translationResponse : translationResponses) {
            switch (translationResponse.getText()) {
                case "phone_txt_reg_FrontPic":
                    fragmentTakeTruckPictureText.setText(translationResponse.getTranslation());
                    break;
                case "phone_txt_next":
                    fragmentPhoneAuthNext.setText(translationResponse.getTranslation());
                    break;
            }
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Dispatches by view id, so the caller must route clicks from both the next button and the
     * image here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_phone_auth_next:
                // A "-1" tag means no photo has been taken, or the last attempt failed or was
                // cancelled. A null tag falls through to the save path.
                if ((fragmentTakeTruckPictureImage.getTag() != null) && (fragmentTakeTruckPictureImage.getTag().toString().equals("-1"))) {
                    showToast(R.string.please_take_photo);
                    // Scales the image to 1.2x over 250 ms, then reverses once, giving a 500 ms
                    // pulse that draws attention to the photo target.
                    ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(fragmentTakeTruckPictureImage,
                            PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                    pulse.setRepeatCount(1);
                    pulse.setRepeatMode(ObjectAnimator.REVERSE);
                    pulse.setDuration(250);
                    pulse.start();
                    return;
                }
                if (listener != null) {
                    // Encodes the bitmap decoded in onActivityResult and stores it for later
                    // registration steps before moving to the licence plate screen.
                    String imageString = SettingsHelper.getInstance().convertBitmapToBase64(resized);
                    SettingsHelper.getInstance().setStringByKey("TRUCK_IMAGE", imageString);
                    listener.openLicensePlateFragment();
                }
                break;
            case R.id.fragment_take_truck_picture_image:
                // All three permissions are requested together. The camera opens only when every
                // one is granted, and any denial leaves the screen unchanged.
                Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                    @Override
                    public void onPermissionResult(Permiso.ResultSet resultSet) {
                        if (resultSet.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                                && resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                && resultSet.isPermissionGranted(Manifest.permission.CAMERA)) {
                            openCamera();
                        }
                    }

                    @Override
                    public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                        // Shows the rationale in a dialog and hands Permiso's callback on, so the
                        // request can continue after the user reads it.
                        Permiso.getInstance().showRationaleInDialog(getActivity().getResources().getString(R.string.permissions_required),
                                getActivity().getResources().getString(R.string.grant_file_read_camera_permission), null, callback);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
        }
    }

    /**
     * Each capture reuses "photo.jpg", overwriting the previous shot. If no app can handle the
     * capture intent, nothing is launched and no feedback is shown.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = getPhotoFileUri("photo.jpg");
        // The authority string must match a FileProvider declared in the manifest, or
        // getUriForFile throws.
        Uri newUri = FileProvider.getUriForFile(getActivity(), "me.brivira.trucksonthemap.MyFileProvider", photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, newUri);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }


    /**
     * Despite its name, this returns a File, not a Uri. The file sits in a subfolder of the app's
     * external pictures directory, which is created on demand, and the result of mkdirs is not
     * checked.
     */
    public File getPhotoFileUri(String fileName) {
        File mediaStorageDir = new File(getActivity().getExternalFilesDir(
                Environment.DIRECTORY_PICTURES), "me.brivira.trucksonthemap");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return new File(mediaStorageDir.getPath() + File.separator + fileName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            try {
                // Clears the old image before decoding, so a failure never leaves a stale photo
                // next to the reset tag.
                fragmentTakeTruckPictureImage.setImageDrawable(null);
                Uri newUri = FileProvider.getUriForFile(getActivity(), "me.brivira.trucksonthemap.MyFileProvider", photoFile);
                // MyImageUtils reads the captured file through the URI and returns a sampled and
                // rotated bitmap for display and upload.
                resized = MyImageUtils.handleSamplingAndRotationBitmap(newUri);
                fragmentTakeTruckPictureImage.setImageBitmap(resized);
                fragmentTakeTruckPictureImage.setTag("1");
            } catch (Exception e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.could_not_load_photo);
                        fragmentTakeTruckPictureImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.take_truck_picture));
                        fragmentTakeTruckPictureImage.setTag("-1");

                    }
                });
            }
        } else {
            // Cancellation, and any other request code, resets to the placeholder and the "-1" tag
            // even if a photo was shown before. resized keeps its earlier bitmap.
            fragmentTakeTruckPictureImage.setTag("-1");
            fragmentTakeTruckPictureImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.take_truck_picture));
        }
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
     * content URI; an id of 42 gives the images URI with "/42" appended. With no row, it inserts
     * one for an existing file, and otherwise returns null.
     */
    public static Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = MainApplication.getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both paths before returning.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        }
        if (cursor != null)
            cursor.close();
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return MainApplication.getContext().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }


}
