/*
 * Response model holding one URL string, empty when absent; getData returns null when data is
 * missing.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

public class GetUrlResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String url;

        public String getUrl() {
            return url == null ? "" : url;
        }
    }
}
