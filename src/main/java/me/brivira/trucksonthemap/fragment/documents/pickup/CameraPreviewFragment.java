/*
 * Runs the photo step of a pickup document flow. Tapping the image asks for storage and camera
 * permissions and opens the camera app, the result is loaded into the preview, and Next writes it
 * out as a JPEG and hands a description of it to the listener. The image view's tag is the state
 * these steps share: "-1" means there is no usable photo and "1" means a photo is held in resized.
 * pictureTaken stops onResume from shrinking the preview after a capture. The listener supplies
 * the task and job ids stored with the file and must be set for Next to save anything.
 */
package me.brivira.trucksonthemap.fragment.documents.pickup;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.greysonparrelli.permiso.Permiso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.file.UploadAbleFile;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.OnDocumentsClickListener;
import me.brivira.trucksonthemap.models.response.TranslationResponse;
import me.brivira.trucksonthemap.utils.BitmapUtils;
import me.brivira.trucksonthemap.utils.FileUtils;
import me.brivira.trucksonthemap.utils.MyImageUtils;
import me.brivira.trucksonthemap.utils.ScreenUtils;

public class CameraPreviewFragment extends BaseFragment {
    private static final String TAG = "CAMERAPREVIEW";
    Unbinder unbinder;
    @BindView(R.id.document_image)
    ImageView documentImage;
    @BindView(R.id.document_next)
    Button documentNext;
    @BindView(R.id.cargo_text)
    TextView cargoText;
    /**
     * Holds the sampled, rotated capture from onActivityResult; Next resizes it again before
     * compressing it to disk.
     */
    private Bitmap resized;
    OnDocumentsClickListener listener;
    private File photoFile;

    /**
     * Capped at 1000: a configured size of 1500 gives 1000, and one of 800 stays 800.
     */
    private int maxImageSize = MainApplication.getMaxImageSize() <= 1000 ? MainApplication.getMaxImageSize() : 1000;
    /**
     * Set true only after a capture loads without error, and reset by openCamera before each new
     * capture.
     */
    private boolean pictureTaken = false;

    public static CameraPreviewFragment newInstance() {

        Bundle args = new Bundle();

        CameraPreviewFragment fragment = new CameraPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_preview, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Starts in the "no photo" state, so Next refuses to continue until a capture succeeds.
        documentImage.setTag("-1");

        // Translations come from the language id stored under "DEFAULT_LANGUAGE"; keys other than
        // the two below are ignored.
        List<TranslationResponse> translationResponses = ApplicationDatabase.getInstance().translationDao().selectAllTranslationsByLanguageId(SettingsHelper.getInstance().getStringByKey("DEFAULT_LANGUAGE"));
        for (TranslationResponse translationResponse : translationResponses) {
            switch (translationResponse.getText()) {
                case "phone_txt_take":
                    cargoText.setText(translationResponse.getTranslation());
                    break;
                case "phone_txt_next":
                    documentNext.setText(translationResponse.getTranslation());
                    break;
                default:
                    break;
            }
        }
        return view;
    }

    @OnClick({R.id.document_image, R.id.document_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.document_image:
                // The camera opens only when all three permissions are granted; if any one is
                // denied, the tap does nothing further.
                Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                    @Override
                    public void onPermissionResult(Permiso.ResultSet resultSet) {
                        if (resultSet.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && resultSet.isPermissionGranted(Manifest.permission.CAMERA)) {
                            openCamera();
                        }
                    }

                    @Override
                    public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                        Permiso.getInstance().showRationaleInDialog(
                                getActivity().getResources().getString(R.string.permissions_required),
                                getActivity().getResources().getString(R.string.grant_file_read_camera_permission),
                                null, callback);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.document_next:
                // A null tag skips this check and goes on to the save branch, so only an explicit
                // "-1" blocks the user.
                if (documentImage.getTag() != null && documentImage.getTag().toString().equals("-1")) {
                    showToast(R.string.please_take_photo);
                    // The image scales to 1.2 over 250 ms and, with one reverse repeat, back to
                    // 1.0, giving a 500 ms pulse that draws the eye to it.
                    ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(documentImage, PropertyValuesHolder.ofFloat("scaleX", 1.2f), PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                    scaleDown.setRepeatCount(1);
                    scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
                    scaleDown.setDuration(250);
                    scaleDown.start();
                    return;
                } else {
                    // Without a listener nothing is written and the preview keeps its photo.
                    if (listener != null) {

                        // TODO: THIS IS THE PLACE WHERE IMAGE IS BEING SAVED ON THE PHONE ALSO
                        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date today = Calendar.getInstance().getTime();
                        String reportDate = df.format(today);
                        // The name is "/pic_" plus 14 digits running from year to second, so two
                        // saves within the same second reuse one path and the later write replaces
                        // the earlier file.
                        String fileName = "/pic_" + reportDate + ".jpg";
                        File file = new File(FileUtils.getImagePath() + fileName);
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(file);
                            // The bitmap is resized with a limit of 1500 and stored at JPEG
                            // quality 50; the resized result replaces the held bitmap.
                            resized = BitmapUtils.resizeBitmap(resized, 1500);
                            resized.compress(Bitmap.CompressFormat.JPEG, 50, out);
                            out.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (out != null) {
                                    out.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }


                        // The entry's date keeps only minutes and is read from the clock again, so
                        // it can differ from the stamp in the file name.
                        df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        today = Calendar.getInstance().getTime();
                        reportDate = df.format(today);
                        // Image type and document type come from settings, and the task and job
                        // ids come from the listener, tying the local file to the current job.
                        int imageType = SettingsHelper.getInstance().getImageType();
                        int doctype1 = SettingsHelper.getInstance().getJobAttachmentDoctype1();
                        UploadAbleFile uploadAbleFile = new UploadAbleFile();
                        uploadAbleFile.setLocalUri(FileUtils.getImagePath() + fileName);
                        uploadAbleFile.setTaskId(listener.getTaskID());
                        uploadAbleFile.setFileType(imageType);
                        uploadAbleFile.setDocType1(doctype1);
                        uploadAbleFile.setJobId(listener.getJobId());
                        uploadAbleFile.setDate(reportDate);

                        listener.onPictureStored(uploadAbleFile);
                        // Once the photo is handed over, the preview goes back to the 100 by 100
                        // placeholder and the "no photo" state so another picture can be taken.
                        documentImage.setTag("-1");
                        documentImage.getLayoutParams().height = ScreenUtils.dp2px(MainApplication.getContext(), 100);
                        documentImage.getLayoutParams().width = ScreenUtils.dp2px(MainApplication.getContext(), 100);
                        documentImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.cargo));
                    }

                }
            // The save branch has no break and falls through here, which only leaves the switch.
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a capture the preview stays at full size; otherwise it is set back to 100 by 100
        // as converted by dp2px.
        if (!pictureTaken) {
            documentImage.getLayoutParams().height = ScreenUtils.dp2px(MainApplication.getContext(), 100);
            documentImage.getLayoutParams().width = ScreenUtils.dp2px(MainApplication.getContext(), 100);
            documentImage.requestLayout();
        }
    }

    public void setListener(OnDocumentsClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        // Cleared here so that a cancelled or failed capture lets onResume shrink the preview
        // again.
        pictureTaken = false;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Every capture targets the same "photo.jpg", so a new photo replaces the previous one on
        // disk.
        photoFile = getPhotoFileUri("photo.jpg");
        // The camera app writes through this content Uri; onActivityResult must build it again
        // with the same authority to read the file back.
        Uri fileProvider = FileProvider.getUriForFile(getActivity(), "me.brivira.trucksonthemap.MyFileProvider", photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);

        // When no app can handle the capture intent, nothing starts and the tap has no visible
        // effect.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Start the image capture intent to take photo
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Compared in onActivityResult to recognise the camera's answer.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2323;

    public File getPhotoFileUri(String fileName) {
        // Get safe storage directory for photos
        // Use `getExternalFilesDir` on Context to access package-specific directories.
        // This way, we don't need to request external read/write runtime permissions.
        File mediaStorageDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.brivira.trucksonthemap");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // Return the file target for the photo based on filename
        return new File(mediaStorageDir.getPath() + File.separator + fileName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for this request loads the photo. Any other request code or result,
        // such as a cancelled capture, resets the view to the placeholder.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // by this point we have the camera photo on disk
            try {
                documentImage.setImageDrawable(null);
                Uri fileUri = FileProvider.getUriForFile(getActivity(), "me.brivira.trucksonthemap.MyFileProvider", photoFile);
                // Any exception thrown while decoding or showing the file is handled by the catch
                // below, which restores the placeholder and the "no photo" state.
                resized = MyImageUtils.handleSamplingAndRotationBitmap(fileUri);
                // The preview grows to fill its parent only once a bitmap is in hand.
                documentImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                documentImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                documentImage.requestLayout();
                documentImage.setImageBitmap(resized);
                documentImage.setTag("1");
                pictureTaken = true;
            } catch (Exception e) {
                // The toast and the reset are posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.could_not_load_photo);
                        documentImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.cargo));
                        documentImage.setTag("-1");
                    }
                });
            }
        } else {
            documentImage.setTag("-1");
            documentImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.cargo));
        }
    }

    /**
     * Finds the MediaStore image row whose stored file path equals imageFile's absolute path and
     * returns the table Uri with that row's id appended. With no matching row, it inserts a row
     * for the file if the file exists on disk and returns the new row's Uri, or returns null if
     * the file is missing. The cursor is closed on both paths.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = MainApplication.getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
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
}
