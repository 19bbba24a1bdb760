// Stand-in for loopeer's UpDownStackAnimatorAdapter (library not served): cards slide up or down to their new place.
package com.loopeer.cardstack;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class UpDownStackAnimatorAdapter extends AnimatorAdapter {

    public UpDownStackAnimatorAdapter(CardStackView cardStackView) {
        super(cardStackView);
    }

    @Override
    protected void itemMove(View card, int position, int fromTop, int toTop, int selectPosition) {
        // 从原位置滑到新位置：打开的卡片减速上移，其余的卡片上下平移
        card.animate().cancel();
        card.setTranslationY(fromTop - toTop + card.getTranslationY());
        card.animate()
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(position == selectPosition ? new DecelerateInterpolator() : new AccelerateDecelerateInterpolator())
                .start();
    }
}
