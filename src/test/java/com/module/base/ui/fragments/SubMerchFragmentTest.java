/*
 * Checks that each per-level sub-merchant fragment lists only the members of its own level and
 * status. Each fragment is attached to a bare AppCompatActivity by host, because no app screen
 * holds them. The test logs in before each case so the fragments' requests run as the seeded
 * merchant.
 */
package com.module.base.ui.fragments;

import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.module.base.ui.activitys.Screen;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The per-level sub-merchant fragments (no screen hosts them) list the team members of their level and status. */
@RunWith(RobolectricTestRunner.class)
public class SubMerchFragmentTest extends JobTestBase {

    @Before
    public void setUp() {
        // Runs before each test so the fragments query the logged-in merchant's team.
        Screen.login(Harness.PHONE);
    }

    @Test
    public void eachLevelListsItsMembers() {
        // the referral is a verified 黄金 (level 1) merchant
        Screen.row(host(SubMerchFragment_hj.newInstance("1", "00")), "示例下级商户");
        // The other levels and the unverified list (status "01", no level) must not show the
        // level-1 referral.
        for (Fragment other : new Fragment[]{SubMerchFragment_bj.newInstance("2", "00"),
                SubMerchFragment_zs.newInstance("3", "00"), SubMerchFragment_wrz.newInstance("", "01")}) {
            View list = host(other);
            // Waiting for either the empty text or the list header means the reply has been
            // handled before the absence check.
            Harness.until("the empty view", () -> Screen.shows(list, "暂无数据") || Screen.shows(list, "商户名"));
            assertFalse(Screen.shows(list, "示例下级商户"));
        }
    }

    private static View host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is ready on return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }
}
