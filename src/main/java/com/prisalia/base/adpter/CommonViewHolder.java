/*
 * Inflates a list row layout once, stores itself as the row view's tag, and caches child views by
 * id so later binds skip findViewById. get reuses a recycled row only when that row was built from
 * the same layout id.
 */
package com.prisalia.base.adpter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表通用ViewHolder，按id缓存子view
 */
public class CommonViewHolder {

    final SparseArray<View> mViews = new SparseArray<>();
    final View mConvertView;
    final int mLayoutId;

    CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mLayoutId = layoutId;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 复用convertView(布局相同时)或新建
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof CommonViewHolder) {
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            // A recycled row from another layout, for example a divider row, is not reused; a new
            // holder is inflated instead.
            if (holder.mLayoutId == layoutId) {
                return holder;
            }
        }
        return new CommonViewHolder(context, parent, layoutId);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // An id that is not found is cached as null, so the search runs again on the next call
            // for that id.
            mViews.put(viewId, view);
        }
        return view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
