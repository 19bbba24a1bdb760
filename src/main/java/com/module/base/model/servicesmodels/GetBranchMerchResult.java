/*
 * Ranking response listing entries with rank, merchant name, image path, summed amount and
 * merchant count. All five fields are strings. The list keeps the order it was received in, and
 * nothing here sorts it or parses the numbers.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 团队排行
 */
public class GetBranchMerchResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        /**
         * rn is kept as a string, so sorting by it as text would place "10" before "2".
         */
        private String rn;
        private String merchName;
        private String imgPath;
        private String sumSyAmt;
        private String theMerchCount;

        public String getRn() {
            return rn == null ? "" : rn;
        }

        public String getMerchName() {
            return merchName == null ? "" : merchName;
        }

        public String getImgPath() {
            return imgPath == null ? "" : imgPath;
        }

        public String getSumSyAmt() {
            return sumSyAmt == null ? "" : sumSyAmt;
        }

        public String getTheMerchCount() {
            return theMerchCount == null ? "" : theMerchCount;
        }
    }
}
