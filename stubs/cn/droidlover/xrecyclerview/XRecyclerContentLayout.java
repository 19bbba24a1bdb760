// Stand-in for XRecyclerView's XRecyclerContentLayout (library not served): an XRecyclerView under pull-to-refresh, switching with loading/empty/error views.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class XRecyclerContentLayout extends FrameLayout {

    private SwipeRefreshLayout swipeRefreshLayout;
    private XRecyclerView recyclerView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View shown;

    public XRecyclerContentLayout(Context context) {
        this(context, null);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new XRecyclerView(context);
        recyclerView.owner = this;
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.refresh();
            }
        });
        shown = swipeRefreshLayout;
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void loadingView(View view) {
        loadingView = replace(loadingView, view);
    }

    public void emptyView(View view) {
        emptyView = replace(emptyView, view);
    }

    public void errorView(View view) {
        errorView = replace(errorView, view);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showContent() {
        show(swipeRefreshLayout);
    }

    /**
     * The list shows itself as soon as its adapter holds rows.
     */
    void dataChanged(int count) {
        swipeRefreshLayout.setRefreshing(false);
        if (count > 0 && shown != swipeRefreshLayout) {
            showContent();
        }
    }

    private View replace(View old, View view) {
        if (old != null && old != view) {
            removeView(old);
        }
        if (view != null && view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (view != null) {
            boolean wasShown = old != null && shown == old;
            view.setVisibility(wasShown ? VISIBLE : GONE);
            if (wasShown) {
                shown = view;
            }
        } else if (old != null && shown == old) {
            showContent();
        }
        return view;
    }

    /**
     * Shows one of the views; a state with no view set leaves the list showing.
     */
    private void show(View view) {
        swipeRefreshLayout.setRefreshing(false);
        if (view == null) {
            view = swipeRefreshLayout;
        }
        swipeRefreshLayout.setVisibility(view == swipeRefreshLayout ? VISIBLE : GONE);
        for (View state : new View[]{loadingView, emptyView, errorView}) {
            if (state != null) {
                state.setVisibility(state == view ? VISIBLE : GONE);
            }
        }
        shown = view;
    }
}
