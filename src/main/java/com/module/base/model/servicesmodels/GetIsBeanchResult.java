/*
 * Response with one status string. getData may be null, and status reads as "" when the object
 * lacks it.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

public class GetIsBeanchResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String status;

        public String getStatus() {
            return status == null ? "" : status;
        }
    }
}
