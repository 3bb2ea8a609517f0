/*
 * Receives a click carrying job and task ids, a signed flag and the signer's name.
 */
package me.brivira.trucksonthemap.interfaces;

import android.view.View;

public interface ProofClickListener {
    void onClick(View view, long jobId, long taskId, boolean isSigned, String signedBy);
}
