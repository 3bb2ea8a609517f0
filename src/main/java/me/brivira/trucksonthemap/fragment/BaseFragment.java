package me.brivira.trucksonthemap.fragment;

import android.support.annotation.StringRes;

import me.brivira.trucksonthemap.utils.ToastUtils;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments, with toast shortcuts; delayed toasts appear about 900 ms later
 * (see ToastUtils), and nothing shows once the fragment has no activity.
 */
public class BaseFragment extends SupportFragment {

    /**
     * Every overload forwards to ToastUtils.toastMakerLong.
     */
    public void showToast(@StringRes int message) {
        showToast(message, false);
    }

    public void showToast(@StringRes int message, boolean delayed) {
        // getActivity() is read when the toast is requested, so a call after detach passes null.
        ToastUtils.toastMakerLong(getActivity(), message, delayed);
    }

    public void showToast(String message) {
        showToast(message, false);
    }

    public void showToast(String message, boolean delayed) {
        ToastUtils.toastMakerLong(getActivity(), message, delayed);
    }
}
