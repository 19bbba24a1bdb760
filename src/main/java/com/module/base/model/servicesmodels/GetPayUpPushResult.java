/*
 * Push-message list model in which each entry has content and a creation time, both returned as
 * empty strings when absent, and the list is never null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 升级代理的推送
 */
public class GetPayUpPushResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        // An empty list is returned both for a missing list and for an empty one, so the two cases
        // cannot be told apart.
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String content;
        private String createTime;

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }
    }
}
