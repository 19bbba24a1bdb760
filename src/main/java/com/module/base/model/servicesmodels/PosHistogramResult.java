/*
 * Daily bar-chart data for a device: each entry is an amount and an insert time, both strings,
 * with an empty list when none came back.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 机具交易柱状图，每天一条
 */
public class PosHistogramResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String amt;
        private String insertTime;

        public String getAmt() {
            // Unparsed text; chart code must convert it and decide how to treat "" for a missing
            // amount.
            return amt == null ? "" : amt;
        }

        public String getInsertTime() {
            return insertTime == null ? "" : insertTime;
        }
    }
}
