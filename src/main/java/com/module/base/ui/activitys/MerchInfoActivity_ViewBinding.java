/*
 * Binds a MerchInfoActivity's view fields to the views with matching ids inside a source view.
 * This includes a XStateController and a btn_uqdate view whose clicks go to target.onClick. unbind
 * releases them all. The constructor runs first, on the UI thread. unbind may then run only once,
 * because it nulls target and a second call throws IllegalStateException.
 */
package com.module.base.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.module.base.R;

public class MerchInfoActivity_ViewBinding<T extends MerchInfoActivity> implements Unbinder {
  /**
   * Kept so unbind can null the same fields; null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The btn_uqdate view, held again here so unbind can still detach its listener after the
   * target's field is nulled.
   */
  private View view2131493094;

  @UiThread
  public MerchInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another class. The message names
    // the field, so a layout missing one of these ids fails at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.merchinfoNameTv = Utils.findRequiredViewAsType(source, R.id.merchinfo_name_tv, "field 'merchinfoNameTv'", TextView.class);
    target.merchinfoCJidtvTv = Utils.findRequiredViewAsType(source, R.id.merchinfo_cjid_tv, "field 'merchinfoCJidtvTv'", TextView.class);
    target.merchinfoStatusTv = Utils.findRequiredViewAsType(source, R.id.merchinfo_status_tv, "field 'merchinfoStatusTv'", TextView.class);
    target.merchinfoIdcardTv = Utils.findRequiredViewAsType(source, R.id.merchinfo_idcard_tv, "field 'merchinfoIdcardTv'", TextView.class);
    target.merchinfoPhoneTv = Utils.findRequiredViewAsType(source, R.id.merchinfo_phone_tv, "field 'merchinfoPhoneTv'", TextView.class);
    target.merchinfoAcctnoTv = Utils.findRequiredViewAsType(source, R.id.merchinfo_acctno_tv, "field 'merchinfoAcctnoTv'", TextView.class);
    target.merchinfoAcctbankTv = Utils.findRequiredViewAsType(source, R.id.merchinfo_acctbank_tv, "field 'merchinfoAcctbankTv'", TextView.class);
    target.merchinfoAcctnameTv = Utils.findRequiredViewAsType(source, R.id.merchinfo_acctname_tv, "field 'merchinfoAcctnameTv'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // A single lookup serves both the field and the click listener. castView then checks that the
    // view is a TextView before assigning it.
    view2131493094 = Utils.findRequiredView(source, R.id.btn_uqdate, "field 'btn_uqdate' and method 'onClick'");
    target.btn_uqdate = Utils.castView(view2131493094, R.id.btn_uqdate, "field 'btn_uqdate'", TextView.class);
    // The debouncing listener ignores a repeated click that arrives before it re-enables itself,
    // so a fast double tap reaches onClick once.
    view2131493094.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.controller = Utils.findRequiredViewAsType(source, R.id.merchinfo_controller, "field 'controller'", XStateController.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.toolbar = null;
    target.merchinfoNameTv = null;
    target.merchinfoCJidtvTv = null;
    target.merchinfoStatusTv = null;
    target.merchinfoIdcardTv = null;
    target.merchinfoPhoneTv = null;
    target.merchinfoAcctnoTv = null;
    target.merchinfoAcctbankTv = null;
    target.merchinfoAcctnameTv = null;
    target.tv_remark = null;
    target.btn_uqdate = null;
    target.controller = null;

    // Clearing the listener drops the anonymous class holding the final target reference, so the
    // activity is no longer reachable from the button.
    view2131493094.setOnClickListener(null);
    view2131493094 = null;

    this.target = null;
  }
}
