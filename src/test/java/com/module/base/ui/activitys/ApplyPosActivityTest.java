/*
 * Tests applying for a POS from the Home tab's POS button and following the application
 * afterwards, using HomeFragmentTest's tap helpers. apply fills the form, chooses on the product
 * list screen and returns the payment intent; that intent's url extra carries an HTML order page.
 * Where the POS button leads depends on the application: it opens the form while the order is
 * unpaid and the progress screen once the backend marks it paid. The manual reached from the
 * progress screen opens a titled web page.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.module.base.R;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.activitys.MainActivity;
import com.telnolio.fmys.ui.fragments.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Applying for a POS and following the application, from the Home tab's POS button. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPosActivityTest extends JobTestBase {

    private static Intent posButton(MainActivity main) {
        // Returns the started intent without opening it, so each caller can check its target
        // first.
        HomeFragmentTest.tap(HomeFragmentTest.home(main).getView().findViewById(R.id.ll_pos));
        return Harness.started(main);
    }

    /** Applies for the first product and returns the payment page's intent. */
    private static Intent apply(MainActivity main) {
        ApplyPosActivity apply = Harness.open(posButton(main));
        Harness.type(apply, R.id.edt_email, "zhang@example.com");
        Harness.type(apply, R.id.edt_address, "北京市朝阳区建国路1号");
        HomeFragmentTest.tap(apply.findViewById(R.id.btn_update));
        ApplyPosListActivity list = Harness.open(Harness.started(apply));
        // Waits until the adapter has products, since the list loads them after it opens.
        Harness.until("the products", () -> ((RecyclerView) list.findViewById(R.id.xrecyclerView)).getAdapter().getItemCount() > 0);
        assertTrue(Screen.shows(Screen.row(list, "电签POS机"), "提示:含流量卡"));
        HomeFragmentTest.tap(list.findViewById(R.id.btn_update));
        return Harness.started(list);
    }

    @Test
    public void applicationGoesToAnUnpaidPaymentPage() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        Intent pay = apply(main);
        assertTrue(pay.getComponent().getClassName().endsWith("ZhiFuBaoH5PayActivity"));
        assertEquals("pos", pay.getStringExtra("type"));
        // The url extra holds page content, not an address, so status and amount are checked as
        // substrings.
        assertTrue(pay.getStringExtra("url").contains("待支付"));
        assertTrue(pay.getStringExtra("url").contains("¥99.00"));
        ZhiFuBaoH5PayActivity page = Harness.open(pay);
        assertEquals("机具申请支付", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // unpaid: the POS button still leads to the application form
        assertTrue(posButton(main).getComponent().getClassName().endsWith(".ApplyPosActivity"));
    }

    @Test
    public void formPrompts() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        ApplyPosActivity apply = Harness.open(posButton(main));
        // The phone field is already filled with the logged-in phone.
        assertEquals(Harness.PHONE, ((TextView) apply.findViewById(R.id.edt_phone)).getText().toString());
        // Each step types an email, submits and reads the toast. An empty email, a malformed one
        // and a valid one each stop at the next failing check, and the address stays empty.
        String[][] steps = {{"", "请输入申请人邮箱"}, {"zhang", "请输入正确的邮箱"}, {"zhang@example.com", "请输入申请人收件地址"}};
        for (String[] s : steps) {
            Harness.type(apply, R.id.edt_email, s[0]);
            HomeFragmentTest.tap(apply.findViewById(R.id.btn_update));
            assertEquals(s[1], String.valueOf(ShadowToast.getTextOfLatestToast()));
        }
        // The phone is checked before the address: with the address still empty, a seven-digit
        // number gives the phone toast.
        Harness.type(apply, R.id.edt_phone, "1380000");
        HomeFragmentTest.tap(apply.findViewById(R.id.btn_update));
        assertEquals("请输入正确的手机号", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // None of the failed submits started a screen.
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    @Test
    public void paidApplicationShowsProgressAndTheManual() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        // The order number is taken from the 订单号 cell of the pay page's HTML, up to the next tag,
        // and marked paid directly in the backend.
        Matcher order = Pattern.compile("<td>订单号</td><td>(\\w+)<").matcher(apply(main).getStringExtra("url"));
        assertTrue(order.find());
        assertTrue(backend.markPaid(order.group(1)));
        Intent progress = posButton(main);
        // Once the order is paid, the same button opens the progress screen instead of the form.
        assertTrue(progress.getComponent().getClassName().endsWith("PosScheduleActivity"));
        PosScheduleActivity schedule = Harness.open(progress);
        Harness.until("电签POS机", () -> "电签POS机".equals(Screen.text(schedule, R.id.tv_goods_name)));
        assertTrue(((TextView) schedule.findViewById(R.id.tv_phone)).getText().toString().contains(Harness.PHONE));
        HomeFragmentTest.tap(schedule.findViewById(R.id.tv_help));
        OperationManualActivity manual = Harness.open(Harness.started(schedule));
        HomeFragmentTest.tap(manual.findViewById(R.id.ll_pos));
        Intent web = Harness.started(manual);
        assertTrue(web.getComponent().getClassName().endsWith("YKWebActivity"));
        assertEquals("操作手册", web.getStringExtra("title"));
        // The manual page must stay open after it is created.
        assertFalse(Harness.open(web).isFinishing());
    }
}
