/*
 * Checks how the merchant level and its fees are shown in two places: the fees screen opened from
 * the Personal row, and the level screen with one pager page per level. The first test waits for
 * the login to load the current level, 铂金, and the level names into AppUser before tapping the
 * row. The second test checks the pager's page count, its starting page, and the WeChat fee on the
 * level 1 and level 2 pages.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.module.base.R;
import com.module.base.kit.AppUser;
import com.module.base.ui.fragments.Level1Fragment;
import com.module.base.ui.fragments.Level2Fragment;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.fragments.PersonlFragment;
import com.telnolio.fmys.ui.fragments.PersonlFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fees by level (Personal 我的费率) and the merchant level screen with a page per level. */
@RunWith(RobolectricTestRunner.class)
public class MerchLevelActivityTest extends JobTestBase {

    @Test
    public void feesRowShowsTheLevelsAndTheirFees() {
        PersonlFragment f = PersonlFragmentTest.personal(Harness.login(Harness.PHONE, Harness.PASSWORD));
        TextView badge = f.getView().findViewById(com.telnolio.fmys.R.id.fmperson_vip_tv);
        // Both must hold: the badge text shows the level was loaded, and more than two level names
        // means the list the fees screen pages through is filled.
        Harness.until("the level and the level names", () -> "铂金".contentEquals(badge.getText())
                && AppUser.getInstance().getsLevelList().size() > 2);
        PersonlFragmentTest.tapRow(f, "我的费率");
        InfinitecycleActivity fees = Harness.open(Harness.started(f.getActivity()));
        // The tip combines the remaining amount, 200000.00, with the next level's name.
        Harness.until("加油！您再推荐200000.00人，可升级至钻石", () -> "加油！您再推荐200000.00人，可升级至钻石".equals(Screen.text(fees, R.id.tv_tip)));
        // Level 2's fees are on screen once 微信收款 appears; 0.36 is that level's rate.
        Harness.until("level 2 fees", () -> Screen.texts(fees).contains("微信收款"));
        assertTrue(Screen.texts(fees).contains("0.36"));
    }

    @Test
    public void levelScreenHostsAPagePerLevel() {
        Harness.login(Harness.PHONE, Harness.PASSWORD);
        MerchLevelActivity level = Robolectric.buildActivity(MerchLevelActivity.class).setup().get();
        Harness.until("the level", () -> "当前等级：铂金".equals(Screen.text(level, R.id.merchlevel_level_tv)));
        Harness.until("升级还需：200000.00", () -> "升级还需：200000.00".equals(Screen.text(level, R.id.merchlevel_profit_tv)));
        ViewPager pages = level.findViewById(R.id.merchlevel_viewPager);
        // Four levels give four pages, and item 1 is the current level's page.
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        for (Fragment page : level.getSupportFragmentManager().getFragments()) {
            // Level2 pages must show 0.36 and Level1 pages 0.38; pages of other types are skipped.
            String fee = page instanceof Level2Fragment ? "0.36" : page instanceof Level1Fragment ? "0.38" : null;
            if (fee != null) {
                assertEquals(fee, ((TextView) page.getView().findViewById(R.id.fmlevel_wxfee_tv)).getText().toString());
            }
        }
        // Clicking the level 2 entry moves the pager to item 2, one past the starting item.
        Harness.click(level, R.id.merchlevel_level2_ll);
        assertEquals(2, pages.getCurrentItem());
    }
}
