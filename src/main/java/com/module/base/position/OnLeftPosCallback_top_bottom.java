/*
 * Places a tip to the left of the highlighted target but below it: the right margin clears the
 * target's width plus offset, and the top margin starts at the target's bottom plus offsetY.
 */
package com.module.base.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

public class OnLeftPosCallback_top_bottom extends OnBaseCallback{
    private float offset;
    private float offsetY;
    public OnLeftPosCallback_top_bottom(){

    }
    public OnLeftPosCallback_top_bottom(float offset, float offsetY){
        this.offset=offset;
        this.offsetY=offsetY;
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo){
        marginInfo.rightMargin = rightMargin + rectF.width()+offset;
        // Example: target top 200, height 60 and offsetY 8 give a top margin of 268.
        marginInfo.topMargin = rectF.top+rectF.height()+offsetY;
    }
}
