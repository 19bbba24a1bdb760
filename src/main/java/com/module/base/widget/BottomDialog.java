/*
 * Bottom sheet of choices. showAlert builds a new Dialog from dialog_bottom on each call and adds
 * one row per item, in list order. Each row dismisses the sheet and reports its position, while
 * the cancel row dismisses without a report. The window is then sized to full width at the bottom
 * and shown.
 */
package com.module.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.base.R;
import com.module.base.model.ChooseItem;

import java.util.List;

/**
 * Sheet at the bottom of the screen listing options and a 取消 row. A tap closes it and
 * reports the option's index (0 for the first item).
 */
public class BottomDialog {

    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    private final Context context;

    public BottomDialog(Context context) {
        this.context = context;
    }

    /**
     * Shows the options; title may be null for none.
     */
    public Dialog showAlert(String title, List<ChooseItem> items, final OnAlertSelectId listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_bottom, null);
        TextView titleView = (TextView) root.findViewById(R.id.bottom_dialog_title);
        LinearLayout itemsLayout = (LinearLayout) root.findViewById(R.id.bottom_dialog_items);
        TextView cancelView = (TextView) root.findViewById(R.id.bottom_dialog_cancel);

        if (title == null || title.length() == 0) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        // A null list leaves only the title and the cancel row.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Copied to a final local so each listener reports its own row; for example, the
                // third item reports 2.
                final int index = i;
                // Inflated with itemsLayout as parent so the row gets its layout params, but not
                // attached until addView.
                TextView item = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.item_bottom_dialog, itemsLayout, false);
                item.setText(items.get(i).getName());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the listener runs; with a null listener, rows
                        // only close the sheet.
                        dialog.dismiss();
                        if (listener != null) listener.onClick(index);
                    }
                });
                itemsLayout.addView(item);
            }
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        // Touching outside also closes it, again without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent window background so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        dialog.show();
        // Returned so the caller can dismiss it.
        return dialog;
    }
}
