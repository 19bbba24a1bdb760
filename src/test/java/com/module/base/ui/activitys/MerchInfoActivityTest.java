/*
 * Logs in, opens the merchant profile from the gear on the Personal fragment, and checks each
 * profile field against the backend's test merchant. The identity number, account number, status,
 * name and bank are polled until they appear.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;

import com.module.base.R;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.activitys.MainActivity;
import com.telnolio.fmys.ui.fragments.PersonlFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Personal gear opens the merchant's profile with its Des3 fields decoded. */
@RunWith(RobolectricTestRunner.class)
public class MerchInfoActivityTest extends JobTestBase {

    @Test
    public void gearShowsTheDecodedProfile() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        // The gear sits in the Personal fragment's view, so its id comes from the app module's R
        // rather than this module's.
        PersonlFragmentTest.personal(main).getView().findViewById(com.telnolio.fmys.R.id.iv_setting).performClick();
        MerchInfoActivity info = Harness.open(Harness.started(main));
        // Reading the plain identity number shows the encoded fields were decoded before display.
        Harness.until("the profile", () -> "110101199001011234".equals(Screen.text(info, R.id.merchinfo_idcard_tv)));
        Harness.until("6222020200112233445", () -> "6222020200112233445".equals(Screen.text(info, R.id.merchinfo_acctno_tv)));
        // By this point the profile has loaded, so the phone is asserted directly.
        assertEquals(Harness.PHONE, Screen.text(info, R.id.merchinfo_phone_tv));
        Harness.until("已实名认证", () -> "已实名认证".equals(Screen.text(info, R.id.merchinfo_status_tv)));
        Harness.until("演示商户", () -> "演示商户".equals(Screen.text(info, R.id.merchinfo_name_tv)));
        Harness.until("中国工商银行北京分行营业部", () -> "中国工商银行北京分行营业部".equals(Screen.text(info, R.id.merchinfo_acctbank_tv)));
    }
}
