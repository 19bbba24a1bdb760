/*
 * Places a tip above the highlighted target, aligned to its left edge plus offsetX, by setting a
 * bottom margin rather than a top margin.
 */
package com.module.base.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

public class OnTopPosCallback_left extends OnBaseCallback {
    float offsetX;
    float offset;
    public OnTopPosCallback_left (){

    }
    public OnTopPosCallback_left (float offsetX,float offset){
        this.offsetX=offsetX;
        this.offset=offset;
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.left+offsetX;
        // The tip sits above the target's height plus offset; for example, height 40, bottom
        // margin 300 and offset 10 give 350.
        marginInfo.bottomMargin =   rectF.height() + bottomMargin+offset;
    }
}
