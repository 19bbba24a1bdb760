/*
 * Response model for an order list. Each entry is a flat record of strings, amount and fee
 * included, so any sum or comparison needs parsing by the caller, and a missing field reads as an
 * empty string.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单查询
 */
public class GetOrderListResult extends BaseResults {

    private List<DataBean> data;

    /**
     * A null list yields a new ArrayList on every call that is never stored, so items added to
     * that list are lost on the next call.
     */
    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String orderId;
        /**
         * The amount stays text: "12.50" is returned exactly as received, and a missing amount
         * comes back as "" rather than "0".
         */
        private String amt;
        private String serviceName;
        private String transTime;
        private String resultCode;
        private String result;
        /**
         * The getter only maps null to empty; no masking or formatting happens here.
         */
        private String pan;
        private String fee;

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getAmt() {
            return amt == null ? "" : amt;
        }

        public String getServiceName() {
            return serviceName == null ? "" : serviceName;
        }

        public String getTransTime() {
            return transTime == null ? "" : transTime;
        }

        public String getResultCode() {
            return resultCode == null ? "" : resultCode;
        }

        public String getResult() {
            return result == null ? "" : result;
        }

        public String getPan() {
            return pan == null ? "" : pan;
        }

        public String getFee() {
            return fee == null ? "" : fee;
        }
    }
}
