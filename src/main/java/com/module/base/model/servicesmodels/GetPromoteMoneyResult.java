/*
 * Promotion poster list model. Each entry holds an image reference, copy text and several size
 * values, all as strings, and every getter maps a missing value to an empty string, so nothing
 * here returns null except through an absent list, which becomes empty.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推广海报与文案
 */
public class GetPromoteMoneyResult extends BaseResults {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public static class DataBean implements Serializable {

        private String spreadImg;
        private String txtCopy;
        /**
         * Sizes arrive as text; a caller that needs numbers must parse them and handle "", since
         * Integer.parseInt("") throws NumberFormatException.
         */
        private String imgWidth;
        private String imgHigh;
        private String codeWidth;
        private String inWidth;
        private String inHigh;

        public String getSpreadImg() {
            return spreadImg == null ? "" : spreadImg;
        }

        public String getTxtCopy() {
            return txtCopy == null ? "" : txtCopy;
        }

        public String getImgWidth() {
            return imgWidth == null ? "" : imgWidth;
        }

        public String getImgHigh() {
            return imgHigh == null ? "" : imgHigh;
        }

        public String getCodeWidth() {
            return codeWidth == null ? "" : codeWidth;
        }

        public String getInWidth() {
            return inWidth == null ? "" : inWidth;
        }

        public String getInHigh() {
            return inHigh == null ? "" : inHigh;
        }
    }
}
