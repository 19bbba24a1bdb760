/*
 * Bound-card list model. Each entry holds an account number, phone number, card description, card
 * type and logo reference as strings, each mapped to "" when absent, and the list itself is never
 * null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定的银行卡
 */
public class GetWhiteCardListResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        /**
         * Returned exactly as received; no masking happens in this class.
         */
        private String acctNo;
        private String phoneNo;
        private String cardDesc;
        private String cardType;
        private String cardLogo;

        public String getAcctNo() {
            return acctNo == null ? "" : acctNo;
        }

        public String getPhoneNo() {
            return phoneNo == null ? "" : phoneNo;
        }

        public String getCardDesc() {
            return cardDesc == null ? "" : cardDesc;
        }

        public String getCardType() {
            return cardType == null ? "" : cardType;
        }

        public String getCardLogo() {
            return cardLogo == null ? "" : cardLogo;
        }
    }
}
