/*
 * Checks that paying the agent fee by Alipay opens ZhiFuBaoH5PayActivity with an unpaid order
 * page. The test logs in, opens UnBranchActivity, picks Alipay in its popup and follows the
 * started intent. It then reads the HTML that the WebView was given.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.module.base.R;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The H5 payment page a merchant gets when paying to become an agent by Alipay; it stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ZhiFuBaoH5PayActivityTest extends JobTestBase {

    @Test
    public void agentFeeOpensThePaymentPage() {
        Screen.login("13900000001");
        UnBranchActivity join = Robolectric.buildActivity(UnBranchActivity.class).setup().get();
        // Pending start-up work runs before the tap, so the screen is ready.
        Screen.drain();
        Screen.tap(join, R.id.iv_call_me);
        Screen.tap(Screen.popup("支付宝支付").findViewById(R.id.bt_confirm));
        Intent h5 = Harness.started(join);
        // The started intent must name the H5 pay screen before it is opened.
        assertEquals(ZhiFuBaoH5PayActivity.class.getName(), h5.getComponent().getClassName());
        ZhiFuBaoH5PayActivity pay = Harness.open(h5);
        Harness.until("支付", () -> "支付".equals(Screen.text(pay, R.id.title)));
        WebView page = pay.findViewById(R.id.webView);
        // The page content is read from the shadow's last loadDataWithBaseURL call, so no network
        // load is involved.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The page must show the upgrade item, the ¥398.00 amount and the unpaid status.
        assertTrue(html.contains("升级代理") && html.contains("¥398.00") && html.contains("待支付"));
    }
}
