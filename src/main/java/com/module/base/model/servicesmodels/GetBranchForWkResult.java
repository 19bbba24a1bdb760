/*
 * Response with one codePicture string inside a data object. getData may return null, and the
 * picture reads as "" when absent.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

public class GetBranchForWkResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String codePicture;

        public String getCodePicture() {
            return codePicture == null ? "" : codePicture;
        }
    }
}
