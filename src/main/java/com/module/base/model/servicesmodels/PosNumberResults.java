/*
 * Referral count list model: each entry holds a merchant name, a count and a creation time as
 * strings, each empty when missing, inside a list that is never null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐人数
 */
public class PosNumberResults extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String merchName;
        /**
         * A count kept as text, so summing entries requires parsing each value first.
         */
        private String posNum;
        private String createTime;

        public String getMerchName() {
            return merchName == null ? "" : merchName;
        }

        public String getPosNum() {
            return posNum == null ? "" : posNum;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }
    }
}
