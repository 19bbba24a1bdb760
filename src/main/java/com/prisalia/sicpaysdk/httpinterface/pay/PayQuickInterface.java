/*
 * Abstract HTTP task for the quickPay.do endpoint: it passes the form to the base task and has
 * each reply parsed into a new PayResponseBean.
 */
package com.prisalia.sicpaysdk.httpinterface.pay;

import com.prisalia.base.FormInterface;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;

/**
 * 快捷支付网关接口：参数按商户密钥签名，XML响应(root)
 */
public abstract class PayQuickInterface extends BaseHttpInterfaceTask {

    public PayQuickInterface(FormInterface baseForm) {
        super(baseForm);
    }

    @Override
    public String InterfaceName() {
        return "quickPay.do";
    }

    @Override
    public HttpResponseBean getHttpResponseBean() {
        return new PayResponseBean();
    }
}
