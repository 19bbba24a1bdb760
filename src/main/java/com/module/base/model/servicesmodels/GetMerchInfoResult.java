/*
 * Merchant profile response with one DataBean of id, name, status, identity, phone, account and
 * bank fields. Unlike most beans here, status and four of the fields have setters, so a caller can
 * replace them in place. Every holder of the same DataBean then sees the new value. Getters map
 * null to "".
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 商户信息，证件号、手机号、卡号为 Des3 密文
 */
public class GetMerchInfoResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        // May return null. Each call returns the same DataBean, so setter changes persist for
        // later readers.
        return data;
    }

    public static class DataBean implements Serializable {

        private String merchId;
        private String merchName;
        private String merchStatus;
        private String idCard;
        private String phoneNo;
        private String acctNo;
        /**
         * acctName, bankName, bankLogo and remark have no setters and keep their received values.
         */
        private String acctName;
        private String bankName;
        private String bankLogo;
        private String remark;

        public String getMerchId() {
            return merchId == null ? "" : merchId;
        }

        public String getMerchName() {
            return merchName == null ? "" : merchName;
        }

        public String getMerchStatus() {
            return merchStatus == null ? "" : merchStatus;
        }

        /**
         * Null is accepted, and getMerchStatus then reads "".
         */
        public void setMerchStatus(String merchStatus) {
            this.merchStatus = merchStatus;
        }

        public String getIdCard() {
            return idCard == null ? "" : idCard;
        }

        /**
         * The given text is stored unchanged; nothing here encrypts or decrypts it, so callers
         * must track which form the field holds.
         */
        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getPhoneNo() {
            return phoneNo == null ? "" : phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getAcctNo() {
            return acctNo == null ? "" : acctNo;
        }

        public void setAcctNo(String acctNo) {
            this.acctNo = acctNo;
        }

        public String getAcctName() {
            return acctName == null ? "" : acctName;
        }

        public String getBankName() {
            return bankName == null ? "" : bankName;
        }

        public String getBankLogo() {
            return bankLogo == null ? "" : bankLogo;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }
    }
}
