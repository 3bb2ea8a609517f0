// Stand-in for Fragmentation's SupportFragment (that library is not served in a form this build
// can use): a support Fragment that replaces itself or pops its FragmentManager's back stack,
// posted to the main thread so it is safe from view creation and from callbacks.
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    /** False: by default the press goes on to the parent fragment or the activity. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Puts toFragment in this fragment's container in its place, with the activity's animations,
     * allowing state loss; with addToBackStack the change goes on the back stack, tagged with the
     * new fragment's class name. Does nothing once this fragment is no longer added.
     */
    public void replaceFragment(final ISupportFragment toFragment, final boolean addToBackStack) {
        final FragmentManager manager = getFragmentManager();
        final int containerId = getId();
        final FragmentAnimator animator = getActivity() instanceof SupportActivity
                ? ((SupportActivity) getActivity()).getFragmentAnimator() : null;
        if (manager == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!manager.isDestroyed()) {
                    SupportActivity.replace(manager, containerId, toFragment, addToBackStack, animator);
                }
            }
        });
    }

    /**
     * Pops the top entry of this fragment's FragmentManager back stack. Skipped when the state is
     * already saved, where popping is not allowed.
     */
    public void pop() {
        final FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!manager.isDestroyed() && !manager.isStateSaved()) {
                    manager.popBackStack();
                }
            }
        });
    }
}
