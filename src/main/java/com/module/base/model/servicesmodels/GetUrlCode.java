/*
 * Response model holding a single code URL string, empty when missing; getData is null without
 * data.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

public class GetUrlCode extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String codeUrl;

        public String getCodeUrl() {
            return codeUrl == null ? "" : codeUrl;
        }
    }
}
