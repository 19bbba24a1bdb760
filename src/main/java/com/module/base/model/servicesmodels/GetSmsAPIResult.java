/*
 * Response model whose data object holds an order id and two channel values as strings, each empty
 * when absent, while getData returns null if no data came back.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

public class GetSmsAPIResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String orderId;
        private String chnlNo;
        private String chnlType;

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getChnlNo() {
            return chnlNo == null ? "" : chnlNo;
        }

        public String getChnlType() {
            return chnlType == null ? "" : chnlType;
        }
    }
}
