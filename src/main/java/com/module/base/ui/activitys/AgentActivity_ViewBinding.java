/*
 * Connects the views of AgentActivity's layout to that activity's fields and routes taps on six of
 * those views to its click(View) method. The constructor looks up each view by id in the given
 * root view, casts it to the field's type and stores it on the target. For each clickable view it
 * keeps the view in a private field so that unbind() can later detach the listener. unbind() must
 * be called at most once after construction: it clears every target field and listener, and a
 * second call throws.
 */
package com.module.base.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.module.base.R;
import com.module.base.widget.CircleImageView;
import com.module.base.widget.CircleProgress;
import com.module.base.widget.StateButton;

/**
 * T is the activity type whose fields are filled in; target stays non-null only between
 * construction and unbind().
 */
public class AgentActivity_ViewBinding<T extends AgentActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these six fields holds a view that received a click listener, kept only so unbind()
   * can remove that listener.
   */
  private View viewYangkaErweima;

  private View viewWithdrawBt;

  private View viewBtnCopy;

  private View viewMoreAgent;

  private View viewTvShouyiDetail;

  private View viewTvAgentDetail;

  /**
   * Must run on the UI thread; a required view that is missing from source makes the lookup fail,
   * and the quoted description string names the field or method in that failure.
   */
  @UiThread
  public AgentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.yangka_ll = Utils.findRequiredViewAsType(source, R.id.yangka_ll, "field 'yangka_ll'", FrameLayout.class);
    target.wuka_ll = Utils.findRequiredViewAsType(source, R.id.wuka_ll, "field 'wuka_ll'", LinearLayout.class);
    target.ll_shouyimingxi = Utils.findRequiredViewAsType(source, R.id.ll_shouyimingxi, "field 'll_shouyimingxi'", LinearLayout.class);
    // This view is both stored as a field and made clickable, so it is first found as a plain View
    // and then cast, and the same reference is kept for unbind().
    view = Utils.findRequiredView(source, R.id.iv_yangka_erweima, "field 'iv_yangka_erweima' and method 'click'");
    target.iv_yangka_erweima = Utils.castView(view, R.id.iv_yangka_erweima, "field 'iv_yangka_erweima'", ImageView.class);
    viewYangkaErweima = view;
    // All six listeners forward the tapped view to the same target.click, so the view passed along
    // is what tells the sources apart; the debouncing listener suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The layout id differs from the field name here, so renaming either side must keep this
    // mapping in step.
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.progress_agent_num, "field 'circleProgress'", CircleProgress.class);
    target.tv_branch_count = Utils.findRequiredViewAsType(source, R.id.tv_branch_count, "field 'tv_branch_count'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.agent_contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
    target.mBranchAvlbBal = Utils.findRequiredViewAsType(source, R.id.tv_branch_avlbBal, "field 'mBranchAvlbBal'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_bt, "field 'withdraw_bt' and method 'click'");
    target.withdraw_bt = Utils.castView(view, R.id.withdraw_bt, "field 'withdraw_bt'", StateButton.class);
    viewWithdrawBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btn_copy' and method 'click'");
    target.btn_copy = Utils.castView(view, R.id.btn_copy, "field 'btn_copy'", StateButton.class);
    viewBtnCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_todayAmt = Utils.findRequiredViewAsType(source, R.id.tv_todayAmt, "field 'tv_todayAmt'", TextView.class);
    target.tv_sumAmt = Utils.findRequiredViewAsType(source, R.id.tv_sumAmt, "field 'tv_sumAmt'", TextView.class);
    target.tv_fission_ranking_one_num = Utils.findRequiredViewAsType(source, R.id.tv_fission_ranking_one_num, "field 'tv_fission_ranking_one_num'", TextView.class);
    target.iv_fission_ranking_one_logo = Utils.findRequiredViewAsType(source, R.id.iv_fission_ranking_one_logo, "field 'iv_fission_ranking_one_logo'", CircleImageView.class);
    target.tv_fission_ranking_one_name = Utils.findRequiredViewAsType(source, R.id.tv_fission_ranking_one_name, "field 'tv_fission_ranking_one_name'", TextView.class);
    target.tv_fission_ranking_two_num = Utils.findRequiredViewAsType(source, R.id.tv_fission_ranking_two_num, "field 'tv_fission_ranking_two_num'", TextView.class);
    target.iv_fission_ranking_two_logo = Utils.findRequiredViewAsType(source, R.id.iv_fission_ranking_two_logo, "field 'iv_fission_ranking_two_logo'", CircleImageView.class);
    target.tv_fission_ranking_two_name = Utils.findRequiredViewAsType(source, R.id.tv_fission_ranking_two_name, "field 'tv_fission_ranking_two_name'", TextView.class);
    target.tv_fission_ranking_three_num = Utils.findRequiredViewAsType(source, R.id.tv_fission_ranking_three_num, "field 'tv_fission_ranking_three_num'", TextView.class);
    target.iv_fission_ranking_three_logo = Utils.findRequiredViewAsType(source, R.id.iv_fission_ranking_three_logo, "field 'iv_fission_ranking_three_logo'", CircleImageView.class);
    target.tv_fission_ranking_three_name = Utils.findRequiredViewAsType(source, R.id.tv_fission_ranking_three_name, "field 'tv_fission_ranking_three_name'", TextView.class);
    // This view and the two after it only receive a click listener; no field on the target is set
    // for them.
    view = Utils.findRequiredView(source, R.id.more_agent, "method 'click'");
    viewMoreAgent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shouyi_detail, "method 'click'");
    viewTvShouyiDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agent_detail, "method 'click'");
    viewTvAgentDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() hits this check, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the target's views, so the instance no longer holds the activity
    // once this method returns.
    this.target = null;

    // Nulling the fields lets the activity's views be released even if the activity object
    // outlives its layout.
    target.toolBar = null;
    target.title = null;
    target.scrollView = null;
    target.radioGroup = null;
    target.yangka_ll = null;
    target.wuka_ll = null;
    target.ll_shouyimingxi = null;
    target.iv_yangka_erweima = null;
    target.circleProgress = null;
    target.tv_branch_count = null;
    target.contentLayout = null;
    target.mBranchAvlbBal = null;
    target.tv_code = null;
    target.withdraw_bt = null;
    target.btn_copy = null;
    target.tv_todayAmt = null;
    target.tv_sumAmt = null;
    target.tv_fission_ranking_one_num = null;
    target.iv_fission_ranking_one_logo = null;
    target.tv_fission_ranking_one_name = null;
    target.tv_fission_ranking_two_num = null;
    target.iv_fission_ranking_two_logo = null;
    target.tv_fission_ranking_two_name = null;
    target.tv_fission_ranking_three_num = null;
    target.iv_fission_ranking_three_logo = null;
    target.tv_fission_ranking_three_name = null;

    // Removing the listener breaks the link from each view back to the target through the
    // anonymous listener, which captured target.
    viewYangkaErweima.setOnClickListener(null);
    viewYangkaErweima = null;
    viewWithdrawBt.setOnClickListener(null);
    viewWithdrawBt = null;
    viewBtnCopy.setOnClickListener(null);
    viewBtnCopy = null;
    viewMoreAgent.setOnClickListener(null);
    viewMoreAgent = null;
    viewTvShouyiDetail.setOnClickListener(null);
    viewTvShouyiDetail = null;
    viewTvAgentDetail.setOnClickListener(null);
    viewTvAgentDetail = null;
  }
}
