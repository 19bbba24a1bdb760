/*
 * Red-envelope list model combining a list of entries with a page object. The entry list is never
 * null, but the page object can be, so reading the total count needs a null check on getPage
 * first.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 红包列表，page.pageSize 为红包总数
 */
public class GetQueryTipListResult extends BaseResults {

    private List<DataBean> data;
    private PageBean page;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public PageBean getPage() {
        // Returned unwrapped and may be null when the reply has no page key.
        return page;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String status;
        /**
         * A double, so an entry without an amount shows 0.0 rather than "".
         */
        private double tipAmt;
        private String createTime;

        public String getId() {
            return id == null ? "" : id;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public double getTipAmt() {
            return tipAmt;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }
    }

    public static class PageBean implements Serializable {

        /**
         * A string; turning it into a count needs parsing, and a missing value reads as "".
         */
        private String pageSize;

        public String getPageSize() {
            return pageSize == null ? "" : pageSize;
        }
    }
}
