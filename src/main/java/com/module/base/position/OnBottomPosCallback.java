/*
 * Places a tip below the highlighted target: the right margin is the given one minus offsetX, and
 * the top margin is the target's bottom edge plus offset.
 */
package com.module.base.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

public class OnBottomPosCallback extends OnBaseCallback {
    float offsetX;
    float offset;
    public OnBottomPosCallback (){

    }
    public OnBottomPosCallback (float offsetX,float offset){
        this.offsetX=offsetX;
        this.offset=offset;
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = rightMargin-offsetX;
        // Example: target top 100, height 40 and offset 10 give a top margin of 150, just under
        // the target.
        marginInfo.topMargin = rectF.top + rectF.height()+offset;
    }
}
