/*
 * Binds the views of a transaction-detail screen to fields of its activity and routes clicks on
 * two of them to the activity's onClick, following ButterKnife's Unbinder contract. The
 * constructor finds each view by resource id inside the source view, casts it to the field's type
 * and stores it on the target. unbind later nulls each of those fields and detaches both
 * listeners. The constructor must run before unbind, and unbind may run only once, because a
 * second call finds the target cleared and throws.
 */
package com.module.base.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.base.R;
import com.module.base.widget.StateButton;

/**
 * The type parameter lets a subclass of TransDetailActivity use this binding, since only the base
 * type's fields and onClick are touched.
 */
public class TransDetailActivity_ViewBinding<T extends TransDetailActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the fields; null here means the bindings were already cleared.
     */
    protected T target;

    /**
     * The two clickable views are also held here, so unbind can still remove their listeners after
     * the target's fields are nulled.
     */
    private View btnTransDetailConfirmView;
    private View ivKfView;

    @UiThread
    public TransDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from source or the view is not of the
        // stated class; the quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.transdetailMerchidTv = Utils.findRequiredViewAsType(source, R.id.transdetail_merchid_tv, "field 'transdetailMerchidTv'", EditText.class);
        target.transdetailOrderidTv = Utils.findRequiredViewAsType(source, R.id.transdetail_orderid_tv, "field 'transdetailOrderidTv'", EditText.class);
        target.transdetailAcctnoTv = Utils.findRequiredViewAsType(source, R.id.transdetail_acctno_tv, "field 'transdetailAcctnoTv'", TextView.class);
        target.transdetailTypeTv = Utils.findRequiredViewAsType(source, R.id.transdetail_type_tv, "field 'transdetailTypeTv'", TextView.class);
        target.transdetailStateTv = Utils.findRequiredViewAsType(source, R.id.transdetail_state_tv, "field 'transdetailStateTv'", TextView.class);
        target.transdetailTimeTv = Utils.findRequiredViewAsType(source, R.id.transdetail_time_tv, "field 'transdetailTimeTv'", TextView.class);
        target.transdetailAmtTv = Utils.findRequiredViewAsType(source, R.id.transdetail_amt_tv, "field 'transdetailAmtTv'", TextView.class);
        target.transdetailFeeTv = Utils.findRequiredViewAsType(source, R.id.transdetail_fee_tv, "field 'transdetailFeeTv'", TextView.class);
        target.tv_monetary_unit_fee = Utils.findRequiredViewAsType(source, R.id.tv_monetary_unit_fee, "field 'tv_monetary_unit_fee'", TextView.class);
        target.tv_monetary_unit_amt = Utils.findRequiredViewAsType(source, R.id.tv_monetary_unit_amt, "field 'tv_monetary_unit_amt'", TextView.class);
        target.ll_fee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'll_fee'", LinearLayout.class);
        View view;
        // The lookup and the cast are separate steps so the same view can be stored as a
        // StateButton and also receive a listener.
        view = Utils.findRequiredView(source, R.id.btn_trans_detail_confirm, "field 'btn_trans_detail_confirm' and method 'onClick'");
        target.btn_trans_detail_confirm = Utils.castView(view, R.id.btn_trans_detail_confirm, "field 'btn_trans_detail_confirm'", StateButton.class);
        btnTransDetailConfirmView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both clickable views call the same onClick, which gets the clicked view and must
                // tell them apart itself, for example by id.
                target.onClick(p0);
            }
        });
        target.jyje_ll = Utils.findRequiredViewAsType(source, R.id.jyje_ll, "field 'jyje_ll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_kf, "field 'iv_kf' and method 'onClick'");
        target.iv_kf = Utils.castView(view, R.id.iv_kf, "field 'iv_kf'", ImageView.class);
        ivKfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the null check and the clearing below use one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.toolbar = null;
        target.textView2 = null;
        target.transdetailMerchidTv = null;
        target.transdetailOrderidTv = null;
        target.transdetailAcctnoTv = null;
        target.transdetailTypeTv = null;
        target.transdetailStateTv = null;
        target.transdetailTimeTv = null;
        target.transdetailAmtTv = null;
        target.transdetailFeeTv = null;
        target.tv_monetary_unit_fee = null;
        target.tv_monetary_unit_amt = null;
        target.ll_fee = null;
        target.btn_trans_detail_confirm = null;
        target.jyje_ll = null;
        target.iv_kf = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        btnTransDetailConfirmView.setOnClickListener(null);
        btnTransDetailConfirmView = null;
        ivKfView.setOnClickListener(null);
        ivKfView = null;

        // Cleared last, so any later unbind call hits the check above and throws.
        this.target = null;
    }
}
