/*
 * Exercises the credit card and loan lists, chosen by serviceId: 1 lists cards, 2 lists loans.
 * Each test logs in first. It then either navigates from the home screen or starts the list
 * directly with an intent, and follows the started intents screen by screen. Along the way it
 * checks the extras each screen passes on: the link id, the page URLs built from the backend base
 * URL, and the merchant id inside the card manager URL.
 */
package com.module.base.ui.activitys;

import static com.module.base.ui.activitys.Screen.row;
import static com.module.base.ui.activitys.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.module.base.R;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xdroidmvp.cache.SharedPref;

/** Credit cards, their application, progress, sharing, the card manager, and loans. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardActivityTest extends JobTestBase {

    /** Home banner 信用卡申请 → card list → apply: the form checks the phone, then opens the bank's page. */
    @Test
    public void applyForACardFromTheHomeBanner() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        // The banner's first child is the page container, whose children are the banner pages.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        Harness.until("the three home banners", () -> pager.getChildCount() == 3);
        Intent next = null;
        // Clicks banner pages in order until one starts the card list, so no banner position is
        // assumed; if none of the three does, getChildAt returns null and the loop throws.
        for (int i = 0; next == null || !next.getComponent().getClassName().equals(CreditCardActivity.class.getName()); i++) {
            pager.getChildAt(i).performClick();
            next = Harness.started(main);
        }
        // serviceId 1 selects the card list, as opposed to 2 for loans further down.
        assertEquals("1", next.getStringExtra("serviceId"));
        CreditCardActivity cards = Harness.open(next);
        assertEquals("信用卡申请", text(cards, R.id.title));
        row(cards, "招商银行信用卡").findViewById(R.id.iv_apply).performClick();
        SubCreditCardActivity apply = Harness.open(Harness.started(cards));
        // The apply button passes the chosen card's link id on to the form.
        assertEquals("CC01", apply.getIntent().getStringExtra("linkId"));

        Harness.type(apply, R.id.et_sub_name, "王五");
        // A seven-digit phone fails the format check, so the form shows a toast and stays open.
        Harness.type(apply, R.id.et_sub_phone, "1380000");
        Harness.click(apply, R.id.btn_sub_credit);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
        // Idling the main looper lets the toast and pending UI work settle before the second
        // submission.
        shadowOf(Looper.getMainLooper()).idle();

        Harness.type(apply, R.id.et_sub_phone, "13700000000");
        Harness.click(apply, R.id.btn_sub_credit);
        // A valid eleven-digit phone passes, and submitting hands off to a web page for the bank
        // and finishes the form.
        Intent bank = Harness.started(apply);
        assertEquals(WebActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(backend.getBaseUrl() + "page/credit", bank.getStringExtra("url"));
        assertTrue(apply.isFinishing());
    }

    /** The card list's progress, share-by-QR and card-manager entries. */
    @Test
    public void progressShareAndCardManager() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        CreditCardActivity cards = Harness.open(new Intent(main, CreditCardActivity.class).putExtra("serviceId", "1"));
        Harness.click(cards, R.id.ll_progress);
        CreditCardProgressActivity progress = Harness.open(Harness.started(cards));
        // Progress rows reuse the apply button id; tapping it opens the progress page URL.
        row(progress, "工商银行信用卡").findViewById(R.id.iv_apply).performClick();
        assertEquals(backend.getBaseUrl() + "page/creditProgress", Harness.started(progress).getStringExtra("url"));

        Harness.click(cards, R.id.ll_yj);
        // The share choice is a dialog, so its row is found in the latest dialog's decor view
        // rather than in the activity.
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "二维码").performClick();
        ShareCreditCardActivity qr = Harness.open(Harness.started(cards));
        assertEquals("信用卡推广", text(qr, R.id.title));

        // Waits for the menu text to read 立即还款 before clicking the record entry.
        Harness.until("the card manager entry", () -> "立即还款".equals(text(cards, R.id.menu_text)));
        Harness.click(cards, R.id.record);
        Intent manager = Harness.started(cards);
        assertEquals(YKWebActivity.class.getName(), manager.getComponent().getClassName());
        // The card manager URL must carry the logged-in phone as merchId.
        assertTrue(manager.getStringExtra("url").contains("login.do?merchId=" + Harness.PHONE));
    }

    /** Home tile 信用卡申请 → the application page, whose 立即还款 opens the card manager for an unregistered merchant. */
    @Test
    public void cardManagerFromTheCreditPage() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        // Waits until the login has cached a non-empty credit_url in shared preferences, so the
        // tile is tapped only after the cached urls exist.
        Harness.until("the cached urls", () -> !SharedPref.getInstance(main).getString("credit_url", "").isEmpty());
        row(main, "信用卡申请").performClick();
        WebXYKActivity page = Harness.open(Harness.started(main));
        assertEquals("信用卡申请", text(page, R.id.title));
        // The repayment entry is clicked only once it has become visible.
        Harness.until("the repayment entry", () -> page.findViewById(R.id.menu_text).getVisibility() == View.VISIBLE);
        Harness.click(page, R.id.menu_text);
        YKWebActivity manager = Harness.open(Harness.started(page));
        assertEquals("智能卡管家", text(manager, R.id.title));
        // Here merchId must be followed directly by a productId parameter, unlike the login.do
        // form opened from the card list.
        assertTrue(manager.getIntent().getStringExtra("url").contains("merchId=" + Harness.PHONE + "&productId="));
    }

    /** The loan list (serviceId 2, no launcher) opens a loan's page. */
    @Test
    public void loanListOpensALoan() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        CreditCardActivity loans = Harness.open(new Intent(main, CreditCardActivity.class).putExtra("serviceId", "2"));
        assertEquals("贷款申请", text(loans, R.id.title));
        row(loans, "小额信用贷").performClick();
        // A loan row opens straight into a web screen whose url and title extras are checked; no
        // apply form comes first.
        Intent loan = Harness.started(loans);
        assertEquals(backend.getBaseUrl() + "page/loan", loan.getStringExtra("url"));
        assertEquals("小额信用贷", loan.getStringExtra("title"));
    }
}
