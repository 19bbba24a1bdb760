/*
 * Response listing banks, each with link id, title, content, image, link address, speed, average
 * amount and pass rate, all strings. getData returns a new empty list when data is missing. Each
 * bank getter returns "" for a missing field, so items can be shown without null checks.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡申请的银行
 */
public class GetCreditCardListResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        /**
         * linkId is kept as an opaque string; this class neither checks nor parses it.
         */
        private String linkId;
        private String bankTitle;
        private String bankContent;
        private String bankImg;
        private String bankUrl;
        /**
         * speed, avgAmt and passRate are display text as received; nothing here turns them into
         * numbers.
         */
        private String speed;
        private String avgAmt;
        private String passRate;

        public String getLinkId() {
            return linkId == null ? "" : linkId;
        }

        public String getBankTitle() {
            return bankTitle == null ? "" : bankTitle;
        }

        public String getBankContent() {
            return bankContent == null ? "" : bankContent;
        }

        public String getBankImg() {
            return bankImg == null ? "" : bankImg;
        }

        public String getBankUrl() {
            return bankUrl == null ? "" : bankUrl;
        }

        public String getSpeed() {
            return speed == null ? "" : speed;
        }

        public String getAvgAmt() {
            return avgAmt == null ? "" : avgAmt;
        }

        public String getPassRate() {
            return passRate == null ? "" : passRate;
        }
    }
}
