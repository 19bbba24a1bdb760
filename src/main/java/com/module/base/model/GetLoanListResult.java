/*
 * Reply model for the loan product list, whose getters turn missing fields into an empty list or
 * empty text.
 */
package com.module.base.model;

import com.module.base.model.servicesmodels.BaseResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 贷款产品列表
 */
public class GetLoanListResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        // A missing list yields a fresh empty list on each call, so adding to it does not change
        // the stored data.
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String loanTitle;
        private String loanUrl;

        public String getLoanTitle() {
            return loanTitle == null ? "" : loanTitle;
        }

        public String getLoanUrl() {
            return loanUrl == null ? "" : loanUrl;
        }
    }
}
