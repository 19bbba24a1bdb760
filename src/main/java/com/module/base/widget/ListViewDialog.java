package com.module.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A dialog holding a single ListView; a tap on a row is passed to the listener and closes it.
 */
public class ListViewDialog extends Dialog {

    public ListViewDialog(Context context, ListAdapter adapter, final AdapterView.OnItemClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                dismiss();
                if (listener != null) listener.onItemClick(parent, view, position, id);
            }
        });
        setContentView(listView);
    }
}
