/*
 * Response listing articles, each with title, sketch, thumbnail, time, dead, detail link and share
 * link strings. getData yields an empty list when data is missing, and each getter yields "" for a
 * missing field, so views can bind values without null checks.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 头条、课堂文章
 */
public class GetArticleListResult extends BaseResults {

    private List<DataBean> data;

    /**
     * A new empty list is made on each call when data is null; a real list comes back by
     * reference.
     */
    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String articleTitle;
        private String articleSketch;
        private String articleThumbnail;
        private String articleTime;
        private String articleDead;
        /**
         * detailUrl and shareUrl are separate fields, and an empty string means the response gave
         * none.
         */
        private String detailUrl;
        private String shareUrl;

        public String getArticleTitle() {
            return articleTitle == null ? "" : articleTitle;
        }

        public String getArticleSketch() {
            return articleSketch == null ? "" : articleSketch;
        }

        public String getArticleThumbnail() {
            return articleThumbnail == null ? "" : articleThumbnail;
        }

        public String getArticleTime() {
            return articleTime == null ? "" : articleTime;
        }

        public String getArticleDead() {
            return articleDead == null ? "" : articleDead;
        }

        public String getDetailUrl() {
            return detailUrl == null ? "" : detailUrl;
        }

        public String getShareUrl() {
            return shareUrl == null ? "" : shareUrl;
        }
    }
}
