/*
 * Payment callback model that does not extend BaseResults, carrying user id, order id, a response
 * code and a description, each empty when absent.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 快捷支付页面 payResult 回传的 JSON
 */
public class QuickPayResult implements Serializable {

    private String userId;
    private String orderId;
    private String respCode;
    private String respDesc;

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public String getRespCode() {
        return respCode == null ? "" : respCode;
    }

    public String getRespDesc() {
        return respDesc == null ? "" : respDesc;
    }
}
