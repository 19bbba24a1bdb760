// Stand-in for loopeer's CardStackView (library not served): cards stacked with their headers showing; a tap opens one.
package com.loopeer.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub scrolls by extending ScrollView and placing the cards in an inner StackLayout.
 * loopeer's CardStackView differs: it is itself a ViewGroup that lays out the cards and does its
 * own scrolling, so code that treats this view as a ScrollView holds only for the stub.
 */
public class CardStackView extends ScrollView {

    public interface ItemExpendListener {
        void onItemExpend(boolean expend);
    }

    /** Makes and fills the card views; notifyDataSetChanged rebuilds the stack. */
    public static abstract class Adapter<VH extends ViewHolder> {
        private CardStackView mObserver;

        protected abstract VH onCreateView(ViewGroup parent, int viewType);

        protected abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mObserver != null) {
                mObserver.rebuild();
            }
        }
    }

    public static abstract class ViewHolder {
        public View itemView;

        public ViewHolder(View view) {
            itemView = view;
        }

        public Context getContext() {
            return itemView.getContext();
        }

        /** Called when this card opens (true) or closes (false). */
        public abstract void onItemExpand(boolean b);
    }

    private final StackLayout mStackLayout;
    private final List<ViewHolder> mViewHolders = new ArrayList<>();
    private Adapter mAdapter;
    private AnimatorAdapter mAnimatorAdapter;
    private ItemExpendListener mItemExpendListener;
    private int mSelectPosition = -1;
    private final int mOverlapGaps;
    private final int mOverlapGapsCollapse;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOverlapGaps = dp(48);
        mOverlapGapsCollapse = dp(20);
        mStackLayout = new StackLayout(context);
        addView(mStackLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mObserver = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mObserver = this;
        }
        rebuild();
    }

    public void setAnimatorAdapter(AnimatorAdapter animatorAdapter) {
        mAnimatorAdapter = animatorAdapter;
    }

    public void setItemExpendListener(ItemExpendListener itemExpendListener) {
        mItemExpendListener = itemExpendListener;
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        mStackLayout.removeAllViews();
        mViewHolders.clear();
        mSelectPosition = -1;
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            ViewHolder holder = mAdapter.onCreateView(mStackLayout, mAdapter.getItemViewType(i));
            mAdapter.onBindViewHolder(holder, i);
            final int position = i;
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(position);
                }
            });
            mViewHolders.add(holder);
            mStackLayout.addView(holder.itemView);
        }
    }

    /** Opens the card, or closes it when it is the open one. */
    public void performItemClick(int position) {
        if (position < 0 || position >= mViewHolders.size()) {
            return;
        }
        boolean expend;
        if (mSelectPosition == position) {
            mSelectPosition = -1;
            mViewHolders.get(position).onItemExpand(false);
            expend = false;
        } else {
            if (mSelectPosition >= 0) {
                mViewHolders.get(mSelectPosition).onItemExpand(false);
            }
            mSelectPosition = position;
            mViewHolders.get(position).onItemExpand(true);
            expend = true;
            scrollTo(0, 0);
        }
        mStackLayout.animateNextLayout = mAnimatorAdapter != null;
        mStackLayout.requestLayout();
        if (mItemExpendListener != null) {
            mItemExpendListener.onItemExpend(expend);
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Lays the cards out: closed, each a gap below the previous; open, the card on top and the rest under it. */
    private class StackLayout extends ViewGroup {
        boolean animateNextLayout;

        StackLayout(Context context) {
            super(context);
            setClipChildren(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int bottom = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int childHeightSpec = lp != null && lp.height >= 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidthSpec, childHeightSpec);
            }
            int[] tops = tops();
            for (int i = 0; i < getChildCount(); i++) {
                bottom = Math.max(bottom, tops[i] + getChildAt(i).getMeasuredHeight());
            }
            setMeasuredDimension(width, bottom + getPaddingTop() + getPaddingBottom());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int[] tops = tops();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int oldTop = child.getTop();
                boolean laidOut = child.getWidth() > 0;
                int top = getPaddingTop() + tops[i];
                child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                if (animateNextLayout && laidOut && oldTop != top) {
                    mAnimatorAdapter.itemMove(child, i, oldTop, top, mSelectPosition);
                }
            }
            animateNextLayout = false;
        }

        private int[] tops() {
            int n = getChildCount();
            int[] tops = new int[n];
            if (mSelectPosition < 0 || mSelectPosition >= n) {
                for (int i = 0; i < n; i++) {
                    tops[i] = i * mOverlapGaps;
                }
            } else {
                tops[mSelectPosition] = 0;
                int next = getChildAt(mSelectPosition).getMeasuredHeight();
                for (int i = 0; i < n; i++) {
                    if (i != mSelectPosition) {
                        tops[i] = next;
                        next += mOverlapGapsCollapse;
                    }
                }
            }
            return tops;
        }
    }
}
