/*
 * Response with one channel-check object holding status, channel number and type, account number,
 * bus code and merchant set amount, all strings. getData may be null, but inside it every getter
 * returns "" instead of null, so string comparisons on status do not throw.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 银联二维码收款的通道检查
 */
public class GetBankChnlChickResult extends BaseResults {

    private DataBean data;

    /**
     * Null-check the result before calling any DataBean getter.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String status;
        private String chnlNo;
        private String chnlType;
        private String acctNo;
        private String busCode;
        private String merchSetAmt;

        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getChnlNo() {
            return chnlNo == null ? "" : chnlNo;
        }

        public String getChnlType() {
            return chnlType == null ? "" : chnlType;
        }

        public String getAcctNo() {
            return acctNo == null ? "" : acctNo;
        }

        public String getBusCode() {
            return busCode == null ? "" : busCode;
        }

        public String getMerchSetAmt() {
            return merchSetAmt == null ? "" : merchSetAmt;
        }
    }
}
