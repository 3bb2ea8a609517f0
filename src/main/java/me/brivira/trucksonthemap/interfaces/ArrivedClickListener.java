/*
 * Receives a click on a view together with its list position and a string value.
 */
package me.brivira.trucksonthemap.interfaces;

import android.view.View;

public interface ArrivedClickListener {

    public void onClick(View view, int position, String value);
}
