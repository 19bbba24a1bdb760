/*
 * Carries a response with a code, a message, one record of merchant counts and an untyped page
 * value. String getters at both levels turn null into an empty string, while getData and getPage
 * pass null straight through.
 */
package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

public class GetCountSumMerchResult extends BaseModel {

    private String respCode;
    private String respMsg;
    private DataBean data;
    /**
     * Typed as Object, so its structure is set by whoever fills it, and it needs a cast before
     * use.
     */
    private Object page;

    public String getRespCode() {
        return respCode == null ? "" : respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg == null ? "" : respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    /**
     * Unlike the string getters, this returns null when no data was set, so callers must check it
     * before reading any count.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns whatever object was set, with no typing or default; null when unset.
     */
    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    /**
     * Groups seven merchant counts, each kept as a String. An unset count reads as an empty
     * string, so numeric parsing must handle that case, since Integer.parseInt on an empty string
     * throws NumberFormatException.
     */
    public static class DataBean {

        private String merchNum;
        private String sonMerchNum;
        private String grandsonMerchNum;
        private String potentialMerchNum;
        private String noviceMerchNum;
        private String activeMerchNum;
        private String lossMerchNum;

        public String getMerchNum() {
            return merchNum == null ? "" : merchNum;
        }

        public void setMerchNum(String merchNum) {
            this.merchNum = merchNum;
        }

        public String getSonMerchNum() {
            return sonMerchNum == null ? "" : sonMerchNum;
        }

        public void setSonMerchNum(String sonMerchNum) {
            this.sonMerchNum = sonMerchNum;
        }

        public String getGrandsonMerchNum() {
            return grandsonMerchNum == null ? "" : grandsonMerchNum;
        }

        public void setGrandsonMerchNum(String grandsonMerchNum) {
            this.grandsonMerchNum = grandsonMerchNum;
        }

        public String getActiveMerchNum() {
            return activeMerchNum == null ? "" : activeMerchNum;
        }

        public void setActiveMerchNum(String activeMerchNum) {
            this.activeMerchNum = activeMerchNum;
        }

        public String getLossMerchNum() {
            return lossMerchNum == null ? "" : lossMerchNum;
        }

        public void setLossMerchNum(String lossMerchNum) {
            this.lossMerchNum = lossMerchNum;
        }

        public String getNoviceMerchNum() {
            return noviceMerchNum == null ? "" : noviceMerchNum;
        }

        public void setNoviceMerchNum(String noviceMerchNum) {
            this.noviceMerchNum = noviceMerchNum;
        }


        public String getPotentialMerchNum() {
            return potentialMerchNum == null ? "" : potentialMerchNum;
        }

        public void setPotentialMerchNum(String potentialMerchNum) {
            this.potentialMerchNum = potentialMerchNum;
        }
    }
}
