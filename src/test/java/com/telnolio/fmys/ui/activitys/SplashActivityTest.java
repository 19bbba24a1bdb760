/*
 * Checks where SplashActivity sends the user, based on stored state. A fresh install goes to
 * GuideActivity, a later launch after the guide goes to LoginActivity, and a stored login with the
 * first-run flag cleared goes to MainActivity. The first test walks the guide's pager to its last
 * page and taps its pages to leave the guide.
 */
package com.telnolio.fmys.ui.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher goes to the guide on the first run, then to login, and straight to the main screen with a stored login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends JobTestBase {

    @Test
    public void firstRunShowsTheGuideWhoseLastPageLeadsToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = Harness.started(splash);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = Harness.open(guide);
        ViewPager pager = findPager((ViewGroup) guideActivity.findViewById(R.id.convenientBanner));
        // Index 2 is treated as the last guide page. After the pager has children, every child is
        // clicked, so whichever page holds the exit handler gets the tap.
        pager.setCurrentItem(2);
        Harness.until("the last guide page", () -> pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        assertEquals(LoginActivity.class.getName(), Harness.started(guideActivity).getComponent().getClassName());

        // A second launch in the same test sees the state the guide left behind, so it must skip
        // the guide and go to login.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), Harness.started(again).getComponent().getClassName());
    }

    @Test
    public void storedLoginGoesStraightToMain() {
        Harness.login(Harness.PHONE, Harness.PASSWORD).finish();
        // Clears the first-run flag so that the splash decides only on the stored login.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isFirst", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), Harness.started(splash).getComponent().getClassName());
    }

    /**
     * Depth-first search for the first ViewPager under the group, or null if there is none. The
     * banner view nests its pager below its direct children.
     */
    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewPager) return (ViewPager) group.getChildAt(i);
            if (group.getChildAt(i) instanceof ViewGroup) {
                ViewPager found = findPager((ViewGroup) group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
