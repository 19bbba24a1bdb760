/*
 * Device application progress response with one DataBean holding status, apply type, applicant
 * name and phone, address, image, description, amount, channel merchant number and password, and
 * courier order and company. Every getter but getChnlMerchNo returns "" for null. getChnlMerchNo
 * returns the raw value, so callers can tell a missing number (null) from an empty one ("").
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 机具申请进度
 */
public class GetMerchPosApplyResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        // May be null when the response has no progress object, so check before reading any field.
        return data;
    }

    public static class DataBean implements Serializable {

        private String status;
        private String applyType;
        private String applyName;
        private String phoneNo;
        private String applyAddress;
        private String applyImg;
        private String applyDesc;
        private String payAmt;
        private String chnlMerchNo;
        private String chnlMerchPwd;
        /**
         * courierOrderId and courierCompany read as "" until the response carries them.
         */
        private String courierOrderId;
        private String courierCompany;

        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getApplyType() {
            return applyType == null ? "" : applyType;
        }

        public String getApplyName() {
            return applyName == null ? "" : applyName;
        }

        public String getPhoneNo() {
            return phoneNo == null ? "" : phoneNo;
        }

        public String getApplyAddress() {
            return applyAddress == null ? "" : applyAddress;
        }

        public String getApplyImg() {
            return applyImg == null ? "" : applyImg;
        }

        public String getApplyDesc() {
            return applyDesc == null ? "" : applyDesc;
        }

        public String getPayAmt() {
            return payAmt == null ? "" : payAmt;
        }

        /**
         * 未分配商户号时为 null。
         */
        public String getChnlMerchNo() {
            // No null mapping here, unlike getChnlMerchPwd, so callers must null-check before
            // calling String methods on the result.
            return chnlMerchNo;
        }

        public String getChnlMerchPwd() {
            return chnlMerchPwd == null ? "" : chnlMerchPwd;
        }

        public String getCourierOrderId() {
            return courierOrderId == null ? "" : courierOrderId;
        }

        public String getCourierCompany() {
            return courierCompany == null ? "" : courierCompany;
        }
    }
}
