package me.brivira.trucksonthemap.jobs;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import me.brivira.trucksonthemap.TestSupport;
import me.brivira.trucksonthemap.activity.MainActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app for the seeded driver and finds what the user sees. */
final class JobScreens {

    private JobScreens() {
    }

    /** MainActivity with every permission granted, so Home's sync runs against the stand-in. */
    static MainActivity startMain() {
        // Grants camera and microphone as well as TrackerTest's set, for the document pages.
        TestSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the app run until the condition holds, for at most 40 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any waiting, so one that already holds returns at once.
        // Past 40 s the next check fails with "timed out".
        for (long end = System.currentTimeMillis() + 40000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            TestSupport.run(200);
        }
    }

    /** The view with this id on screen (of a pager, only in its current page), or null. */
    static View shown(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        // Views that are not VISIBLE are skipped with their whole subtree, so hidden pages and
        // cards are never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        // A pager keeps neighbouring pages as children too. Only the fragment the adapter gives
        // for the current item is searched; a page without a view yields null.
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            return page.getView() == null ? null : find(page.getView(), id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                View found = find(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Activity activity, int id) throws InterruptedException {
        // Throws NullPointerException when the view is not on screen. 300 ms lets the click's
        // effects run.
        shown(activity, id).performClick();
        TestSupport.run(300);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row of the list that shows this text, or null. */
    static View row(Activity activity, int listId, int textId, String text) {
        RecyclerView list = (RecyclerView) shown(activity, listId);
        // Returns null while the list is not shown. Only laid-out rows are searched.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), textId))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
