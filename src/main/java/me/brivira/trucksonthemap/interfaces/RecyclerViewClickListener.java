/*
 * Receives a click on a list row as the clicked view and its position.
 */
package me.brivira.trucksonthemap.interfaces;

import android.view.View;

public interface RecyclerViewClickListener {

    void onClick(View view, int position);
}
