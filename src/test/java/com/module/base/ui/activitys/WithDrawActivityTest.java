package com.module.base.ui.activitys;

import static com.module.base.ui.activitys.AgentActivityTest.click;
import static com.module.base.ui.activitys.AgentActivityTest.text;
import static com.telnolio.fmys.ui.fragments.TransFragmentTest.row;
import static com.telnolio.fmys.ui.fragments.TransFragmentTest.showAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.R;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.net.Api;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.fragments.TransFragment;
import com.telnolio.fmys.ui.fragments.TransFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Withdrawals by serviceId and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest extends JobTestBase {

    /** A paid WeChat collection of the seeded merchant (the billing side settles it). */
    public static void collect(BackendServer backend, String amt) {
        // The order id comes from the app's own generator, and bus is the service code the app
        // maps from "04".
        String orderId = AppTools.craeateOrderId(), bus = AppConfig.serviceType.get("04");
        // The signature covers orderId, amt, phone and bus concatenated in that order, and the
        // trailing empty strings fill the remaining trade parameters. toBlocking().first() waits
        // for the reply, so the order exists before markPaid runs.
        Api.getAPPService().trade(orderId, amt, Harness.PHONE, AppTools.appEncrypt(orderId + amt + Harness.PHONE + bus), bus,
                "", "", "", "", "", "").toBlocking().first();
        assertTrue(backend.markPaid(orderId));
    }

    private static void keys(WithDrawActivity withdraw, int... keys) {
        // Keys are clicked in the order given, so 5, 0, 0 types "500".
        for (int key : keys) click(withdraw, key);
    }

    private static void toast(String text) {
        // String.valueOf turns "no toast yet" (null) into "null", so the comparison stays false
        // instead of throwing while the reply is pending.
        Harness.until(text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void withdrawsTheCardBalanceAndLeavesItProcessing() {
        collect(backend, "1000.00");
        TransFragment trans = showAccount(Harness.login(Harness.PHONE, Harness.PASSWORD));
        // Collecting 1000.00 leaves 996.40 as the shown total.
        assertEquals("996.40元", TransFragmentTest.text(trans, R.id.fmtrans_totalamt_tv));
        WithDrawActivity withdraw = Harness.open(row(trans, R.id.fmtrans_withdrw_ll));
        assertEquals("刷卡提现", text(withdraw, R.id.title));
        // The digits go into withdraw_amt_et, as the next assertion reads back.
        keys(withdraw, R.id.id_keypad_5, R.id.id_keypad_0, R.id.id_keypad_0);
        assertEquals("500", text(withdraw, R.id.withdraw_amt_et));
        click(withdraw, R.id.withdraw_confirm_bt);
        toast("提现申请已提交，处理中");
        // The loading dialog must be dismissed once the reply arrives.
        assertFalse("the loading dialog ends with the reply", ShadowDialog.getLatestDialog().isShowing());
        // refresh_money: the account shows the payout as frozen while it is processing
        Harness.until("the frozen payout", () -> "500.00".equals(TransFragmentTest.text(trans, R.id.fmtrans_fznamt_tv)));
        // The total drops from 996.40 to 494.40 once the payout is frozen.
        assertEquals("494.40元", TransFragmentTest.text(trans, R.id.fmtrans_totalamt_tv));
    }

    @Test
    public void withdrawalsAreRefusedBeyondTheBalanceLessTheFee() {
        AgentActivityTest.upgradeSub(backend);
        TransFragment trans = showAccount(Harness.login(Harness.PHONE, Harness.PASSWORD));
        WithDrawActivity upgrade = Harness.open(row(trans, R.id.fmtrans_amt_rl));
        // Confirming with no amount entered only prompts for one.
        click(upgrade, R.id.withdraw_confirm_bt);
        toast("请输入金额");
        keys(upgrade, R.id.id_keypad_1, R.id.id_keypad_1, R.id.id_keypad_8);
        click(upgrade, R.id.withdraw_confirm_bt);
        // 118 is above the 117.4 cap, so the request is refused with that cap in the message.
        toast("最多只能提现117.4元");
        // 全部提现 of the merchant's own share goes out as a merchant withdrawal, not an agent one
        click(upgrade, R.id.withdraw_tv);
        toast("提现申请已提交，处理中");
        // The profit row opens its own withdrawal screen, and even 1 is refused there for lack of
        // balance.
        WithDrawActivity profit = Harness.open(row(trans, R.id.fmtrans_fissionamt_rl));
        keys(profit, R.id.id_keypad_1);
        click(profit, R.id.withdraw_confirm_bt);
        toast("您的余额不足以提现");
    }

    @Test
    public void agentWithdrawsAllOfItsUpgradeShareOnce() {
        AgentActivityTest.upgradeSub(backend);
        AgentActivity agent = Harness.open(AgentActivityTest.agentButton(Harness.login(Harness.PHONE, Harness.PASSWORD)));
        // Withdrawing is attempted only after the agent balance label has loaded.
        Harness.until("the balance", () -> text(agent, R.id.tv_branch_avlbBal).startsWith("可提现余额"));
        click(agent, R.id.withdraw_bt);
        // Choosing tv_update selects the upgrade-share withdrawal, which the title below confirms.
        AgentActivityTest.tap(R.id.tv_update);
        WithDrawActivity withdraw = Harness.open(Harness.started(agent));
        assertEquals("代理商升级分润提现", text(withdraw, R.id.title));
        click(withdraw, R.id.withdraw_tv);
        assertEquals("提现申请已提交，处理中", dialog().getContentView().getText().toString());
        // Accepting the result dialog closes the withdrawal screen.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(withdraw.isFinishing());
        // The balance is taken while the payout processes: a second one is refused.
        WithDrawActivity again = Harness.open(new Intent(agent, WithDrawActivity.class).putExtra("serviceId", "67"));
        click(again, R.id.withdraw_tv);
        assertEquals("余额不足", dialog().getContentView().getText().toString());
    }

    private static MaterialDialog dialog() {
        // The dialog must be both a MaterialDialog and showing, which makes the cast below hold.
        Harness.until("a dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
