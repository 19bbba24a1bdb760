/*
 * Tests the Home tab of a logged-in MainActivity. The cases cover the status refresh and cached
 * parameters, the status gate on one entry, the city picker, the notice marquee and popup,
 * banners, the promotion popup, the card reminder, headlines and grid tiles. Every test calls home
 * before tapping anything. home waits out the data load and the promotion popup, and drops a
 * pending permission request so that Harness.started reads the screen a tap starts. tap runs the
 * main looper after each click, because a second click is taken only after posted work has run.
 */
package com.telnolio.fmys.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.base.kit.AppUser;
import com.module.base.ui.activitys.PaymentActivityTest;
import com.module.base.ui.activitys.UploadDataActivity;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.R;
import com.telnolio.fmys.ui.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.droidlover.xdroidmvp.cache.SharedPref;

/** Home tab jobs as a logged-in merchant reaches them from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends JobTestBase {

    /** The Home tab of a main screen, once its notice and headlines have come in. */
    public static HomeFragment home(MainActivity main) {
        HomeFragment home = null;
        // Keeps the last HomeFragment among the manager's fragments. If there is none, home stays
        // null and the getView call below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        View view = home.getView();
        Harness.until("the notice and headlines", () -> ((ViewGroup) view.findViewById(R.id.recyclerView)).getChildCount() > 0
                && ((ViewGroup) view.findViewById(R.id.simpleMarqueeView)).getChildCount() > 0);
        // each start shows a promotion popup (agents: type 14, others: 15); wait for it so it cannot land on a later tap
        Harness.until("the promotion popup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_popup) != null);
        // the location permission prompt the tab asks for first is left unanswered
        Intent prompt = shadowOf(main).peekNextStartedActivity();
        // Only a permission request is consumed; any other pending intent stays queued for the
        // caller to read.
        if (prompt != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(prompt.getAction())) {
            shadowOf(main).getNextStartedActivity();
        }
        return home;
    }

    /** Picks a city in the Home tab's province → city picker. */
    public static void pickCity(HomeFragment home, String province, String city) {
        // Uses tap rather than performClick, so the looper has run and the picker dialog exists
        // before it is read.
        tap(home.getView().findViewById(R.id.ll_location));
        // The picker is the latest dialog. Its decor view holds the wheels as ListViews, found in
        // tree order: the first is taken as the provinces and the second as the cities.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<ListView> wheels = new ArrayList<>();
        lists(root, wheels);
        String[] names = {province, city};
        // The province wheel is searched and clicked before the city wheel is searched. Every item
        // with a matching name is clicked, so a duplicate name gets clicked twice.
        for (int w = 0; w < 2; w++) {
            for (int i = 0; i < wheels.get(w).getCount(); i++) {
                if (names[w].equals(wheels.get(w).getItemAtPosition(i))) wheels.get(w).performItemClick(null, i, i);
            }
        }
        // withText returns null if no view has this text, so a picker without a confirm button
        // throws here.
        withText(root, "确定").performClick();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes the next tap only after that). */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search, starting with v itself, for the first TextView whose text equals the
     * given text exactly. Returns null if none matches.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Appends every ListView in the tree to out in depth-first order, and also searches the
     * children of each ListView it finds.
     */
    private static void lists(View v, List<ListView> out) {
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null". A comparison then fails with
        // a readable message instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String dialogText() {
        // Throws ClassCastException if the latest dialog is not a MaterialDialog, and
        // NullPointerException if no dialog has been shown.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void staleStatusIsRefreshedAndPublicParamsCached() {
        // Logs in and closes the main screen, so the MainActivity built below starts from stored
        // state only.
        Harness.login(Harness.PHONE, Harness.PASSWORD).finish();
        // a status stored by an earlier session; the backend now has the merchant verified
        AppUser.getInstance().setStatus("01");
        // Clearing the cached service list lets the wait below prove that it was fetched again.
        AppUser.getInstance().setServicePList(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new main screen must ask the backend for the status and replace the stale 01 with
        // 00.
        Harness.until("the refreshed status", () -> "00".equals(AppUser.getInstance().getStatus()));
        Harness.until("the cached service types", () -> AppUser.getInstance().getServicePList() != null);
        assertTrue(AppUser.getInstance().getServicePList().contains("\"serviceType\":\"02\""));
        assertTrue(AppUser.getInstance().getMerchLevelList().contains("铂金"));
        // Seven tiles are expected, the same number gridTiles checks one by one.
        assertEquals(7, ((RecyclerView) home(main).getView().findViewById(R.id.contentLayout)).getAdapter().getItemCount());
    }

    @Test
    public void statusGateBranches() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        View smsk = home(main).getView().findViewById(R.id.ll_smsk);
        // Each pair is a status and the toast that status must give. The status is also passed as
        // the assertion message, so a failure names it.
        String[][] toasts = {{"00", "开发中，敬请期待。。"}, {"04", "您的注册资料正在审核，请耐心等待"},
                {"30", "商户信息正审核，请稍候..."}, {"99", "您的账户已被冻结，请联系工作人员"}};
        for (String[] t : toasts) {
            AppUser.getInstance().setStatus(t[0]);
            tap(smsk);
            assertEquals(t[0], t[1], toast());
        }
        // Status 10 answers with a dialog instead of a toast.
        AppUser.getInstance().setStatus("10");
        tap(smsk);
        assertEquals("收款账户已冻结", dialogText());
        // Each row holds a status, a phrase the dialog must contain, and the end of the class name
        // that its positive button starts.
        String[][] dialogs = {{"01", "尚未完善资料", "UploadDataActivity"}, {"03", "尚未实名验证", "UploadDataActivity"},
                {"02", "尚未上传认证照片", "MerchTypeActivity"}};
        for (String[] d : dialogs) {
            AppUser.getInstance().setStatus(d[0]);
            tap(smsk);
            assertTrue(d[0], dialogText().contains(d[1]));
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            // endsWith checks only the class name's tail, so the target's package does not affect
            // the check.
            assertTrue(d[0], Harness.started(main).getComponent().getClassName().endsWith(d[2]));
        }
    }

    /** The status gate for the stand-in's rejected merchant (status 40): the backend's remark in the gate and on the form it opens. */
    @Test
    public void rejectedMerchantSeesTheRemark() {
        // This account is the merchant that the backend has rejected, with a remark attached.
        MainActivity main = Harness.login("13900000002", Harness.PASSWORD);
        tap(home(main).getView().findViewById(R.id.ll_smsk));
        // The gate shows the rejection line, then the backend's remark on the next line.
        assertEquals("您提交的信息被驳回\n身份证照片不清晰，请重新上传", dialogText());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        UploadDataActivity upload = Harness.open(Harness.started(main));
        // The form this gate opens shows the same remark after a prefix.
        assertEquals("驳回原因：身份证照片不清晰，请重新上传", ((TextView) upload.findViewById(R.id.tv_remark)).getText().toString());
    }

    @Test
    public void cityPickedFromProvinceList() {
        HomeFragment home = home(Harness.login(Harness.PHONE, Harness.PASSWORD));
        // Both names must match the picker's items exactly. The pick must then reach both the
        // shown label and the province and city in AppUser.
        pickCity(home, "广东省", "深圳市");
        assertEquals("深圳市", ((TextView) home.getView().findViewById(R.id.tv_location)).getText().toString());
        assertEquals("深圳市", AppUser.getInstance().getCity());
        assertEquals("广东省", AppUser.getInstance().getProvince());
    }

    @Test
    public void noticeScrollsPopsUpOnceAndOpensMessages() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        HomeFragment home = home(main);
        assertNotNull(withText(home.getView().findViewById(R.id.simpleMarqueeView), "系统公告"));
        // The latest PopupWindow the application has seen is the notice popup, which opened while
        // home waited for the tab.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(withText(popup.getContentView(), "为提升服务质量，系统将于每日凌晨2:00至2:30进行维护，期间暂停提现。"));
        // Confirming closes the popup and starts the messages screen, which is read next.
        popup.getContentView().findViewById(R.id.btn_queding).performClick();
        assertFalse(popup.isShowing());
        Intent news = Harness.started(main);
        assertTrue(news.getComponent().getClassName().endsWith("NewsStackActivity"));
        // isFinishing is false when the messages screen started normally with the intent it was
        // given.
        assertFalse(Harness.open(news).isFinishing());
        // The marquee's click area must open the same messages screen.
        home.getView().findViewById(R.id.viewClick).performClick();
        assertTrue(Harness.started(main).getComponent().getClassName().endsWith("NewsStackActivity"));
        // the same notice does not pop up again on the next start
        home(Robolectric.buildActivity(MainActivity.class).setup().get());
        // assertSame holds only if no new popup opened for the same notice; a second popup would
        // be a different object.
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void bannersOpenByTargetType() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        // The banner's first child is taken as its pager; the backend's banners give three pages.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home(main).getView().findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(3, pager.getChildCount());
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent next = Harness.started(main);
            // Records the simple class name, then the title for web pages (url extra present) or
            // the service id otherwise. For example, a WebActivity titled 新手指南 gives
            // WebActivity:新手指南. The list is sorted, so the order of the pages does not matter.
            opened.add(next.getComponent().getClassName().replaceAll(".*\\.", "") + ":"
                    + (next.hasExtra("url") ? next.getStringExtra("title") : next.getStringExtra("serviceId")));
            // Each target must also start without finishing at once.
            assertFalse(Harness.open(next).isFinishing());
        }
        opened.sort(null);
        assertEquals("[CreditCardActivity:1, InputMoneyActivity:1, WebActivity:新手指南]", opened.toString());
    }

    @Test
    public void promotionPopupForAMerchantWithoutBranchLeadsToPosApplication() {
        // This account's merchant has no branch, so its promotion popup leads to the POS
        // application.
        MainActivity main = Harness.login("13900000001", Harness.PASSWORD);
        home(main);
        Dialog popup = ShadowDialog.getLatestDialog();
        // Tapping the popup image must both close the popup and start the next screen.
        popup.findViewById(R.id.iv_popup).performClick();
        assertFalse(popup.isShowing());
        assertTrue(Harness.started(main).getComponent().getClassName().endsWith("ApplyPosActivity"));
    }

    @Test
    public void cardReminderShowsTheNextRepaymentAndOpensTheWallet() {
        // Binds the card before MainActivity is built, so the reminder finds it when the tab
        // loads.
        PaymentActivityTest.bindCreditCard(backend, "6225880137005123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main).getView();
        // The reminder stays hidden until its data arrives, so the wait checks its visibility.
        Harness.until("the card reminder", () -> home.findViewById(R.id.contentLayout_blank).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) home.findViewById(R.id.tv_blank)).getText().toString().endsWith("5123"));
        // Only the date's shape is checked, a four-digit year with two-digit month and day, so the
        // exact date can be any value.
        assertTrue(((TextView) home.findViewById(R.id.tv_blank_date)).getText().toString().matches("\\d{4}年\\d{2}月\\d{2}日"));
        home.findViewById(R.id.contentLayout_blank).performClick();
        Intent wallet = Harness.started(main);
        assertTrue(wallet.getComponent().getClassName().endsWith("CardMoreActivity"));
        assertFalse(Harness.open(wallet).isFinishing());
    }

    @Test
    public void headlineOpensTheArticle() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        RecyclerView list = home(main).getView().findViewById(R.id.recyclerView);
        // Child 1, the second headline, is the one expected to carry the tips article.
        list.getChildAt(1).performClick();
        Intent article = Harness.started(main);
        assertTrue(article.getComponent().getClassName().endsWith("ArticleWebActivity"));
        assertEquals("信用卡提额小技巧", article.getStringExtra("title"));
        // Only the prefix is checked: the article's address must be on the backend.
        assertTrue(article.getStringExtra("url").startsWith(backend.getBaseUrl()));
        assertFalse(Harness.open(article).isFinishing());
    }

    @Test
    public void gridTiles() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        RecyclerView grid = home(main).getView().findViewById(R.id.contentLayout);
        // The tiles read their links from SharedPref, so the test waits for loan_url to be stored
        // before the first tap.
        Harness.until("the cached links", () -> !SharedPref.getInstance(main).getString("loan_url", "").isEmpty());
        // One entry per tile, in order. A started screen gives its simple class name and title, a
        // tile that starts nothing gives its toast, and an implicit intent gives its action and
        // URI scheme. For example, the last tile's VIEW intent with scheme mqqwpa gives
        // android.intent.action.VIEW:mqqwpa.
        String[] expected = {"WebXYKActivity:信用卡申请", "WebActivity:贷款申请", "AbroadActivity:null", "暂未开放",
                "暂未开放", "YKWebActivity:生活缴费", "android.intent.action.VIEW:mqqwpa"};
        for (int i = 0; i < expected.length; i++) {
            // Resets the toasts so a toast left by the previous tile is not read as this tile's.
            ShadowToast.reset();
            grid.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            String got = next == null ? toast() : next.getComponent() == null
                    ? next.getAction() + ":" + next.getData().getScheme()
                    : next.getComponent().getClassName().replaceAll(".*\\.", "") + ":" + next.getStringExtra("title");
            assertEquals(expected[i], got);
            // Only explicit intents are opened; an implicit one has no class to build.
            if (next != null && next.getComponent() != null) assertFalse(Harness.open(next).isFinishing());
        }
        // no link offered: the tile says so
        SharedPref.getInstance(main).putString("credit_url", "");
        // Tile 0 reads credit_url when it is tapped, so the empty value makes the same tile toast
        // instead of starting a screen.
        grid.getChildAt(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("暂未开放", toast());
    }
}
