/*
 * Red-envelope detail model whose only value is a double amount; an absent amount reads as 0.0,
 * not as empty text.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 红包详情
 */
public class GetQueryTipInfoResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Unlike the string fields elsewhere, a primitive cannot be null, so "missing" and 0 look
         * the same.
         */
        private double tipAmt;

        public double getTipAmt() {
            return tipAmt;
        }
    }
}
