/*
 * Carries a response code, a message, an untyped page value and one record of ten URL strings.
 * Every String getter, in the outer class and in DataBean, replaces null with an empty string, so
 * a missing URL shows up as "" rather than null; getData and getPage return null when unset.
 */
package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

public class GetExtenslonUrlResult extends BaseModel {

    private String respCode;
    private String respMsg;
    private DataBean data;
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
     * Returns null when no data record was set, so reading any URL through getData() needs a null
     * check first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns the raw object that was set, or null if none; its shape is not fixed by this class.
     */
    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    /**
     * Holds ten URL strings, each with a getter and setter that keep the field's underscore
     * spelling, such as getLoan_url for loan_url. An empty result from a getter means the value
     * was either null or set to "", and the two cases cannot be told apart.
     */
    public static class DataBean {

        private String bankLimit_url;
        private String convenience_url;
        private String loan_url;
        private String credit_url;
        private String business_url;
        private String operation_url;
        private String help_url;
        private String register_url;
        private String shopping_url;
        private String exchange_url;


        /**
         * Like every getter here, this returns "" when unset, so a caller looking for a usable
         * link should test isEmpty() rather than compare with null.
         */
        public String getShopping_url() {
            return shopping_url == null ? "" : shopping_url;
        }

        public void setShopping_url(String shopping_url) {
            this.shopping_url = shopping_url;
        }

        public String getRegister_url() {
            return register_url == null ? "" : register_url;
        }

        public void setRegister_url(String register_url) {
            this.register_url = register_url;
        }

        public String getHelp_url() {
            return help_url == null ? "" : help_url;
        }

        public void setHelp_url(String help_url) {
            this.help_url = help_url;
        }

        public String getOperation_url() {
            return operation_url == null ? "" : operation_url;
        }

        public void setOperation_url(String operation_url) {
            this.operation_url = operation_url;
        }

        public String getBusiness_url() {
            return business_url == null ? "" : business_url;
        }

        public void setBusiness_url(String business_url) {
            this.business_url = business_url;
        }

        public String getCredit_url() {
            return credit_url == null ? "" : credit_url;
        }

        public void setCredit_url(String credit_url) {
            this.credit_url = credit_url;
        }

        public String getLoan_url() {
            return loan_url == null ? "" : loan_url;
        }

        public void setLoan_url(String loan_url) {
            this.loan_url = loan_url;
        }

        public String getConvenience_url() {
            return convenience_url == null ? "" : convenience_url;
        }

        public void setConvenience_url(String convenience_url) {
            this.convenience_url = convenience_url;
        }

        public String getBankLimit_url() {
            return bankLimit_url == null ? "" : bankLimit_url;
        }

        public void setBankLimit_url(String bankLimit_url) {
            this.bankLimit_url = bankLimit_url;
        }

        public String getExchange_url() {
            return exchange_url == null ? "" : exchange_url;
        }

        public void setExchange_url(String exchange_url) {
            this.exchange_url = exchange_url;
        }
    }
}
