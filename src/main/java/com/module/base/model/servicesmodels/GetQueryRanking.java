/*
 * Carries a ranking response made of a code, a message, an untyped page value and a data record
 * that pairs one entry for the current merchant (ThisMerachBean) with a list of ranked entries
 * (ListBean). The two entry classes have the same seven fields and accessors but are separate
 * types, so one cannot be passed where the other is expected. PXPM sorts ListBean lists by
 * ranking. String getters return "" for null, while getData and getThisMerach return null when
 * unset.
 */
package com.module.base.model.servicesmodels;

import com.module.base.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GetQueryRanking extends BaseModel {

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
     * Returns null when unset, so a call such as getData().getList() must be guarded.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public static class DataBean {

        /**
         * Kept apart from list as its own type; null here means no current-merchant entry was
         * provided.
         */
        private ThisMerachBean thisMerach;
        private List<ListBean> list;

        public ThisMerachBean getThisMerach() {
            return thisMerach;
        }

        public void setThisMerach(ThisMerachBean thisMerach) {
            this.thisMerach = thisMerach;
        }

        /**
         * When list is unset, a new empty ArrayList is returned on each call and is not stored, so
         * adding to it changes nothing; use setList to keep items.
         */
        public List<ListBean> getList() {
            return list == null ? new ArrayList<>() : list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Describes the current merchant's own standing next to the list; PXPM cannot sort it,
         * because that comparator accepts only ListBean.
         */
        public static class ThisMerachBean {

            private String name;
            private String merchImg;
            private String merchlevel;
            /**
             * A primitive int, so an unset ranking reads as 0 rather than null or an empty string;
             * an entry at 0 sorts ahead of rank 1 under PXPM.
             */
            private int ranking;
            private String sumRecommend;
            /**
             * Profit and sumRecommend are Strings, so ordering or summing them needs parsing, and
             * an unset value reads as "".
             */
            private String profit;
            private String merchId;

            public String getProfit() {
                return profit == null ? "" : profit;
            }

            public void setProfit(String profit) {
                this.profit = profit;
            }

            public String getSumRecommend() {
                return sumRecommend == null ? "" : sumRecommend;
            }

            public void setSumRecommend(String sumRecommend) {
                this.sumRecommend = sumRecommend;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMerchImg() {
                return merchImg == null ? "" : merchImg;
            }

            public void setMerchImg(String merchImg) {
                this.merchImg = merchImg;
            }

            public String getMerchlevel() {
                return merchlevel == null ? "" : merchlevel;
            }

            public void setMerchlevel(String merchlevel) {
                this.merchlevel = merchlevel;
            }

            public int getRanking() {
                return ranking;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }

            public String getMerchId() {
                return merchId == null ? "" : merchId;
            }

            public void setMerchId(String merchId) {
                this.merchId = merchId;
            }
        }

        /**
         * Has the same fields and null defaults as ThisMerachBean; converting between the two can
         * only be done field by field.
         */
        public static class ListBean {

            private String name;
            private String merchImg;
            private String merchlevel;
            /**
             * Read by PXPM, which subtracts one ranking from another; the int default of 0 applies
             * when the value is unset.
             */
            private int ranking;
            private String sumRecommend;
            private String profit;
            private String merchId;

            public String getProfit() {
                return profit == null ? "" : profit;
            }

            public void setProfit(String profit) {
                this.profit = profit;
            }

            public String getSumRecommend() {
                return sumRecommend == null ? "" : sumRecommend;
            }

            public void setSumRecommend(String sumRecommend) {
                this.sumRecommend = sumRecommend;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMerchImg() {
                return merchImg == null ? "" : merchImg;
            }

            public void setMerchImg(String merchImg) {
                this.merchImg = merchImg;
            }

            public String getMerchlevel() {
                return merchlevel == null ? "" : merchlevel;
            }

            public void setMerchlevel(String merchlevel) {
                this.merchlevel = merchlevel;
            }

            public int getRanking() {
                return ranking;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }

            public String getMerchId() {
                return merchId == null ? "" : merchId;
            }

            public void setMerchId(String merchId) {
                this.merchId = merchId;
            }
        }
    }
}
