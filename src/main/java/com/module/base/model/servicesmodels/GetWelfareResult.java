/*
 * Welfare activity list model: each entry has a title, a link and an image, all strings that read
 * as empty when missing, and the list is never null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 福利活动
 */
public class GetWelfareResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String activityTitle;
        /**
         * An empty string comes back for a missing link, so a caller opening it must check for "".
         */
        private String activityUrl;
        private String activityImg;

        public String getActivityTitle() {
            return activityTitle == null ? "" : activityTitle;
        }

        public String getActivityUrl() {
            return activityUrl == null ? "" : activityUrl;
        }

        public String getActivityImg() {
            return activityImg == null ? "" : activityImg;
        }
    }
}
