/*
 * Account interface task that queries an order's payment result; only the interface name and the
 * fixed message type and business code are set here, and subclasses handle the body.
 */
package com.prisalia.sicpaysdk.httpinterface.SDK;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

/**
 * 查询订单支付结果，body.order.PayStatus：0待支付 1成功 2失败
 */
public abstract class PayQryResultInterface extends BaseAccountInterfaceTask {

    public PayQryResultInterface(FormInterface baseForm) {
        super(baseForm, "01", "100009");
    }

    @Override
    public String InterfaceName() {
        return "appSDK/queryPayResult.do";
    }
}
