// Part of the android-pickers stand-in: one column of the address picker, a list with the chosen row highlighted.
package cn.addapp.pickers.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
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
    int selectedColor = 0xFF0288ce;
    int unSelectedColor = 0xFF999999;
    float textSize = 16;
    int lineColor = 0xFF83cde6;
    float lineRatio;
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
            tv.setTextColor(position == selected ? selectedColor : unSelectedColor);
            return tv;
        }
    };

    WheelList(Context context) {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setAdapter(adapter);
        // Only a tapped row becomes the choice and reaches onPickListener; scrolling changes
        // nothing, unlike the library's wheel, where the row that stops in the middle is chosen.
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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 分割线两端各留 ratio/2 的空白
        int inset = (int) (w * lineRatio / 2);
        // A line is drawn between every pair of rows, where the library's wheel draws lines only
        // around the middle row.
        setDivider(new InsetDrawable(new ColorDrawable(lineColor), inset, 0, inset, 0));
        setDividerHeight(1);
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
