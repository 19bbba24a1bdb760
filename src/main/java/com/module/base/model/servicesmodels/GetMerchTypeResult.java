/*
 * Response model whose single data object holds three text fields. Each text getter turns a
 * missing value into an empty string, but getData itself returns null when the reply carries no
 * data object, so callers must check it first.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 商户类型说明
 */
public class GetMerchTypeResult extends BaseResults {

    private DataBean data;

    /**
     * Returns the stored object as is: null when the reply had no data, so chaining
     * getData().getTxt1() can throw NullPointerException.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String txt1;
        private String txt2;
        private String txt3;

        public String getTxt1() {
            return txt1 == null ? "" : txt1;
        }

        public String getTxt2() {
            return txt2 == null ? "" : txt2;
        }

        public String getTxt3() {
            return txt3 == null ? "" : txt3;
        }
    }
}
