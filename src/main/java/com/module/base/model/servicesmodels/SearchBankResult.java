/*
 * Bank and branch search model: each entry pairs a bank type code and name with a bank number and
 * name, all strings, with a list that is never null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 银行、支行查询
 */
public class SearchBankResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String bankType;
        private String bankTypeName;
        /**
         * A string, so leading zeros in the number are kept as received.
         */
        private String bankNo;
        private String bankName;

        public String getBankType() {
            return bankType == null ? "" : bankType;
        }

        public String getBankTypeName() {
            return bankTypeName == null ? "" : bankTypeName;
        }

        public String getBankNo() {
            return bankNo == null ? "" : bankNo;
        }

        public String getBankName() {
            return bankName == null ? "" : bankName;
        }
    }
}
