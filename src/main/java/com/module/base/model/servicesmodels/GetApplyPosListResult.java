/*
 * Response listing devices that can be applied for. Each has a channel number, apply type,
 * description, amount and two image references, all as strings. getData never returns null: it
 * gives a new empty list when data is missing.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可申请的机具
 */
public class GetApplyPosListResult extends BaseResults {

    private List<DataBean> data;

    /**
     * The empty list is new on every call and is not stored, so adding to it does not change this
     * result. A present list is returned by reference.
     */
    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String chnlNo;
        private String applyType;
        private String applyDesc;
        private String payAmt;
        private String imgMin;
        private String imgDetail;

        public String getChnlNo() {
            return chnlNo == null ? "" : chnlNo;
        }

        public String getApplyType() {
            return applyType == null ? "" : applyType;
        }

        public String getApplyDesc() {
            return applyDesc == null ? "" : applyDesc;
        }

        public String getPayAmt() {
            return payAmt == null ? "" : payAmt;
        }

        public String getImgMin() {
            return imgMin == null ? "" : imgMin;
        }

        public String getImgDetail() {
            return imgDetail == null ? "" : imgDetail;
        }
    }
}
