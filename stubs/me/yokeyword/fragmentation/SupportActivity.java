// Stand-in for Fragmentation's SupportActivity (that library is not served in a form this build
// can use): loads fragments into containers on the support FragmentManager, with the activity's
// FragmentAnimator, and offers back presses to the fragment in view and its parents first.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    /**
     * Puts toFragment in the container in place of what is there, allowing state loss; with
     * addToBackStack the change goes on the back stack, tagged with the fragment's class name.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        replace(getSupportFragmentManager(), containerId, toFragment, addToBackStack,
                allowAnimation ? getFragmentAnimator() : null);
    }

    /** The last fragment added to this activity's FragmentManager, in any container, or null. */
    public ISupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) {
                return (ISupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    /** Asked once, on the first fragment change; the default animates nothing. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    /**
     * Offers the press to the fragment in view (the deepest resumed, shown, user-visible one),
     * then to its parents, and when none takes it, to onBackPressedSupport.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = activeFragment(getSupportFragmentManager(), null);
        while (fragment instanceof ISupportFragment) {
            if (((ISupportFragment) fragment).onBackPressedSupport()) {
                return;
            }
            fragment = fragment.getParentFragment();
        }
        onBackPressedSupport();
    }

    /** Pops the back stack while it holds more than one entry, else finishes the activity. */
    public void onBackPressedSupport() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            if (!manager.isStateSaved()) {
                manager.popBackStack();
            }
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    private static Fragment activeFragment(FragmentManager manager, Fragment parent) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return activeFragment(fragment.getChildFragmentManager(), fragment);
            }
        }
        return parent;
    }

    static void replace(FragmentManager manager, int containerId, ISupportFragment toFragment, boolean addToBackStack,
                        FragmentAnimator animator) {
        String tag = toFragment.getClass().getName();
        FragmentTransaction transaction = manager.beginTransaction();
        if (animator != null) {
            transaction.setCustomAnimations(animator.getEnter(), animator.getPopExit(), animator.getPopEnter(), animator.getExit());
        }
        transaction.replace(containerId, (Fragment) toFragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }
}
