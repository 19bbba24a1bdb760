/*
 * Places a tip above the highlighted target on its right side: the right margin is the given one
 * plus offsetX, and the bottom margin lifts the tip over the target's height plus offset.
 */
package com.module.base.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

public class OnTopPosCallback_right extends OnBaseCallback {
    float offsetX;
    float offset;
    public OnTopPosCallback_right (){

    }
    public OnTopPosCallback_right (float offsetX,float offset){
        this.offsetX=offsetX;
        this.offset=offset;
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = rightMargin+offsetX;
        // Example: height 40, bottom margin 300 and offset 10 give a bottom margin of 350.
        marginInfo.bottomMargin =   rectF.height() + bottomMargin+offset;
    }
}
