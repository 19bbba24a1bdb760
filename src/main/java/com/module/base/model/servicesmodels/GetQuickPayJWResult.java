/*
 * Checkout order-parameter model. Its single data object carries business code, merchant and
 * terminal numbers, order and payment numbers, a token, a signature and the signature type, all as
 * strings that read as empty when absent, while getData itself can return null.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

/**
 * 收银台下单参数
 */
public class GetQuickPayJWResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Fields use the reply's snake_case keys directly, so with field-name binding renaming any
         * of them stops that value from being read.
         */
        private String busi_code;
        private String merchant_no;
        private String terminal_no;
        private String order_no;
        private String pay_no;
        private String token_id;
        /**
         * Passed through untouched; the getter returns exactly the received text, or "" when
         * absent.
         */
        private String sign;
        private String sign_type;

        public String getBusi_code() {
            return busi_code == null ? "" : busi_code;
        }

        public String getMerchant_no() {
            return merchant_no == null ? "" : merchant_no;
        }

        public String getTerminal_no() {
            return terminal_no == null ? "" : terminal_no;
        }

        public String getOrder_no() {
            return order_no == null ? "" : order_no;
        }

        public String getPay_no() {
            return pay_no == null ? "" : pay_no;
        }

        public String getToken_id() {
            return token_id == null ? "" : token_id;
        }

        public String getSign() {
            return sign == null ? "" : sign;
        }

        public String getSign_type() {
            return sign_type == null ? "" : sign_type;
        }
    }
}
