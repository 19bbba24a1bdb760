/*
 * Paints a divider after every visible child of a RecyclerView: below each row in a vertical list,
 * or to the right of each column in a horizontal one. The constructor takes the divider from the
 * theme's listDivider attribute, or a 1px grey fallback, and fixes the orientation. getItemOffsets
 * reserves a gap the size of the divider after each item, and onDraw then paints the divider into
 * exactly that gap, so both must read the same mDivider size.
 */
package com.module.base.kit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the rows of a list, vertical (rows) or horizontal
 * (columns) like LinearLayoutManager's orientation constants.
 */
public class DividerListItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Equal to LinearLayoutManager's own constants, so a layout manager's orientation value can be
     * passed in directly.
     */
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int mOrientation;

    public DividerListItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // The TypedArray is recycled right after reading index 0; getDrawable gives null when the
        // theme defines no listDivider.
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider == null) {
            // 1px light grey when the theme has no divider
            mDivider = new ColorDrawable(0xFFE5E5E5) {
                // A plain ColorDrawable reports an intrinsic size of -1, which would give a
                // negative gap and empty bounds, so both sizes are forced to 1 pixel.
                @Override
                public int getIntrinsicHeight() {
                    return 1;
                }

                @Override
                public int getIntrinsicWidth() {
                    return 1;
                }
            };
        }
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Any value other than the two constants is rejected, which keeps the two-way branches in
        // onDraw and getItemOffsets complete.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin: a child ending at y=200 with
            // bottomMargin 10 gets the 1px fallback from 210 to 211.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
