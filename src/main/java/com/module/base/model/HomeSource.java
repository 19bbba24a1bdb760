/*
 * Mutable grid-item model holding an id, an image resource, text, a background resource, a
 * merchant level and an optional push list, each with a setter so items can be built in code.
 * String getters turn null into an empty string, while int fields default to 0 when never set.
 */
package com.module.base.model;

import com.module.base.model.servicesmodels.GetPayUpPushResult;

import java.io.Serializable;
import java.util.List;

/**
 * 首页、我的、课堂等宫格的一项：id 决定点击去向，图标、文字、背景色用于显示。
 */
public class HomeSource implements Serializable {

    private int id;
    private int imgRes;
    private String strRes;
    private int backRes;
    private String merchLevel;
    /**
     * The push list has a setter but no getter in this class, and it stays null unless setData is
     * called.
     */
    private List<GetPayUpPushResult.DataBean> data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getStrRes() {
        return strRes == null ? "" : strRes;
    }

    public void setStrRes(String strRes) {
        this.strRes = strRes;
    }

    public int getBackRes() {
        return backRes;
    }

    public void setBackRes(int backRes) {
        this.backRes = backRes;
    }

    public String getMerchLevel() {
        return merchLevel == null ? "" : merchLevel;
    }

    public void setMerchLevel(String merchLevel) {
        this.merchLevel = merchLevel;
    }

    /**
     * 升级代理的推送，只有"升级代理"一项带着。
     */
    public void setData(List<GetPayUpPushResult.DataBean> data) {
        // Stores the caller's list reference as is, so later changes to that list show through
        // this item.
        this.data = data;
    }
}
