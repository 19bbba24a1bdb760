/*
 * Places a tip to the left of the highlighted target near its top: the right margin grows by the
 * target's width plus offset, and the top margin is the target's top minus offsetY.
 */
package com.module.base.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

public class OnLeftPosCallback extends OnBaseCallback {
    private float offset;
    private float offsetY;
    public  OnLeftPosCallback(){

    }
    public  OnLeftPosCallback(float offset,float offsetY){
        this.offset=offset;
        this.offsetY=offsetY;
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo){
        // Adding the full width clears the target horizontally; for example, margin 50, width 80
        // and offset 10 give a right margin of 140.
        marginInfo.rightMargin = rightMargin + rectF.width()+offset;
        marginInfo.topMargin = rectF.top-offsetY;
    }
}
