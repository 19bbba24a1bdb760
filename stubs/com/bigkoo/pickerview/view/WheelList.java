// Part of the Android-PickerView stand-in: one column of the picker, a list with the chosen row highlighted.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class WheelList extends ListView {
    interface OnPickListener {
        void onPick(int index);
    }

    private final List<String> items = new ArrayList<>();
    private int selected;
    private final int centerColor;
    private final float textSize;
    OnPickListener onPickListener;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            tv.setPadding(pad / 2, pad, pad / 2, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setText(items.get(position));
            tv.setTextColor(position == selected ? centerColor : 0xFFa8a8a8);
            return tv;
        }
    };

    WheelList(Context context, int dividerColor, int centerColor, float textSize) {
        super(context);
        this.centerColor = centerColor;
        this.textSize = textSize;
        setDivider(new ColorDrawable(dividerColor));
        setDividerHeight(1);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setAdapter(adapter);
        // In this stub a row is chosen only by tapping it. The library's wheel picks whichever
        // item comes to rest in the centre after a scroll.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                if (onPickListener != null) {
                    onPickListener.onPick(position);
                }
            }
        });
    }

    void setItems(List<String> list, int selectedIndex) {
        items.clear();
        items.addAll(list);
        setSelectedIndex(selectedIndex);
    }

    void setSelectedIndex(int index) {
        selected = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        setItemChecked(selected, true);
        adapter.notifyDataSetChanged();
        setSelection(Math.max(0, selected - 2));
    }

    int getSelectedIndex() {
        return selected;
    }
}
