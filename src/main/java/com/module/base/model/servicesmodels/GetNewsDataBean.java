/*
 * Adds an int color to the announcement fields; the no-argument constructor leaves color at 0, so
 * a bean built without it reports 0.
 */
package com.module.base.model.servicesmodels;

/**
 * 一条消息。与系统公告同样的字段，详情页按 GetNPSMessageResult.DataBean 读取；
 * 公告卡片只用到背景色。
 */
public class GetNewsDataBean extends GetNPSMessageResult.DataBean {

    private int color;

    public GetNewsDataBean() {
    }

    public GetNewsDataBean(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
