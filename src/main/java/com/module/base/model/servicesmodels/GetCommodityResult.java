/*
 * Response listing goods, each with a name, amount and image string. getData returns a new empty
 * list when data is null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 境外商品
 */
public class GetCommodityResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String name;
        /**
         * amt is text, so callers that parse it must handle "" for a missing amount.
         */
        private String amt;
        private String commodityImg;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getAmt() {
            return amt == null ? "" : amt;
        }

        public String getCommodityImg() {
            return commodityImg == null ? "" : commodityImg;
        }
    }
}
