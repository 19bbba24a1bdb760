/*
 * Response carrying a list of dated merchant counts. getData returns a new empty list when data is
 * absent, so callers can loop without a null check.
 */
package com.module.base.model;

import com.module.base.model.servicesmodels.BaseResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一周新增商户，每天一条
 */
public class GetMerchWorkRecommendResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String time;
        private int count;

        public String getTime() {
            return time == null ? "" : time;
        }

        public int getCount() {
            return count;
        }
    }
}
