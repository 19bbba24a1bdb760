/*
 * Drives the overseas-purchase flow end to end through the real screens under Robolectric, logging
 * in before each test. The test binds a credit card first, then moves from the Abroad screen
 * through the rules, goods, detail and order screens by opening each started intent in turn.
 * Paying is refused until a delivery address is saved. After that, the card quick-pay choice leads
 * to the card list and then to a web pay page that shows the order amount.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.module.base.R;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Overseas purchase from the Home tile: rules → goods → detail → order with a delivery address → payment choices. */
@RunWith(RobolectricTestRunner.class)
public class AbroadActivityTest extends JobTestBase {

    @Before
    public void setUp() {
        // Each test starts logged in as the shared test phone, and the screens below act for that
        // login.
        Screen.login(Harness.PHONE);
    }

    @Test
    public void goodsOrderNeedsAnAddressThenPaysByCard() {
        // The card is bound first because the card row tapped near the end must already exist in
        // the backend.
        BankCardActivityTest.bindCreditCard(backend, Robolectric.buildActivity(BindCreditCardActivity.class).setup().get(), BankCardActivityTest.CREDIT);
        AbroadActivity abroad = Robolectric.buildActivity(AbroadActivity.class).setup().get();
        Screen.tap(abroad, R.id.btn_txbd);
        // The txbd button is only checked for the screen its intent targets; that screen is never
        // opened.
        assertEquals(ValuableBookActivity.class.getName(), Harness.started(abroad).getComponent().getClassName());
        Screen.tap(abroad, R.id.ll_hongkong);
        TradeRulesActivity rules = Harness.open(Harness.started(abroad));
        Screen.tap(rules, R.id.btn_trade_rules);
        SelectGoodsActivity goods = Harness.open(Harness.started(rules));
        Screen.row(goods, "¥268.00");
        Screen.tap(Screen.row(goods, "保湿面霜（50毫升）"));
        GoodsDetailActivity detail = Harness.open(Harness.started(goods));
        Harness.until("商品价格：HKD 399.00\n商品名称：保湿面霜（50毫升）", () -> "商品价格：HKD 399.00\n商品名称：保湿面霜（50毫升）".equals(Screen.text(detail, R.id.tv_commodity_detail)));
        Screen.tap(detail, R.id.tv_affirm);
        AffirmOrderActivity order = Harness.open(Harness.started(detail));
        Harness.until("消费金额HKD399.00", () -> "消费金额HKD399.00".equals(Screen.text(order, R.id.tv_consume_amt)));
        Harness.until("no address yet", () -> "点击前往设置收货地址".equals(Screen.text(order, R.id.tv_select_address)));
        Screen.tap(order, R.id.tv_pay);
        // With no address set, pay stops at this toast.
        assertEquals("请先设置收货地址", Screen.toast());

        Screen.tap(order, R.id.tv_select_address);
        UpdateAddressInfoActivity address = Harness.open(Harness.started(order));
        Harness.type(address, R.id.edt_username, "张三");
        // Saving with only the name filled makes the form ask for the phone next.
        shadowOf(address).clickMenuItem(R.id.menu_text);
        assertEquals("请输入收货人电话号码", Screen.toast());
        Harness.type(address, R.id.edt_phone, Harness.PHONE);
        Harness.type(address, R.id.edt_detail_address, "软件园二期");
        Screen.tap(address, R.id.tv_select_city);
        // The picker is confirmed without scrolling, so its preselected region is taken, and the
        // next wait expects that region as the city text.
        Screen.tapText(Screen.dialog("请选择省市区").getWindow().getDecorView(), "确定");
        Harness.until("福建省厦门市思明区", () -> "福建省厦门市思明区".equals(Screen.text(address, R.id.tv_select_city)));
        shadowOf(address).clickMenuItem(R.id.menu_text);
        assertEquals("收货地址已保存", Screen.toast());
        // Saving closes the address screen. The order screen then shows name, phone, region and
        // street joined on one line.
        assertTrue(address.isFinishing());
        Harness.until("the address", () -> ("张三 " + Harness.PHONE + " 福建省厦门市思明区软件园二期").equals(Screen.text(order, R.id.tv_select_address)));

        // 银行卡快捷支付 picks a card for quick pay (03); 收银台支付 is CashierTest's
        Screen.tap(order, R.id.tv_pay);
        Dialog choice = Screen.dialog("选择支付方式");
        // radio_01 is the card quick-pay choice, and its intent must carry serviceId "03".
        Screen.tap(choice.findViewById(R.id.radio_01));
        Intent cards = Harness.started(order);
        assertEquals(BankCardActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("03", cards.getStringExtra("serviceId"));
        BankCardActivity card = Harness.open(cards);
        Screen.tap(Screen.row(card, "6225 **** **** 5678"));
        JSWebViewActivity web = Harness.open(Harness.started(card));
        // The pay page shows the yuan figure ¥399.00, the same number as the HKD 399.00 on the
        // order.
        assertTrue(InputMoneyActivityTest.payPage(web).contains("¥399.00"));
    }
}
