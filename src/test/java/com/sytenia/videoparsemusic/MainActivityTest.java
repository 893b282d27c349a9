/*
 * Launches the main activity under Robolectric, then clicks each of the three bottom tab buttons
 * in turn and checks that the view pager moves to that index. It also checks that the adapter's
 * page there is the expected fragment class and that the page is resumed with its view shown.
 */
package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytenia.videoparsemusic.ui.fragment.AudioFragment;
import com.sytenia.videoparsemusic.ui.fragment.HomeFragment2;
import com.sytenia.videoparsemusic.ui.fragment.MyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app starts from its Application and launcher activity, and each tab button shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // ARouter's destroy only takes effect in debug mode, so debug is switched on first;
        // without this the router stays initialised into the next test.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void eachTabButtonShowsItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the setup posted to the main looper, such as fragment transactions, before
        // any view is read.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.mView);
        // The two arrays are parallel: index i is both the button's order and the pager position
        // of the page it should show.
        int[] buttons = {R.id.screen, R.id.stations, R.id.stoNumber};
        Class<?>[] pages = {HomeFragment2.class, AudioFragment.class, MyFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            // The resumed check below holds only if getItem hands back the instance the pager
            // attached, not a new fragment.
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isResumed());
            View view = page.getView();
            assertTrue(view != null && view.isShown());
        }
    }
}
