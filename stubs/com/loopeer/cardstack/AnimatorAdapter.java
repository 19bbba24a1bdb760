// Stand-in for loopeer's AnimatorAdapter (library not served): how CardStackView's cards move when one opens or closes.
package com.loopeer.cardstack;

import android.view.View;

public abstract class AnimatorAdapter {
    protected static final int ANIMATION_DURATION = 400;
    protected final CardStackView mCardStackView;

    public AnimatorAdapter(CardStackView cardStackView) {
        mCardStackView = cardStackView;
    }

    /** card was laid out from fromTop to toTop; selectPosition is the open card or -1. */
    protected abstract void itemMove(View card, int position, int fromTop, int toTop, int selectPosition);
}
