/*
 * Binds QrCodeInputActivity's view fields and click handling in the Butter Knife style. The
 * constructor looks up each view in source and assigns it to the activity's fields. Four views
 * (three pay rows and btn_next) get debouncing listeners that forward to the activity's click
 * method. unbind clears the fields and listeners, and a second call throws.
 */
package com.module.base.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.base.R;
import com.xw.repo.XEditText;

/**
 * @包名 com.module.base.ui.activitys
 */

public class QrCodeInputActivity_ViewBinding<T extends QrCodeInputActivity> implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    protected T target;

    /**
     * The clickable views are kept here so unbind can remove their listeners; btn_next has no
     * activity field of its own.
     */
    private View yinlianPayView;
    private View zhifubaoPayView;
    private View weixinPayView;
    private View nextView;

    @UiThread
    public QrCodeInputActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or of the wrong type, using the
        // quoted description in its message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",
                TextView.class);

        target.input_number_et = Utils.findRequiredViewAsType(source, R.id.input_number_et,
                "field 'input_number_et'", XEditText.class);

        // The row is found once and then cast, so the same view object becomes both the field and
        // the click source.
        View view = Utils.findRequiredView(source, R.id.rl_yinlian_pay,
                "field 'rl_yinlian_pay' and method 'click'");
        target.rl_yinlian_pay = Utils.castView(view, R.id.rl_yinlian_pay,"field 'rl_yinlian_pay'", RelativeLayout.class);
        yinlianPayView = view;
        // The debouncing listener filters rapid repeat taps and passes the clicked view to click,
        // which picks its action by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The radio buttons are bound as fields only; their checked state is driven by
        // checkPayType when a row is clicked.
        target.rbYinLianPay = Utils.findRequiredViewAsType(source,R.id.radio_yinlian,"field 'rbYinLianPay'",RadioButton.class);
        view = Utils.findRequiredView(source, R.id.rl_zhifubao_pay,
                "field 'rl_zhifubao_pay' and method 'click'");
        target.rl_zhifubao_pay = Utils.castView(view, R.id.rl_zhifubao_pay,"field 'rl_zhifubao_pay'", RelativeLayout.class);
        zhifubaoPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.rbZhiFuBaoPay = Utils.findRequiredViewAsType(source,R.id.radio_zhifubao,"field 'rbZhiFuBaoPay'",RadioButton.class);
        view = Utils.findRequiredView(source, R.id.rl_weixin_pay,
                "field 'rl_weixin_pay' and method 'click'");
        target.rl_weixin_pay = Utils.castView(view, R.id.rl_weixin_pay,"field 'rl_weixin_pay'", RelativeLayout.class);
        weixinPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.rbWeiXinPay = Utils.findRequiredViewAsType(source,R.id.radio_weixin,"field 'rbWeiXinPay'",RadioButton.class);
        target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
        target.tv_chnlname = Utils.findRequiredViewAsType(source, R.id.tv_chnlname, "field 'tv_chnlname'", TextView.class);

        // btn_next is bound only for its click method, so it appears only in nextView.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'click'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.toolbar = null;
        target.title = null;
        target.input_number_et = null;
        target.rl_yinlian_pay = null;
        target.rbYinLianPay = null;
        target.rl_zhifubao_pay = null;
        target.rbZhiFuBaoPay = null;
        target.rl_weixin_pay = null;
        target.rbWeiXinPay = null;
        target.tv_fee = null;
        target.tv_chnlname = null;
        // Removing the listeners drops the views' references to the activity through those
        // listeners.
        yinlianPayView.setOnClickListener(null);
        yinlianPayView = null;
        zhifubaoPayView.setOnClickListener(null);
        zhifubaoPayView = null;
        weixinPayView.setOnClickListener(null);
        weixinPayView = null;
        nextView.setOnClickListener(null);
        nextView = null;

        this.target = null;
    }
}
