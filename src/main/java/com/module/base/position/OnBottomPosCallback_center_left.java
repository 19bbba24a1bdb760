/*
 * Places a tip below the highlighted target, with a left margin taken from the target's width and
 * the given right margin, and a top margin at the target's bottom edge plus offset.
 */
package com.module.base.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

public class OnBottomPosCallback_center_left extends OnBaseCallback {
    float offsetX;
    float offset;
    public OnBottomPosCallback_center_left (){

    }
    public OnBottomPosCallback_center_left (float offsetX,float offset){
        this.offsetX=offsetX;
        this.offset=offset;
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marinInfo) {
        float screenWidth = rectF.width();
        // Halves the width left after removing the right margin; for example, width 300 and right
        // margin 100 give a left margin of 100.
        float fromLeft = (screenWidth - rightMargin)/2;
        marinInfo.leftMargin=fromLeft;
        marinInfo.topMargin = rectF.top + rectF.height()+offset;
    }
}
