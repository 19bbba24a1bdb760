/*
 * Response model with one image path string, empty when missing; getData returns null without
 * data.
 */
package com.module.base.model.servicesmodels;

import java.io.Serializable;

public class GetTouxiangResult extends BaseResults {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String imgPath;

        public String getImgPath() {
            return imgPath == null ? "" : imgPath;
        }
    }
}
