/*
 * Places a tip below the highlighted target, aligned to its left edge: the left margin is the
 * target's left plus offsetX, and the top margin is the target's bottom plus offset.
 */
package com.module.base.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

public class OnBottomPosCallback_left extends OnBaseCallback {
    float offsetX;
    float offset;
    public OnBottomPosCallback_left (){

    }
    public OnBottomPosCallback_left (float offsetX,float offset){
        this.offsetX=offsetX;
        this.offset=offset;
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        // Example: target left 20 and offsetX 5 give a left margin of 25.
        marginInfo.leftMargin = rectF.left+offsetX;
        marginInfo.topMargin = rectF.top + rectF.height()+offset;
    }
}
