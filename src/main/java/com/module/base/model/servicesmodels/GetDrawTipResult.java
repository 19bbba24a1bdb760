/*
 * Response with one double amount. getData may be null, and a missing tipAmt reads as 0.0.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 领取红包
 */
public class GetDrawTipResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private double tipAmt;

        public double getTipAmt() {
            return tipAmt;
        }
    }
}
