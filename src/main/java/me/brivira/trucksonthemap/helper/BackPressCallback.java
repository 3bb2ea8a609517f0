package me.brivira.trucksonthemap.helper;

/**
 * Callback for a back press that reports a boolean result.
 */
public interface BackPressCallback {
    boolean onBackPressed();
}
