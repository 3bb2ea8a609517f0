/*
 * Builds the pages of the document capture flow for one job and task: signature, picture, type
 * selection, summary and voice note. For drop-offs, a recipient-name page is put first. The
 * constructor fixes the page count and the title list from isPickup. getItem creates a new
 * fragment for a position and hands it the shared click listener, and getPageTitle reads the title
 * at the same position. Because drop-off shifts every page by one, the titles list and both switch
 * blocks must stay in the same order. As a state pager adapter, it may drop off-screen pages and
 * call getItem again, so each call builds a new instance.
 */
package me.brivira.trucksonthemap.adapter.documents;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.fragment.documents.dropoff.RecipientNameFragment;
import me.brivira.trucksonthemap.fragment.documents.pickup.CameraPreviewFragment;
import me.brivira.trucksonthemap.fragment.documents.pickup.DocumentSummaryFragment;
import me.brivira.trucksonthemap.fragment.documents.pickup.DocumentTypeFragment;
import me.brivira.trucksonthemap.fragment.documents.pickup.SignatureFragment;
import me.brivira.trucksonthemap.fragment.documents.pickup.VoiceRecorderFragment;
import me.brivira.trucksonthemap.interfaces.OnDocumentsClickListener;

public class DocumentsPagerAdapter extends FragmentStatePagerAdapter {
    private OnDocumentsClickListener documentsClickListener;

    /**
     * The page count, set to 5 for pickup or 6 for drop-off in the constructor; getCount returns
     * it.
     */
    private static int NUM_ITEMS = 5;
    private BaseFragment currentFragment;
    /**
     * Page titles by position, read by getPageTitle, so the list's size must equal the page count.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * These values are kept for getItem, which picks the page order by isPickup and passes the job
     * and task ids to the signature page.
     */
    boolean isPickup;
    long jobId;
    long taskId;

    public DocumentsPagerAdapter(FragmentManager fragmentManager, OnDocumentsClickListener documentsClickListener,
                                 boolean isPickup, long jobId, long taskId) {
        super(fragmentManager);

        this.documentsClickListener = documentsClickListener;

        // One title a page, in page order; drop-off has the recipient name page in front.
        titles.add("Signature");
        titles.add("Take picture");
        titles.add("Select type");
        titles.add("Summary");
        titles.add("Voice note");

        this.isPickup = isPickup;
        this.jobId = jobId;
        this.taskId = taskId;

        // For drop-off, inserting at index 0 shifts the five titles to indices 1 to 5; for
        // example, "Signature" moves from 0 to 1, which matches SignatureFragment being case 1 in
        // the drop-off switch.
        if(isPickup) {
            NUM_ITEMS = 5;
        }else{
            NUM_ITEMS = 6;
            titles.add(0, "Recipient name");
        }
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        // Pickup covers positions 0 to 4 and drop-off covers 0 to 5; any other position returns
        // null.
        if(isPickup) {
            switch (position) {
                case 0:
                    // The signature page receives the same flag as isPickup (true here, false in
                    // the drop-off branch), along with the job and task ids; the other pages take
                    // no arguments.
                    SignatureFragment signatureFragment = SignatureFragment.newInstance(true, jobId, taskId);
                    signatureFragment.setListener(documentsClickListener);

                    return signatureFragment;
                case 1:
                    CameraPreviewFragment cameraPreviewFragment = CameraPreviewFragment.newInstance();
                    cameraPreviewFragment.setListener(documentsClickListener);

                    return cameraPreviewFragment;
                case 2:
                    DocumentTypeFragment documentTypeFragment = DocumentTypeFragment.newInstance();
                    documentTypeFragment.setListener(documentsClickListener);

                    return documentTypeFragment;
                case 3:
                    DocumentSummaryFragment documentSummeryFragment = DocumentSummaryFragment.newInstance();
                    documentSummeryFragment.setListener(documentsClickListener);

                    return documentSummeryFragment;
                case 4:
                    VoiceRecorderFragment voiceRecorderFragment = VoiceRecorderFragment.newInstance();
                    voiceRecorderFragment.setListener(documentsClickListener);

                    return voiceRecorderFragment;
                default:
                    return null;
            }
        }else{
            switch(position) {
                case 0:
                    // Only the drop-off flow has this page, which is why every later case is one
                    // higher than in the pickup switch.
                    RecipientNameFragment recipientNameFragment = RecipientNameFragment.newInstance();
                    recipientNameFragment.setListener(documentsClickListener);
                    return recipientNameFragment;
                case 1:
                    SignatureFragment signatureFragment = SignatureFragment.newInstance(false, jobId, taskId);
                    signatureFragment.setListener(documentsClickListener);

                    return signatureFragment;
                case 2:
                    CameraPreviewFragment cameraPreviewFragment = CameraPreviewFragment.newInstance();
                    cameraPreviewFragment.setListener(documentsClickListener);

                    return cameraPreviewFragment;
                case 3:
                    DocumentTypeFragment documentTypeFragment = DocumentTypeFragment.newInstance();
                    documentTypeFragment.setListener(documentsClickListener);

                    return documentTypeFragment;
                case 4:
                    DocumentSummaryFragment documentSummeryFragment = DocumentSummaryFragment.newInstance();
                    documentSummeryFragment.setListener(documentsClickListener);

                    return documentSummeryFragment;
                case 5:
                    VoiceRecorderFragment voiceRecorderFragment = VoiceRecorderFragment.newInstance();
                    voiceRecorderFragment.setListener(documentsClickListener);

                    return voiceRecorderFragment;
                default:
                    return null;
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the list throws IndexOutOfBoundsException; the list holds five or six
        // entries, matching getCount.
        return titles.get(position);
    }
}
