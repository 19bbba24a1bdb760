/*
 * Tests the agent back office reached from the main screen's 代理 button, together with its
 * sub-agent, earnings, ranking, search and invite-code screens. Several tests first have a
 * sub-merchant pay an upgrade through the API and mark it paid in the backend, so the agent has
 * one sub-agent and one earning to show. The static helpers are also used by other tests. They
 * find views inside popup windows through Robolectric's window manager shadow, count list rows
 * that hold a given row view, and run queued main-looper work before clicking. The filter tests go
 * through query, which drives the condition popup and the date picker fragment.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.module.base.R;
import com.module.base.kit.AppConfig;
import com.module.base.kit.AppTools;
import com.module.base.net.Api;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.activitys.MainActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

/** The 代理 button and the agent back office with its sub-screens. */
@RunWith(RobolectricTestRunner.class)
public class AgentActivityTest extends JobTestBase {
    /**
     * Phone of the sub-merchant whose paid upgrade makes the test user its agent; payUp gets it as
     * account, user and payer.
     */
    static final String SUB = "13900000001";

    /** The sub-merchant pays the agent upgrade (answered unpaid) and the billing side settles it. */
    public static void upgradeSub(BackendServer backend) {
        // The signature is appEncrypt over phone, then business code, then time, in that order;
        // the business code is the serviceType entry for "103".
        String orderId = AppTools.craeateOrderId(), time = AppTools.createTime(), bus = AppConfig.serviceType.get("103");
        // toBlocking().first() waits for the reply, so the order exists before markPaid runs.
        Api.getAPPService().payUp(orderId, "", time, SUB, AppTools.appEncrypt(SUB + bus + time), bus, "", SUB, "01", "5", "ZFB")
                .toBlocking().first();
        // markPaid must return true; otherwise the order is unknown and the agent totals the tests
        // expect would not exist.
        assertTrue(backend.markPaid(orderId));
    }

    /** Taps 代理 on the main screen and returns the screen it opens. */
    static Intent agentButton(MainActivity main) {
        // radio2 is the 代理 button; it starts a screen instead of switching tabs, which
        // agentButtonOpensTheBackOfficeForAnAgent checks.
        click(main, R.id.radio2);
        return Harness.started(main);
    }

    /** The view of that id in the newest window showing it (popups), or null. */
    static View popup(int id) {
        // The window manager shadow lists every attached root view, including popup windows
        // outside any activity's view tree.
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        List<View> roots = wm.getViews();
        // The scan runs from the last root backwards, so the most recently added window holding
        // the id wins over an older one below it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }

    /** Waits for a popup showing that view and taps it. */
    static void tap(int id) {
        Harness.until("a popup with view " + id, () -> popup(id) != null);
        // The popup is looked up again after the wait, because the condition does not keep the
        // view it found.
        popup(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Rows of a list showing the given row view (footers and headers are not counted). */
    public static int rows(Activity activity, int list, int rowView) {
        // Only laid-out child views are counted, not the adapter's item count. A child counts only
        // if it contains rowView, which leaves headers and footers out.
        RecyclerView recycler = ((XRecyclerContentLayout) activity.findViewById(list)).getRecyclerView();
        int rows = 0;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (recycler.getChildAt(i).findViewById(rowView) != null) rows++;
        }
        return rows;
    }

    /** A tap once ButterKnife's click debounce has cleared. */
    public static void click(Activity activity, int id) {
        // All queued main-looper tasks run before the click, so work left pending by an earlier
        // click has finished.
        shadowOf(Looper.getMainLooper()).idle();
        Harness.click(activity, id);
    }

    public static View firstRow(Activity activity, int list) {
        // Returns null when the list has no laid-out rows yet.
        return ((XRecyclerContentLayout) activity.findViewById(list)).getRecyclerView().getChildAt(0);
    }

    /** A text of the first row of a list. */
    public static String rowText(Activity activity, int list, int id) {
        return ((TextView) firstRow(activity, list).findViewById(id)).getText().toString();
    }

    private AgentActivity openAgent() {
        // upgradeSub runs before login so the back office loads totals that already include the
        // paid upgrade.
        upgradeSub(backend);
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        AgentActivity agent = Harness.open(agentButton(main));
        // A branch count containing "1" marks the totals reply as arrived.
        Harness.until("the agent totals", () -> text(agent, R.id.tv_branch_count).contains("1"));
        return agent;
    }

    @Test
    public void agentButtonOpensTheBackOfficeForAnAgent() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        Intent next = agentButton(main);
        assertEquals(AgentActivity.class.getName(), next.getComponent().getClassName());
        // The first tab stays checked because the button opens a separate screen.
        assertTrue(((RadioButton) main.findViewById(R.id.radio1)).isChecked());
    }

    @Test
    public void backOfficeShowsEarningsCopiesTheCodeAndOffersWithdrawals() {
        AgentActivity agent = openAgent();
        assertEquals("您旗下有1个代理商", text(agent, R.id.tv_branch_count));
        // Today's and total earnings are both ¥79.60 because the one paid upgrade is the only
        // earning.
        assertEquals("今日收益：¥79.60", text(agent, R.id.tv_todayAmt));
        assertEquals("代理商总收益：¥79.60", text(agent, R.id.tv_sumAmt));
        Harness.until("balance and code", () -> text(agent, R.id.tv_branch_avlbBal).equals("可提现余额：¥0.00")
                && text(agent, R.id.tv_code).equals("邀请码：800001"));
        Harness.until("the profit list", () -> rows(agent, R.id.agent_contentLayout, R.id.mAmtTv) == 1);

        click(agent, R.id.radio_yk);
        // Copying puts the code on the clipboard and also starts an activity in another app's
        // package, checked below without opening it.
        click(agent, R.id.btn_copy);
        ClipboardManager clip = (ClipboardManager) agent.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", Harness.started(agent).getComponent().getPackageName());
        Harness.until("the allot reply", () -> "邀请码已复制，快去邀请好友注册吧".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        click(agent, R.id.radio_wk);
        // withdraw_bt shows a popup; its tv_update view starts the withdrawal screen with
        // serviceId "67".
        click(agent, R.id.withdraw_bt);
        tap(R.id.tv_update);
        Intent withdraw = Harness.started(agent);
        assertEquals(WithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("67", withdraw.getStringExtra("serviceId"));
    }

    @Test
    public void subAgentsListTheTeamsAgents() {
        AgentActivity agent = openAgent();
        click(agent, R.id.tv_agent_detail);
        AgentDetailActivity detail = Harness.open(Harness.started(agent));
        // The single sub-agent is the sub-merchant upgraded in openAgent.
        Harness.until("the sub-agents", () -> rows(detail, R.id.agent_detail_contentLayout, R.id.adapter_agent_name_tv) == 1);
        assertEquals("示例下级商户", rowText(detail, R.id.agent_detail_contentLayout, R.id.adapter_agent_name_tv));
        assertEquals("黄金", rowText(detail, R.id.agent_detail_contentLayout, R.id.adapter_agent_level_tv));
        assertEquals("直属代理", rowText(detail, R.id.agent_detail_contentLayout, R.id.adapter_agent_relation_tv));
    }

    @Test
    public void earningsFilterByType() {
        AgentActivity agent = openAgent();
        click(agent, R.id.tv_shouyi_detail);
        AgentSYDetailActivity detail = Harness.open(Harness.started(agent));
        Harness.until("the earnings", () -> rows(detail, R.id.contentLayout, R.id.mAmtTv) == 1);

        // The jingxuan type yields no rows and the fufei type brings the upgrade earning back, so
        // the list is reloaded for each chosen type.
        query(detail, R.id.tv_jingxuan);
        Harness.until("no 精选 earnings", () -> rows(detail, R.id.contentLayout, R.id.mAmtTv) == 0);
        query(detail, R.id.tv_fufei);
        Harness.until("the upgrade earning", () -> rows(detail, R.id.contentLayout, R.id.mAmtTv) == 1);
    }

    @Test
    public void earningsDateRangeTakesThePickedDays() {
        AgentActivity agent = openAgent();
        click(agent, R.id.tv_shouyi_detail);
        AgentSYDetailActivity detail = Harness.open(Harness.started(agent));
        Calendar today = Calendar.getInstance(), yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // An end date of yesterday leaves out today's earning; a begin date of today shows it
        // again.
        query(detail, R.id.tv_all, R.id.popup_endtime_rl, yesterday);
        Harness.until("nothing up to yesterday", () -> rows(detail, R.id.contentLayout, R.id.mAmtTv) == 0);
        query(detail, R.id.tv_all, R.id.popup_begintime_rl, today);
        Harness.until("today's earning", () -> rows(detail, R.id.contentLayout, R.id.mAmtTv) == 1);
    }

    private static void query(AgentSYDetailActivity detail, int type) {
        // A dateField of 0 with a null day skips the date step.
        query(detail, type, 0, null);
    }

    /** 条件查询: a type, and a day picked in the calendar for the begin or end field. */
    private static void query(AgentSYDetailActivity detail, int type, int dateField, Calendar day) {
        click(detail, R.id.condition);
        tap(R.id.popup_type_rl);
        tap(type);
        if (day != null) {
            tap(dateField);
            // The picker is a fragment, and running pending transactions lets findFragmentByTag
            // find it.
            detail.getFragmentManager().executePendingTransactions();
            DatePickerDialog picker = (DatePickerDialog) detail.getFragmentManager().findFragmentByTag("Datepickerdialog");
            // Calendar's zero-based month is passed as it is; notifyOnDateListener then reports
            // the day the way the picker's OK button would.
            picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.notifyOnDateListener();
        }
        // The search button applies the chosen type and date together.
        tap(R.id.popup_search_bt);
    }

    @Test
    public void teamRankingAndSearch() {
        AgentActivity agent = openAgent();
        click(agent, R.id.more_agent);
        RankingActivity ranking = Harness.open(Harness.started(agent));
        Harness.until("the first place", () -> text(ranking, R.id.tv_one_name).equals("示例下级商户"));
        assertEquals("¥199.00", text(ranking, R.id.tv_one_value));
        click(ranking, R.id.radio_yqphb);
        // The invite ranking shows a head count, and the sub-merchant has invited no one, so it
        // reads 0人.
        Harness.until("the invite ranking", () -> text(ranking, R.id.tv_one_value).equals("0人"));

        shadowOf(ranking).clickMenuItem(R.id.action_search);
        SearchActivity search = Harness.open(Harness.started(ranking));
        Harness.type(search, R.id.et_search, "示例");
        click(search, R.id.tv_search);
        // A partial name finds the one sub-merchant. An unknown name shows the empty view instead
        // of rows, so showsEmpty checks it.
        Harness.until("the match", () -> rows(search, R.id.contentLayout, R.id.tv_row_title) == 1);
        Harness.type(search, R.id.et_search, "无此人");
        click(search, R.id.tv_search);
        Harness.until("no match", () -> showsEmpty(search, R.id.contentLayout));
    }

    /** Whether a list shows its empty view (暂无数据). */
    private static boolean showsEmpty(Activity activity, int list) {
        // Only visible children are searched, so a hidden empty view left in the layout is not
        // counted.
        ViewGroup layout = activity.findViewById(list);
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                layout.getChildAt(i).findViewsWithText(found, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
            }
        }
        return !found.isEmpty();
    }

    @Test
    public void inviteCodePageCopiesTheCode() {
        Harness.login(Harness.PHONE, Harness.PASSWORD);
        // The invite page is built directly because it needs only the login.
        ShareECodeActivity share = Robolectric.buildActivity(ShareECodeActivity.class).setup().get();
        Harness.until("the code", () -> text(share, R.id.tv_code).equals("800001"));
        click(share, R.id.btn_copy);
        ClipboardManager clip = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // This is the same toast the back office copy button shows.
        Harness.until("the allot reply", () -> "邀请码已复制，快去邀请好友注册吧".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
