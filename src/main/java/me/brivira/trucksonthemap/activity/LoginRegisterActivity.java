/*
 * Runs the sign-up flow as pages in a pager that cannot be swiped, so pages change only through
 * the OnRegisterClickListener calls the pages make or through back presses. onCreate clears the
 * stored settings, attaches the pager adapter once the lookup fetch ends either way, and keeps an
 * offline banner in step with connectivity. Each open method moves to a fixed page index and hides
 * the keyboard. openSummaryFragment also passes its data to the summary page, and openHomeScreen
 * leaves for MainActivity.
 */
package me.brivira.trucksonthemap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.brivira.trucksonthemap.R;
import me.brivira.trucksonthemap.adapter.RegisterPagerAdapter;
import me.brivira.trucksonthemap.api.MyNetWorkUtils;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.fragment.auth.SummaryFragment;
import me.brivira.trucksonthemap.helper.NetworkStateReceiver;
import me.brivira.trucksonthemap.helper.NoSwipeViewPager;
import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.helper.SyncHelper;
import me.brivira.trucksonthemap.interfaces.LookupCallback;
import me.brivira.trucksonthemap.interfaces.OnRegisterClickListener;
import me.brivira.trucksonthemap.models.response.LookupResponse;
import me.brivira.trucksonthemap.utils.KeyboardUtils;
import me.brivira.trucksonthemap.utils.ScreenUtils;
import me.yokeyword.fragmentation.ISupportFragment;

public class LoginRegisterActivity extends BaseActivity implements OnRegisterClickListener, NetworkStateReceiver.IMessageReceiver {

    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.toolbar_title)
    ImageView toolbarTitle;
    @BindView(R.id.toolbar_logo)
    ImageView toolbarLogo;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.base_toolbar)
    Toolbar baseToolbar;
    @BindView(R.id.base_viewpager)
    NoSwipeViewPager baseViewpager;
    @BindView(R.id.tv_error)
    TextView error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_register);
        ButterKnife.bind(this);

        // Clears the stored settings every time this screen is created, before the lookups are
        // fetched.
        SettingsHelper.getInstance().clearSettings();

        // The pager adapter is only attached after the lookups are stored, so the pages can read
        // them from the database. If the fetch fails, the pages are attached all the same.
        SyncHelper.getInstance().fetchLookups(new LookupCallback() {
            @Override
            public void onAuthSuccess(List<LookupResponse> response) {

                ApplicationDatabase.getInstance().lookupDao().insertAll(response);

                baseViewpager.setAdapter(new RegisterPagerAdapter(getSupportFragmentManager(), LoginRegisterActivity.this));
            }

            @Override
            public void onAuthFail(String error) {
                baseViewpager.setAdapter(new RegisterPagerAdapter(getSupportFragmentManager(), LoginRegisterActivity.this));
            }
        });

        setStatusBarMargin(rootView);
        // Keeps up to three pages on each side of the current one, so from page 0 pages 1 to 3 can
        // stay attached, which the getChildCount checks in the open methods rely on.
        baseViewpager.setOffscreenPageLimit(3);

        // Adds the navigation bar height to the banner's bottom padding so its text is not hidden
        // under the navigation bar.
        error.setPadding(
                error.getPaddingLeft(),
                error.getPaddingTop(),
                error.getPaddingRight(),
                error.getPaddingBottom() + ScreenUtils.getNavigationBarHeight());

        // Sets the banner's starting state; later changes arrive through sendMessage.
        if(!MyNetWorkUtils.isOnline()) {
            error.setVisibility(View.VISIBLE);
        } else {
            error.setVisibility(View.GONE);
        }

        // Registers for connectivity changes, which reach sendMessage; onDestroy unregisters.
        NetworkStateReceiver.getInstance().registerCallback(this);

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void openTruckPhotoFragment() {

        // getChildCount counts the page views attached to the pager, so the move to page 1 happens
        // only when at least two are attached; otherwise the call does nothing.
        if (baseViewpager != null && baseViewpager.getChildCount() > 1) {
            baseViewpager.setCurrentItem(1, true);
            KeyboardUtils.hideKeyboard(this);
        }
    }

    @Override
    public void openLicensePlateFragment() {

        // Needs at least three attached pages to move to index 2, and does nothing otherwise.
        if (baseViewpager != null && baseViewpager.getChildCount() > 2) {
            baseViewpager.setCurrentItem(2, true);
            KeyboardUtils.hideKeyboard(this);
        }
    }

    @Override
    public void openSummaryFragment(String data) {

        // Needs at least four attached pages to move to index 3; otherwise neither the page nor
        // the summary data changes.
        if (baseViewpager != null
                && baseViewpager.getChildCount() > 3
                ) {
            baseViewpager.setCurrentItem(3, true);
            KeyboardUtils.hideKeyboard(this);

            if (baseViewpager.getAdapter() != null) {
                // Asks the adapter for the page at index 3 so the data can be handed to it; the
                // cast needs that page to be a SummaryFragment.
                SummaryFragment f = (SummaryFragment) baseViewpager.getAdapter().instantiateItem(baseViewpager, 3);
                f.updateUI(data);
            }
        }
    }

    @Override
    public void openHomeScreen() {
        // finish removes this screen, so pressing back in MainActivity does not return to the
        // sign-up flow.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Back is first offered to the top fragment. If the fragment does not consume it, the pager
     * steps back one page, and only on page 0, or with no pages, does the default back behaviour
     * run. With no top fragment, the default behaviour runs.
     */
    @Override
    public void onBackPressedSupport() {
        ISupportFragment topFragment = getTopFragment();
        if (topFragment != null) {
            if (!topFragment.onBackPressedSupport()) {

                if (baseViewpager != null && baseViewpager.getChildCount() > 0) {
                    if (baseViewpager.getCurrentItem() > 0) {
                        baseViewpager.setCurrentItem(baseViewpager.getCurrentItem() - 1, true);
                    } else {
                        super.onBackPressedSupport();
                    }
                } else {
                    super.onBackPressedSupport();
                }

            }

        } else {
            super.onBackPressedSupport();
        }
    }


    /**
     * Exposes the offline banner; setError swaps the view that sendMessage shows and hides.
     */
    public TextView getError() {
        return error;
    }

    public void setError(TextView error) {
        this.error = error;
    }

    @Override
    public void sendMessage(boolean isOnline) {
        if(!isOnline) {
            error.setVisibility(View.VISIBLE);
        } else {
            error.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no connectivity message reaches a destroyed
        // activity.
        NetworkStateReceiver.getInstance().unregisterCallback(this);
        super.onDestroy();
    }
}
