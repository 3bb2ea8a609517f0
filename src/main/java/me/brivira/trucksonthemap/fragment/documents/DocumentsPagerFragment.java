/*
 * Hosts a document flow in a non-swipeable ViewPager and serves as the OnDocumentsClickListener
 * for its pages, moving between them by index. Pickup flows start at page 0 and other flows at
 * page 1, so offset shifts every index. Relative to offset, the pages are the signature page,
 * adding a picture, document type, summary and voice recording. When a page is shown, the
 * adapter's instantiateItem fetches its fragment so it can be refreshed or handed a file. Task and
 * job ids come from the arguments set in newInstance.
 */
package me.brivira.trucksonthemap.fragment.documents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.activity.MainActivity;
import me.brivira.trucksonthemap.adapter.documents.DocumentsPagerAdapter;
import me.brivira.trucksonthemap.domain.file.UploadAbleFile;
import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.fragment.documents.pickup.DocumentSummaryFragment;
import me.brivira.trucksonthemap.fragment.documents.pickup.DocumentTypeFragment;
import me.brivira.trucksonthemap.fragment.documents.pickup.SignatureFragment;
import me.brivira.trucksonthemap.helper.NoSwipeViewPager;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.interfaces.OnDocumentsClickListener;

public class DocumentsPagerFragment extends BaseFragment implements OnDocumentsClickListener {

    /**
     * Argument keys shared by newInstance, onCreateView and the id getters.
     */
    public static final String IS_PICKUP = "is_pickup";
    public static final String JOB_ID = "job_id";
    public static final String TASK_ID = "task_id";
    NoSwipeViewPager baseViewpager;
    Unbinder unbinder;
    /**
     * 0 for pickup and 1 otherwise; for example, the summary page sits at index 3 in pickup and at
     * index 4 otherwise.
     */
    int offset = 0;


    /**
     * taskId and jobKey are unboxed by putLong, so both must be non-null.
     */
    public static DocumentsPagerFragment newInstance(boolean isPickup, Long taskId, Long jobKey) {

        Bundle args = new Bundle();
        args.putBoolean(IS_PICKUP, isPickup);
        args.putLong(TASK_ID, taskId);
        args.putLong(JOB_ID, jobKey);

        DocumentsPagerFragment fragment = new DocumentsPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset let onDestroyView run again without unbinding twice, which
        // would throw.
        if (unbinder != null)
            unbinder.unbind();
        unbinder = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_documents, container, false);
        unbinder = ButterKnife.bind(this, v);
        Bundle args = getArguments();
        if (args != null) {
            // A larger offscreen limit for non-pickup flows matches their extra leading page,
            // keeping more neighbouring pages alive while the user jumps between them.
            if (args.getBoolean(IS_PICKUP)) {
                baseViewpager.setOffscreenPageLimit(4);
                offset = 0;

            } else {
                baseViewpager.setOffscreenPageLimit(5);
                offset = 1;
            }
            // The adapter gets this fragment as the page listener plus the flow type and ids, so
            // pages call back into the methods below.
            baseViewpager.setAdapter(new DocumentsPagerAdapter(getChildFragmentManager(), this, args.getBoolean(IS_PICKUP), args.getLong(JOB_ID), args.getLong(TASK_ID)));
        }
        return v;
    }

    @Override
    public void onAddDocumentsClicked(int screen) {
        // getChildCount counts page views currently attached, so these jumps only happen once
        // enough pages exist. Screen codes 1 and 3 go to the add-picture and summary pages, and
        // other codes are ignored.
        if (baseViewpager != null && baseViewpager.getChildCount() > 1 + offset) {
            switch (screen) {
                case 1:
                    baseViewpager.setCurrentItem(offset + 1, true);
                    break;
                case 3:
                    baseViewpager.setCurrentItem(offset + 3, true);
                    break;
            }
        }
    }

    @Override
    public void onSkipClicked() {
        // Skipping from the add-picture or voice page goes to the summary; with offset 1, page 2
        // or 5 leads to 4. Skipping from the summary returns to the signature page and refreshes
        // it.
        if (baseViewpager != null) if (baseViewpager.getCurrentItem() == offset + 1 || baseViewpager.getCurrentItem() == offset + 4) {
            baseViewpager.setCurrentItem(offset + 3, true);
        } else if (baseViewpager.getCurrentItem() == offset + 3) {
            baseViewpager.setCurrentItem(offset, true);
            if (baseViewpager.getAdapter() != null) {
                // The cast assumes the adapter places a SignatureFragment at index offset.
                SignatureFragment signatureFragment = (SignatureFragment) baseViewpager.getAdapter().instantiateItem(baseViewpager, offset);
                signatureFragment.updateUI();
            }
        }
    }

    @Override
    public void onPictureStored(UploadAbleFile image) {
        if (baseViewpager != null && baseViewpager.getChildCount() > offset + 2) {
            baseViewpager.setCurrentItem(offset + 2, true);
            if (baseViewpager.getAdapter() != null) {
                // Hands the stored picture to the document type page so it shows the new file.
                DocumentTypeFragment documentTypeFragment = (DocumentTypeFragment) baseViewpager.getAdapter().instantiateItem(baseViewpager, offset + 2);
                documentTypeFragment.updateUI(image);
            }
        }
    }

    @Override
    public Long getTaskID() {
        // Requires the arguments from newInstance; a missing key yields 0.
        return getArguments().getLong(TASK_ID);
    }

    @Override
    public Long getJobId() {
        return getArguments().getLong(JOB_ID);
    }

    @Override
    public void onNextClicked(UploadAbleFile uploadAbleFile, int action, int position) {
        // Moves to the summary page and asks it to refresh, so it lists the file just added on the
        // type page.
        if (baseViewpager != null && baseViewpager.getChildCount() > offset + 3) {
            baseViewpager.setCurrentItem(offset + 3, true);
            if (baseViewpager.getAdapter() != null) {
                DocumentSummaryFragment documentSummaryFragment = (DocumentSummaryFragment) baseViewpager.getAdapter().instantiateItem(baseViewpager, offset + 3);
                documentSummaryFragment.update();
            }
        }
    }

    @Override
    public void onAddPictureClicked() {
        if (baseViewpager != null && baseViewpager.getChildCount() > offset + 1) {
            baseViewpager.setCurrentItem(offset + 1, true);
        }
    }


    @Override
    public void onSummaryItemClicked(int pos, UploadAbleFile uploadAbleFile) {
        if (baseViewpager != null && baseViewpager.getChildCount() > offset + 2) {
            baseViewpager.setCurrentItem(offset + 2, true);
            if (baseViewpager.getAdapter() != null) {
                DocumentTypeFragment documentTypeFragment = (DocumentTypeFragment) baseViewpager.getAdapter().instantiateItem(baseViewpager, offset + 2);
                documentTypeFragment.updateUI(pos, uploadAbleFile);
            }
        }

    }

    @Override
    public void onAddVoiceClicked() {
        if (baseViewpager != null && baseViewpager.getChildCount() > offset + 4) {
            baseViewpager.setCurrentItem(offset + 4, true);
        }
    }

    @Override
    public void onStopVoiceRecording(UploadAbleFile recordedFile) {
        // A finished recording goes to the document type page, just like a stored picture.
        if (baseViewpager != null && baseViewpager.getChildCount() > offset + 2) {
            baseViewpager.setCurrentItem(offset + 2, true);
            if (baseViewpager.getAdapter() != null) {
                DocumentTypeFragment documentTypeFragment = (DocumentTypeFragment) baseViewpager.getAdapter().instantiateItem(baseViewpager, offset + 2);
                documentTypeFragment.updateUI(recordedFile);
            }
        }
    }

    @Override
    public void onFinishClicked(boolean isLastJobItem) {
        // On the last job item, sets MOVE_TO_HOME, clears the activity's back stack and removes
        // the tracked job key. Otherwise it stores false and only pops this fragment.
        if (isLastJobItem) {
            SettingsHelper.getInstance().setBooleanByKey("MOVE_TO_HOME", true);
            ((MainActivity) getActivity()).clearBackStack(true);
            SettingsHelper.getInstance().removeTrackedJobKey();
        } else {
            SettingsHelper.getInstance().setBooleanByKey("MOVE_TO_HOME", false);
            this.pop();
        }
    }

    @Override
    public void onRecipientNameAdded() {
        if (baseViewpager != null && baseViewpager.getChildCount() > offset + 1) {
            // Goes to page index 1 and refreshes the SignatureFragment there.
            baseViewpager.setCurrentItem(1, true);
            if (baseViewpager.getAdapter() != null) {
                SignatureFragment signatureFragment = (SignatureFragment) baseViewpager.getAdapter().instantiateItem(baseViewpager, 1);
                signatureFragment.updateUI();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true when back was handled inside the pager. From the summary it jumps to the
        // flow's first page, and from anywhere else it steps back one page without animation. On
        // page 0 it returns false, so normal back handling runs.
        if (baseViewpager != null && baseViewpager.getChildCount() > 0 && baseViewpager.getCurrentItem() > 0) {
            if (baseViewpager.getCurrentItem() == offset + 3) {
                baseViewpager.setCurrentItem(offset);
            } else baseViewpager.setCurrentItem(baseViewpager.getCurrentItem() - 1, false);
            return true;
        } else return false;
    }
}
