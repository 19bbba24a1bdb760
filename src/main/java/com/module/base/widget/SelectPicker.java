/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists bank cards and passes
 * the tapped card to a ResultHandler. The constructor builds the dialog window first, because
 * initView looks up views inside its content. A footer row opens card binding and closes both the
 * dialog and the host activity.
 */
package com.module.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.module.base.R;
import com.module.base.adapter.PickerAdapter;
import com.module.base.kit.DividerListItemDecoration;
import com.module.base.model.servicesmodels.GetBankCardsResult;
import com.module.base.ui.activitys.BindCreditCardActivity;

import java.util.List;

public class SelectPicker {

    private Dialog selectDialog;
    private Context context;
    private Activity activity;
    private PickerAdapter adapter;
    private ResultHandler handler;
    private XRecyclerView picker_recyclerView;
    private List<GetBankCardsResult.DataBean> mLists;

    /**
     * The context must be an Activity or the cast throws ClassCastException. It is kept as a
     * Context for inflation and resources, and as an Activity for navigation and finish().
     */
    public SelectPicker(Context context, List<GetBankCardsResult.DataBean> item, ResultHandler resultHandler) {
        this.activity = (Activity) context;
        this.context = context;
        this.handler = resultHandler;
        this.mLists = item;
        initDialog();
        initView();
    }

    private void initDialog() {
        if (selectDialog == null) {
            selectDialog = new Dialog(context, R.style.TimePickerDialog);
            selectDialog.setCancelable(true);
            selectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            selectDialog.setContentView(R.layout.popup_picker);
            Window window = selectDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);

            // Reads the display width in pixels and writes it into the window's layout params so
            // the sheet spans the screen.
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }
    }

    private void initView() {
        selectDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.dismiss();
            }
        });
        // Inflated with no parent, so its root layout params apply only once the recycler adds it
        // as a footer.
        View bindCardFooter = LayoutInflater.from(context).inflate(R.layout.bind_card_view, null);
        bindCardFooter.findViewById(R.id.ll_addbank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the host activity finishes, so it is not left
                // attached to a window being torn down.
                Router.newIntent(activity).to(BindCreditCardActivity.class).launch();
                selectDialog.dismiss();
                activity.finish();
            }
        });
        picker_recyclerView = (XRecyclerView) selectDialog.findViewById(R.id.picker_recyclerView);
        picker_recyclerView.setLayoutManager(new LinearLayoutManager(context));
        picker_recyclerView.addItemDecoration(new DividerListItemDecoration(context, DividerListItemDecoration.VERTICAL_LIST));
        if (adapter == null) {
            adapter = new PickerAdapter(context);
            // The tapped card reaches the caller before the dialog closes. Closing with the button
            // or back key reports nothing.
            adapter.setRecItemClick(new RecyclerItemCallback<GetBankCardsResult.DataBean, PickerAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, GetBankCardsResult.DataBean model, int tag, PickerAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    handler.handle(model);
                    selectDialog.dismiss();
                }
            });
        }
        adapter.setData(mLists);
        picker_recyclerView.setAdapter(adapter);
        // Added after the adapter is set, so the add-card row sits below the cards.
        picker_recyclerView.addFooterView(bindCardFooter);
    }

    public void show() {
        if (selectDialog != null) {
            // Outside taps no longer close the picker, but the back key still does, because
            // setCancelable(true) was set when the dialog was built.
            selectDialog.setCanceledOnTouchOutside(false);
            selectDialog.show();
        }
    }

    /**
     * Receives the single card the user tapped.
     */
    public interface ResultHandler {
        void handle(GetBankCardsResult.DataBean model);
    }
}
