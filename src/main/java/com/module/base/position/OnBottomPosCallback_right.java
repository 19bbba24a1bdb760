/*
 * Places a tip below the highlighted target on its right side, widening the given right margin by
 * offsetX and setting the top margin to the target's bottom plus offset.
 */
package com.module.base.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

public class OnBottomPosCallback_right extends OnBaseCallback {
    float offsetX;
    float offset;
    public OnBottomPosCallback_right (){

    }
    public OnBottomPosCallback_right (float offsetX,float offset){
        this.offsetX=offsetX;
        this.offset=offset;
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        // Example: right margin 30 and offsetX 12 give 42, while a negative offsetX shrinks the
        // margin and moves the tip further right.
        marginInfo.rightMargin = rightMargin+offsetX;
        marginInfo.topMargin = rectF.top + rectF.height()+offset;
    }
}
