/*
 * Supplies the four registration pages to a ViewPager in a fixed order: phone authentication,
 * truck picture, licence plate, then summary. Each page is a new fragment wired to the
 * OnRegisterClickListener given to the constructor, so all four steps report back to the same
 * place. FragmentStatePagerAdapter calls getItem whenever it needs a fresh fragment for a
 * position.
 */
package me.brivira.trucksonthemap.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import me.brivira.trucksonthemap.fragment.BaseFragment;
import me.brivira.trucksonthemap.fragment.auth.LicensePlateFragment;
import me.brivira.trucksonthemap.fragment.auth.PhoneAuthFragment;
import me.brivira.trucksonthemap.fragment.auth.SummaryFragment;
import me.brivira.trucksonthemap.fragment.auth.TakeTruckPictureFragment;
import me.brivira.trucksonthemap.interfaces.OnRegisterClickListener;

public class RegisterPagerAdapter  extends FragmentStatePagerAdapter {
    /**
     * The page count. getItem handles only positions 0 to 3.
     */
    private static int NUM_ITEMS = 4;
    private BaseFragment currentFragment;
    private OnRegisterClickListener registerClickListener;


    public RegisterPagerAdapter(FragmentManager fragmentManager, OnRegisterClickListener registerClickListener) {
        super(fragmentManager);
        this.registerClickListener = registerClickListener;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call, so the listener is set again on each new
        // instance. Positions outside 0 to 3 return null.
        switch (position) {
            case 0:
                PhoneAuthFragment phoneAuthFragment = PhoneAuthFragment.newInstance();
                phoneAuthFragment.setListener(registerClickListener);
                return phoneAuthFragment;
            case 1:
                TakeTruckPictureFragment taketruckPictureFragment = TakeTruckPictureFragment.newInstance();
                taketruckPictureFragment.setListener(registerClickListener);
                return taketruckPictureFragment;
            case 2:
                LicensePlateFragment licensePlateFragment = LicensePlateFragment.newInstance();
                licensePlateFragment.setListener(registerClickListener);
                return licensePlateFragment;
            case 3:
                SummaryFragment summaryFragment = SummaryFragment.newInstance();
                summaryFragment.setListener(registerClickListener);
                return summaryFragment;
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page title is empty, so a title strip or tabs bound to this pager show no text.
        return "";
    }

}
