/*
 * Shows the signed-in driver's name, phone number and truck and trailer plates in a window sized
 * to a share of the screen, with a close button and a button for signing in on another truck. The
 * name and phone come from the user record held by DatabaseManager, and the two plates come from
 * the "TRUCK_LICENCE" and "TRAILER_LICENCE" settings keys. The second button opens a confirmation
 * dialog. "Yes" wipes local files, every database table, the settings and the FileManager list,
 * then closes the task's activities. "No" only dismisses the dialog.
 */
package me.brivira.trucksonthemap.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.domain.file.FileManager;
import me.brivira.trucksonthemap.helper.DatabaseManager;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.models.response.User;
import me.brivira.trucksonthemap.utils.FileUtils;

public class PopupActivity extends AppCompatActivity {

    TextView driverName;
    TextView driverPhone;
    TextView driverTruck;
    TextView driverTrailer;
    Button closeButton;
    Button signinForOtherTruck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);

        // The user's getters are called without a null check, so a stored user record must exist
        // before this activity opens.
        final User user = DatabaseManager.getInstance().getUser();

        driverName = findViewById(R.id.driverDetails_name);
        driverPhone = findViewById(R.id.driverDetails_phone_number);
        driverTruck = findViewById(R.id.driverDetails_truck_license);
        driverTrailer = findViewById(R.id.driverDetails_trailer_license);
        // First and last name are joined by one space, so "Anna" and "Berg" show as "Anna Berg".
        driverName.setText(user.getFirstName() + " " + user.getLastName());
        driverPhone.setText(user.getMobilTel());
        driverTruck.setText(SettingsHelper.getInstance().getStringByKey("TRUCK_LICENCE"));
        driverTrailer.setText(SettingsHelper.getInstance().getStringByKey("TRAILER_LICENCE"));

        closeButton = findViewById(R.id.button_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        signinForOtherTruck = findViewById(R.id.button_signin_other_truck);
        signinForOtherTruck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        // The display size in pixels is read here so the window can be sized from it below.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // For a 720 x 1280 screen, the window below becomes (int)(720 * .9) = 648 by (int)(1280 *
        // .7) = 896 pixels, with the casts cutting off any fraction.
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Set the width of the pop-up proportional to the screen size
        getWindow().setLayout((int) (width * .9), (int) (height * .7));

        // Centre gravity makes x and y offsets from the screen centre, so y = -20 moves the window
        // 20 pixels up.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;

        // Set the position of the pop-up
        params.x = 0;
        params.y = -20;

        // The edited attributes are handed back to the window, which applies them to its layout.
        getWindow().setAttributes(params);
    }

    /**
     * Builds a confirmation dialog from the dialog_custom layout, filling in its title, message
     * and button texts in code rather than from the layout.
     */
    private void showDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated with no parent because the dialog has none until setView attaches
        // it.
        View dialogLayout = inflater.inflate(R.layout.dialog_custom, null);
        Button positive = dialogLayout.findViewById(R.id.dialog_positive);
        Button negative = dialogLayout.findViewById(R.id.dialog_negative);

        String acceptString = "Yes";
        String declineString = "No";

        positive.setText(acceptString);
        negative.setText(declineString);

        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so that it is no longer showing when
                // finishAffinity closes the activities below.
                alertDialog.dismiss();
                // Files, database tables, settings and the file list are all cleared before the
                // task closes, so the next sign-in starts with no data from this driver.
                FileUtils.removeAllLocalFiles();
                ApplicationDatabase.getInstance().getDelegate().clearAllTables();
                SettingsHelper.getInstance().clearSettings();
                FileManager.getInstance().removeList();
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity.
                finishAffinity();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        TextView dialogTitle = dialogLayout.findViewById(R.id.dialog_title);
        TextView dialogMessage = dialogLayout.findViewById(R.id.dialog_message);


        String DialogTitle = "Warning";
        String DialogMessage = "Do you want to log in on behalf of another driver? This will erase all data in the application.";

        dialogTitle.setText(DialogTitle);
        dialogMessage.setText(DialogMessage);

        // The custom view has to be set before show() for the dialog to display it.
        alertDialog.setView(dialogLayout);
        alertDialog.show();

    }
}
