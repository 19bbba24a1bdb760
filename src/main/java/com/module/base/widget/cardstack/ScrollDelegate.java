/*
 * Lets callers read and set a scroll offset on whatever implements it.
 */
package com.module.base.widget.cardstack;

public interface ScrollDelegate {
    void setViewScrollX(final int x);

    void setViewScrollY(final int y);

    int getViewScrollX();

    int getViewScrollY();

    void scrollViewTo(final int x, final int y);
}
