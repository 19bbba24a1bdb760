/*
 * Follows a red packet from a push of type 04 through MyReceiver to the record list, the open
 * popup, the drawn packet, and back to the record, ending at the red-packet withdrawal. The state
 * lives on the backend: before opening, the packet is 未领取 and the balance is 0.00; after, it is
 * 已领取 with 6.66 withdrawable. The steps must therefore run in this order.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.module.base.R;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The red packet push lists the packets; opening one draws it; the record shows it drawn and withdrawable (hbtx). */
@RunWith(RobolectricTestRunner.class)
public class RedPackRecordActivityTest extends JobTestBase {

    @Before
    public void setUp() {
        Screen.login(Harness.PHONE);
    }

    @Test
    public void openAPacketThenWithdrawIt() {
        Intent push = Screen.openPush("04", "您收到一个红包");
        assertEquals(RedPackRecordActivity.class.getName(), push.getComponent().getClassName());
        RedPackRecordActivity record = Harness.open(push);
        Harness.until("the packets", () -> "您共计收到1个红包".equals(Screen.text(record, R.id.tv_receive_number)));
        Harness.until("the balance", () -> "可提现余额：0.00".equals(Screen.text(record, R.id.tv_avlamt)));
        // The unopened packet is found by its 未领取 status, and its row must show 6.66元.
        View packet = Screen.row(record, "未领取");
        assertTrue(Screen.shows(packet, "6.66元"));
        Screen.tap(packet);
        // Tapping the row shows a popup titled with the app name; its open button starts
        // RedPacketActivity with status 01.
        Screen.tap(Screen.popup(record.getString(R.string.app_name)).findViewById(R.id.iv_red_open));
        Intent open = Harness.started(record);
        assertEquals("01", open.getStringExtra("status"));
        RedPacketActivity drawn = Harness.open(open);
        Harness.until("the amount", () -> "6.66".equals(Screen.text(drawn, R.id.tv_redpacket_amt)));

        Screen.tap(drawn, R.id.tv_record);
        // The record opened from the drawn packet must now show the 6.66 as withdrawable balance.
        RedPackRecordActivity after = Harness.open(Harness.started(drawn));
        Harness.until("the balance", () -> "可提现余额：6.66".equals(Screen.text(after, R.id.tv_avlamt)));
        Harness.until("6.66", () -> "6.66".equals(Screen.text(after, R.id.tv_redpacket_amt)));
        // a drawn packet shows its amount again, without the popup
        Screen.tap(Screen.row(after, "已领取"));
        // An already drawn packet opens with status 02.
        assertEquals("02", Harness.started(after).getStringExtra("status"));

        Screen.tap(after, R.id.tv_withdraw);
        Intent withdraw = Harness.started(after);
        // The withdraw link passes serviceId hbtx, which the withdrawal screen titles 红包余额提现.
        assertEquals("hbtx", withdraw.getStringExtra("serviceId"));
        WithDrawActivity screen = Harness.open(withdraw);
        Harness.until("红包余额提现", () -> "红包余额提现".equals(Screen.text(screen, R.id.title)));
    }
}
