/*
 * Announcement response with one data object of title, content and creation time. The text getters
 * never return null, while getData can, so a reply without data must be checked before reading any
 * field.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 系统公告
 */
public class GetNPSMessageResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * GetNewsDataBean extends this class, so adding, renaming or removing a field here changes
     * every news item as well.
     */
    public static class DataBean implements Serializable {

        private String msgTitle;
        private String msgContent;
        private String createTime;

        public String getMsgTitle() {
            return msgTitle == null ? "" : msgTitle;
        }

        public String getMsgContent() {
            return msgContent == null ? "" : msgContent;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }
    }
}
