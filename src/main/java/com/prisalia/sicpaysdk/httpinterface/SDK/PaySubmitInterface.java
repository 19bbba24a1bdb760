/*
 * Submits a chosen payment method through the account interface. paySubmit stores the method and
 * optional auth code and then starts the request, so subclasses can read both fields while
 * building it.
 */
package com.prisalia.sicpaysdk.httpinterface.SDK;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

/**
 * 提交支付：所选支付方式bank_code，后台支付时带付款码auth_code；
 * 响应body为拉起支付所需数据(bank_code, qrCode, payInfo)
 */
public abstract class PaySubmitInterface extends BaseAccountInterfaceTask {

    /**
     * 支付方式
     */
    protected String bankCode;
    /**
     * 付款码(后台支付)
     */
    protected String authCode;

    public PaySubmitInterface(FormInterface baseForm) {
        super(baseForm, "01", "100008");
    }

    @Override
    public String InterfaceName() {
        return "appSDK/paySubmit.do";
    }

    public void paySubmit(String bankCode) {
        // Without an auth code the field is set to an empty string, not null.
        paySubmit(bankCode, "");
    }

    public void paySubmit(String bankCode, String authCode) {
        this.bankCode = bankCode;
        this.authCode = authCode;
        RunRequest();
    }
}
