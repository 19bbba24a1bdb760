/*
 * Connects a LoginActivity's view fields to the views under a source view and routes clicks on
 * three of them to the activity's onClick. The constructor finds each view by id, casts it to the
 * field's type and sets it on the target. unbind later clears those fields and listeners and drops
 * the target, so it may run only once per binding.
 */
package com.telnolio.fmys.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.telnolio.fmys.R;
import com.module.base.widget.StateButton;
import com.xw.repo.XEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here is how unbind detects a second
   * call.
   */
  protected T target;

  /**
   * The click-wired views are kept apart from the target's fields so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View loginBtView;

  private View loginFindPwdTvView;

  private View loginHelpTvView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent from source or the view has another type. A
    // layout missing any of these views therefore fails at bind time instead of leaving a null
    // field.
    target.loginMerchidEt = Utils.findRequiredViewAsType(source, R.id.login_merchid_et, "field 'loginMerchidEt'", XEditText.class);
    target.loginPswEt = Utils.findRequiredViewAsType(source, R.id.login_psw_et, "field 'loginPswEt'", XEditText.class);
    target.loginRememberCb = Utils.findRequiredViewAsType(source, R.id.login_remember_cb, "field 'loginRememberCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'loginBt' and method 'onClick'");
    target.loginBt = Utils.castView(view, R.id.login_bt, "field 'loginBt'", StateButton.class);
    loginBtView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap reaches onClick once. The button and both text links share this one target
    // method, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_find_pwd_tv, "field 'loginFindPwdTv' and method 'onClick'");
    target.loginFindPwdTv = Utils.castView(view, R.id.login_find_pwd_tv, "field 'loginFindPwdTv'", TextView.class);
    loginFindPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginRegiestTv = Utils.findRequiredViewAsType(source, R.id.login_regiest_tv, "field 'loginRegiestTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_help_tv, "field 'loginHelpTv' and method 'onClick'");
    target.loginHelpTv = Utils.castView(view, R.id.login_help_tv, "field 'loginHelpTv'", TextView.class);
    loginHelpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.login_convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws IllegalStateException before touching the view
    // fields below, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginMerchidEt = null;
    target.loginPswEt = null;
    target.loginRememberCb = null;
    target.loginBt = null;
    target.loginFindPwdTv = null;
    target.loginRegiestTv = null;
    target.loginHelpTv = null;
    target.convenientBanner = null;

    loginBtView.setOnClickListener(null);
    loginBtView = null;
    loginFindPwdTvView.setOnClickListener(null);
    loginFindPwdTvView = null;
    loginHelpTvView.setOnClickListener(null);
    loginHelpTvView = null;

    this.target = null;
  }
}
