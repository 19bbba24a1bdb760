/*
 * Butter Knife binding for RedPackRecordActivity. The constructor looks up each required view in
 * source and assigns it to the activity's package-visible fields. It routes the back and withdraw
 * views through debouncing listeners to the activity's click method. unbind reverses this: it
 * nulls the fields, removes both listeners and drops the target. A second unbind throws
 * IllegalStateException.
 */
package com.module.base.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.module.base.R;

public class RedPackRecordActivity_ViewBinding<T extends RedPackRecordActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View ivBackView;

  private View tvWithdrawView;

  @UiThread
  public RedPackRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.receiveNum = Utils.findRequiredViewAsType(source, R.id.tv_receive_number, "field 'receiveNum'", TextView.class);
    target.redPacketAmt = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_amt, "field 'redPacketAmt'", TextView.class);
    target.tv_avlamt = Utils.findRequiredViewAsType(source, R.id.tv_avlamt, "field 'tv_avlamt'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.redpacket_recyclerView, "field 'contentLayout'", XRecyclerContentLayout.class);
    // findRequiredView fails if the id is missing from source, naming the bound method in its
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'click'");
    tvWithdrawView = view;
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
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_logo = null;
    target.receiveNum = null;
    target.redPacketAmt = null;
    target.tv_avlamt = null;
    target.contentLayout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;

    this.target = null;
  }
}
