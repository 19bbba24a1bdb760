/*
 * Response with one shipping address string. getData can be null, and consigneeAddress reads as ""
 * when absent.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 收货地址
 */
public class GetAddressResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String consigneeAddress;

        public String getConsigneeAddress() {
            return consigneeAddress == null ? "" : consigneeAddress;
        }
    }
}
