/*
 * Response holding two merchant counts, direct and next level, read through DataBean getters.
 */
package com.module.base.model;

import com.module.base.model.servicesmodels.BaseResults;

import java.io.Serializable;

/**
 * 直推、间接分润商户数
 */
public class QueryCountSumMerchResult extends BaseResults {

    private DataBean data;

    /**
     * Returns null when the response has no data object, so check before reading counts; counts
     * missing from a present object read as 0.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int sonMerchNum;
        private int grandsonMerchNum;

        public int getSonMerchNum() {
            return sonMerchNum;
        }

        public int getGrandsonMerchNum() {
            return grandsonMerchNum;
        }
    }
}
