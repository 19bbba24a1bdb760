// Stand-in for ConvenientBanner 2.0.x (library not served): a ViewPager banner with dots, looping and auto-turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    /** Pages in loop mode: the data repeated this many times, starting in the middle. */
    private static final int LOOP_TIMES = 200;

    private final List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private final BannerPager viewPager;
    private final LinearLayout loPageTurningPoint;
    private final List<ImageView> mPointViews = new ArrayList<>();
    private int[] pageIndicatorId;
    private OnItemClickListener onItemClickListener;

    private boolean canLoop = true;
    private boolean canTurn;      // auto-turning wanted
    private boolean turning;      // auto-turning running
    private long autoTurningTime;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || viewPager.getAdapter() == null) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next < viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(next, true);
            }
            handler.postDelayed(adSwitchTask, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    /**
     * The layout's canLoop attribute is not read in this stub, so looping stays on until
     * setCanLoop(false) is called; the library reads canLoop from the layout's attributes.
     */
    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(loPageTurningPoint, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(firstItem(), false);
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /** @param page_indicatorId {normal dot, focused dot} */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        pageIndicatorId = page_indicatorId;
        loPageTurningPoint.removeAllViews();
        mPointViews.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(dp(5), 0, dp(5), 0);
            loPageTurningPoint.addView(point);
            mPointViews.add(point);
        }
        updateIndicator();
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        if (turning) {
            stopTurning();
        }
        canTurn = true;
        turning = true;
        this.autoTurningTime = autoTurningTime;
        handler.postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        canTurn = false;
        handler.removeCallbacks(adSwitchTask);
    }

    public void setCanLoop(boolean canLoop) {
        int current = getCurrentItem();
        this.canLoop = canLoop;
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setCurrentItem(firstItem() + current, false);
        }
    }

    public void setManualPageable(boolean manualPageable) {
        viewPager.canScroll = manualPageable;
    }

    /** The data index of the page shown. */
    public int getCurrentItem() {
        return mDatas.isEmpty() ? 0 : viewPager.getCurrentItem() % mDatas.size();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停轮播，抬起后继续
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && turning) {
            turning = false;
            handler.removeCallbacks(adSwitchTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && canTurn && !turning) {
            startTurning(autoTurningTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(adSwitchTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            handler.removeCallbacks(adSwitchTask);
            handler.postDelayed(adSwitchTask, autoTurningTime);
        }
    }

    private boolean looping() {
        return canLoop && mDatas.size() > 1;
    }

    private int firstItem() {
        return looping() ? mDatas.size() * (LOOP_TIMES / 2) : 0;
    }

    private void updateIndicator() {
        if (pageIndicatorId == null || pageIndicatorId.length < 2) {
            return;
        }
        int current = getCurrentItem();
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(i == current ? pageIndicatorId[1] : pageIndicatorId[0]);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? mDatas.size() * LOOP_TIMES : mDatas.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % mDatas.size();
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), realPosition, mDatas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /** ViewPager whose swiping can be turned off. */
    private static class BannerPager extends ViewPager {
        boolean canScroll = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
