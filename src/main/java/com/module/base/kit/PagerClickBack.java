/*
 * Callback that reports the int position of a clicked pager item.
 */
package com.module.base.kit;

public interface PagerClickBack {
    void OnClickBack(int pos);
}
