// Stand-in for loopeer's StackAdapter (library not served): a CardStackView adapter over a list of T.
package com.loopeer.cardstack;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class StackAdapter<T> extends CardStackView.Adapter<CardStackView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<T> mData = new ArrayList<>();

    public StackAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** Replaces the cards with data. */
    public void updateData(List<T> data) {
        setData(data);
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    protected void onBindViewHolder(CardStackView.ViewHolder holder, int position) {
        bindView(getItem(position), position, holder);
    }

    public abstract void bindView(T data, int position, CardStackView.ViewHolder holder);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }
}
