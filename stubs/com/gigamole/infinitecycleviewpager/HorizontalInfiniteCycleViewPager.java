// Stand-in for InfiniteCycleViewPager (library not served): a ViewPager that pages round and round its adapter's items.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HorizontalInfiniteCycleViewPager extends ViewPager {
    /** Pages offered per real item when cycling; the pager starts in the middle. */
    private static final int CYCLES = 1000;
    /** Fewer items than this page normally, as the library does. */
    private static final int MIN_CYCLE_COUNT = 3;

    private PagerAdapter mRealAdapter;

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    /**
     * This stub reads none of the layout's icvp_* attributes, such as the page scales and the
     * scroll duration, and it shows pages flat. The library reads those attributes and scales the
     * pages on either side of the centre one.
     */
    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mRealAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        super.setAdapter(new CycleAdapter(adapter));
        super.setCurrentItem(middle(), false);
    }

    /** item is an index into the real adapter; moves to the nearest page showing it. */
    @Override
    public void setCurrentItem(int item) {
        int count = realCount();
        if (count < MIN_CYCLE_COUNT || count == 0) {
            super.setCurrentItem(item);
            return;
        }
        int current = getCurrentItem();
        int delta = ((item - current % count) % count + count) % count;
        if (delta > count / 2) {
            delta -= count;
        }
        super.setCurrentItem(current + delta);
    }

    /** The real adapter's index of the page shown. */
    public int getRealItem() {
        int count = realCount();
        return count == 0 ? 0 : getCurrentItem() % count;
    }

    private int realCount() {
        return mRealAdapter == null ? 0 : mRealAdapter.getCount();
    }

    private int middle() {
        int count = realCount();
        return count < MIN_CYCLE_COUNT ? 0 : count * (CYCLES / 2);
    }

    /** Repeats the real adapter's pages CYCLES times. */
    private static class CycleAdapter extends PagerAdapter {
        private final PagerAdapter real;

        CycleAdapter(PagerAdapter real) {
            this.real = real;
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private int realPosition(int position) {
            return position % real.getCount();
        }

        @Override
        public int getCount() {
            int count = real.getCount();
            return count < MIN_CYCLE_COUNT ? count : count * CYCLES;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return real.instantiateItem(container, realPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            real.destroyItem(container, realPosition(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return real.getItemPosition(object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            real.setPrimaryItem(container, realPosition(position), object);
        }

        @Override
        public float getPageWidth(int position) {
            return real.getPageWidth(realPosition(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return real.getPageTitle(realPosition(position));
        }

        @Override
        public Parcelable saveState() {
            return real.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            real.restoreState(state, loader);
        }
    }
}
