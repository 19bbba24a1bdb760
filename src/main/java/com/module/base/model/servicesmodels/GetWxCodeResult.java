/*
 * Response model holding one code string, empty when missing; getData returns null without data.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

public class GetWxCodeResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String code;

        public String getCode() {
            return code == null ? "" : code;
        }
    }
}
