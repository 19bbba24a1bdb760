/*
 * Order-placing response model that extends BaseModel instead of BaseResults, so it keeps its own
 * top-level response code and message. Its data object repeats a response code and description
 * together with the order id, amount, business code, a code URL and a signature, and every string
 * getter returns "" in place of null.
 */
package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.io.Serializable;

/**
 * 下单应答，sign 由 orderId+orderAmt+userId+busCode+respCode+respDesc 算出
 */
public class TradeResult extends BaseModel {

    /**
     * This top-level code is read from the outer object, while DataBean holds a separate respCode
     * and respDesc, so callers must pick which one they check.
     */
    private String respCode;
    private String respMsg;
    private DataBean data;

    public String getRespCode() {
        return respCode == null ? "" : respCode;
    }

    public String getRespMsg() {
        return respMsg == null ? "" : respMsg;
    }

    public DataBean getData() {
        // Null when no data object came back, even when a top-level code is present.
        return data;
    }

    public static class DataBean implements Serializable {

        private String orderId;
        private String orderAmt;
        private String busCode;
        private String respCode;
        private String respDesc;
        private String codeUrl;
        private String sign;

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getOrderAmt() {
            // The amount stays as received text; a missing one reads as "", which then takes part
            // in any string built from the getters.
            return orderAmt == null ? "" : orderAmt;
        }

        public String getBusCode() {
            return busCode == null ? "" : busCode;
        }

        public String getRespCode() {
            return respCode == null ? "" : respCode;
        }

        public String getRespDesc() {
            return respDesc == null ? "" : respDesc;
        }

        public String getCodeUrl() {
            return codeUrl == null ? "" : codeUrl;
        }

        public String getSign() {
            return sign == null ? "" : sign;
        }
    }
}
