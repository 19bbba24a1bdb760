/*
 * Response listing cards, each with account number, phone, description, logo and two extra
 * strings, add1 and add2. The list getter never returns null, and every card getter turns null
 * into "".
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收款用的信用卡
 */
public class GetBankCardsResult extends BaseResults {

    private List<DataBean> data;

    /**
     * Returns the stored list, or a new empty one when it is null, so an empty result and a
     * missing one look the same to callers.
     */
    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String acctNo;
        private String phoneNo;
        private String cardDesc;
        private String cardLogo;
        private String add1;
        private String add2;

        public String getAcctNo() {
            return acctNo == null ? "" : acctNo;
        }

        public String getPhoneNo() {
            return phoneNo == null ? "" : phoneNo;
        }

        public String getCardDesc() {
            return cardDesc == null ? "" : cardDesc;
        }

        public String getCardLogo() {
            return cardLogo == null ? "" : cardLogo;
        }

        public String getAdd1() {
            return add1 == null ? "" : add1;
        }

        public String getAdd2() {
            return add2 == null ? "" : add2;
        }
    }
}
