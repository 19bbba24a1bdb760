/*
 * Tests for the agent upgrade: a sub-merchant paying the upgrade, the agent entry switching once
 * it is paid, and the upgrade notice from a push. The helpers and the SUB account come from
 * AgentActivityTest, and upgradeSub marks SUB's upgrade on the backend that JobTestBase provides.
 * The payment test runs two rounds on one UnBranchActivity: a pay page that is left unpaid, then a
 * second request that warns about it and continues to the card list.
 */
package com.module.base.ui.activitys;

import static com.module.base.ui.activitys.AgentActivityTest.SUB;
import static com.module.base.ui.activitys.AgentActivityTest.agentButton;
import static com.module.base.ui.activitys.AgentActivityTest.click;
import static com.module.base.ui.activitys.AgentActivityTest.rowText;
import static com.module.base.ui.activitys.AgentActivityTest.rows;
import static com.module.base.ui.activitys.AgentActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.module.base.R;
import com.module.base.kit.AppUser;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.activitys.MainActivity;
import com.telnolio.fmys.ui.receiver.MyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Becoming an agent and the upgrade notices. */
@RunWith(RobolectricTestRunner.class)
public class UnBranchActivityTest extends JobTestBase {

    @Test
    public void merchantPaysTheUpgradeByAlipayOrUnionPay() {
        // For SUB, who is not yet an agent, the agent entry leads to the upgrade screen.
        Intent next = agentButton(Harness.login(SUB, Harness.PASSWORD));
        assertEquals(UnBranchActivity.class.getName(), next.getComponent().getClassName());
        UnBranchActivity unBranch = Harness.open(next);
        click(unBranch, R.id.iv_call_me);
        // This tap helper takes only a view id, not a screen; here it confirms the choice the
        // previous click offered.
        tap(R.id.bt_confirm);
        Intent pay = Harness.started(unBranch);
        assertEquals(ZhiFuBaoH5PayActivity.class.getName(), pay.getComponent().getClassName());
        String page = pay.getStringExtra("url");
        // The page text is the assertion message, so a failure shows what the page contained; it
        // must name the upgrade, ¥398.00 and the unpaid state.
        assertTrue(page, page.contains("升级代理") && page.contains("¥398.00") && page.contains("待支付"));
        // The pay page is opened but nothing is paid, which sets up the warning in the second
        // round.
        Harness.open(pay);

        // The order stays unpaid: asking again warns of it; UnionPay goes on through the card list.
        click(unBranch, R.id.iv_call_me);
        // The second request now warns of the pending order; continuing goes on to choose
        // UnionPay.
        tap(R.id.btn_continue);
        tap(R.id.rl_yinlian_pay);
        tap(R.id.bt_confirm);
        Intent card = Harness.started(unBranch);
        assertEquals(BankCardActivity.class.getName(), card.getComponent().getClassName());
        // The card list receives serviceId "103", and AppUser keeps the amount "100" for that
        // payment.
        assertEquals("103", card.getStringExtra("serviceId"));
        assertEquals("100", AppUser.getInstance().getAMT());
    }

    @Test
    public void agentButtonFollowsThePaidUpgrade() {
        MainActivity main = Harness.login(SUB, Harness.PASSWORD);
        assertEquals(UnBranchActivity.class.getName(), agentButton(main).getComponent().getClassName());
        // The same MainActivity is asked again after the upgrade, with no new login, and its entry
        // now leads to AgentActivity.
        AgentActivityTest.upgradeSub(backend);
        assertEquals(AgentActivity.class.getName(), agentButton(main).getComponent().getClassName());
    }

    @Test
    public void upgradeNoticeListsTheTeamsUpgrades() {
        AgentActivityTest.upgradeSub(backend);
        Harness.login(Harness.PHONE, Harness.PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        // Calls the receiver directly with a notification-opened intent whose extra JSON carries
        // pushType "03".
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_ALERT, "升级通知")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"pushType\":\"03\"}"));
        // The receiver starts its screen from the application context, so the intent is read from
        // the application's shadow.
        PayUpPushActivity push = Harness.open(shadowOf(app).getNextStartedActivity());
        // Waits until the notice list has exactly one row, the single upgrade made above.
        Harness.until("the notice", () -> rows(push, R.id.payup_push_contentLayout, R.id.tv_row_title) == 1);
        assertEquals("您的直推商户示例下级商户已升级为代理商。", rowText(push, R.id.payup_push_contentLayout, R.id.tv_row_title));
        click(push, R.id.button_upbranch);
        assertEquals(UnBranchActivity.class.getName(), Harness.started(push).getComponent().getClassName());
    }
}
