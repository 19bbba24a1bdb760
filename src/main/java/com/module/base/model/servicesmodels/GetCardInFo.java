/*
 * Response listing cards, each with account number, description, logo, distancePayDate and
 * payDateTime strings. The list getter returns a new empty list when data is null, and card
 * getters return "" for null fields.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收款卡与还款日
 */
public class GetCardInFo extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String acctNo;
        private String cardDesc;
        private String cardLogo;
        /**
         * Kept as text as received, so any day arithmetic must parse it first and handle "".
         */
        private String distancePayDate;
        private String payDateTime;

        public String getAcctNo() {
            return acctNo == null ? "" : acctNo;
        }

        public String getCardDesc() {
            return cardDesc == null ? "" : cardDesc;
        }

        public String getCardLogo() {
            return cardLogo == null ? "" : cardLogo;
        }

        public String getDistancePayDate() {
            return distancePayDate == null ? "" : distancePayDate;
        }

        public String getPayDateTime() {
            return payDateTime == null ? "" : payDateTime;
        }
    }
}
