/*
 * Response listing banners, each with a name, image address, target type and target address. The
 * list getter returns a new empty list on null, and every banner getter returns "" on null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图、活动弹窗
 */
public class GetBannerListResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String bannerName;
        private String bannerUrl;
        /**
         * targetType is a raw string; this class does not decide what each value selects.
         */
        private String targetType;
        private String targetUrl;

        public String getBannerName() {
            return bannerName == null ? "" : bannerName;
        }

        public String getBannerUrl() {
            return bannerUrl == null ? "" : bannerUrl;
        }

        public String getTargetType() {
            return targetType == null ? "" : targetType;
        }

        public String getTargetUrl() {
            return targetUrl == null ? "" : targetUrl;
        }
    }
}
