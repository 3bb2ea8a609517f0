/*
 * Navigation contract for a registration flow that opens the summary, license plate, truck photo
 * or home screens.
 */
package me.brivira.trucksonthemap.interfaces;

public interface OnRegisterClickListener {

    void openSummaryFragment(String key);

    void openLicensePlateFragment();

    void openTruckPhotoFragment();

    void openHomeScreen();
}
