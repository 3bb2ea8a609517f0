package me.brivira.trucksonthemap.fragment.documents.pickup;

import android.view.TextureView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Left over from an earlier camera screen that CameraPreviewFragment replaced; no screen shows it.
 * It holds only the fields OldCameraPreviewFragment_ViewBinding fills.
 */
public class OldCameraPreviewFragment {
    /**
     * The fields are package-private so the binding class in this package can assign them.
     */
    TextureView textureView;
    ImageView takePicture;
    LinearLayout skipDocuments;
}
