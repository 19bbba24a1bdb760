/*
 * Connects BindCreditCardActivity's annotated fields to views found under the source view, and
 * routes clicks on the confirm and code buttons to the activity's click method. The constructor
 * looks up each required view by id and type and keeps the two clickable views in fields so unbind
 * can detach their listeners. unbind nulls every field and the target, and a second call throws
 * IllegalStateException.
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

import com.module.base.R;
import com.module.base.widget.StateButton;
import com.xw.repo.XEditText;

public class BindCreditCardActivity_ViewBinding<T extends BindCreditCardActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The confirm button, kept only so unbind can remove its listener.
   */
  private View view2131494384;

  /**
   * The code button, kept for the same reason.
   */
  private View view2131493072;

  @UiThread
  public BindCreditCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws if a required view is missing or has the wrong type, so the layout must
    // contain every one of these ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", XEditText.class);
    target.edt_idcard = Utils.findRequiredViewAsType(source, R.id.edt_idcard, "field 'edt_idcard'", XEditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", XEditText.class);
    target.edt_bankCode = Utils.findRequiredViewAsType(source, R.id.edt_bankCode, "field 'edt_bankCode'", XEditText.class);
    target.edt_cvn2 = Utils.findRequiredViewAsType(source, R.id.edt_cvn2, "field 'edt_cvn2'", XEditText.class);
    target.edt_validity = Utils.findRequiredViewAsType(source, R.id.edt_validity, "field 'edt_validity'", XEditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", XEditText.class);
    // The view is fetched as a plain View first so the same instance can be cast into the field
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.uldata_confirm_bt, "field 'uldata_confirm_bt' and method 'click'");
    target.uldata_confirm_bt = Utils.castView(view, R.id.uldata_confirm_bt, "field 'uldata_confirm_bt'", StateButton.class);
    view2131494384 = view;
    // The debouncing listener ignores taps that arrive in quick succession, so one tap does not
    // trigger click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'click'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", StateButton.class);
    view2131493072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the null check and the clearing below work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.title = null;
    target.edt_name = null;
    target.edt_idcard = null;
    target.edt_phone = null;
    target.edt_bankCode = null;
    target.edt_cvn2 = null;
    target.edt_validity = null;
    target.edt_code = null;
    target.uldata_confirm_bt = null;
    target.btn_code = null;

    // The anonymous listeners refer to target, so removing them stops the views from keeping the
    // activity alive.
    view2131494384.setOnClickListener(null);
    view2131494384 = null;
    view2131493072.setOnClickListener(null);
    view2131493072 = null;

    this.target = null;
  }
}
