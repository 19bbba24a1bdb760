/*
 * Connects SubMerchActivity's annotated fields to views in a given root by id and wires seven
 * views to call its onClick; unbind undoes all of it. The constructor fills the fields and keeps
 * each clickable view in a field of its own, so unbind can later remove those listeners. unbind
 * must come after the constructor and only once; a second call finds target null and throws.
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

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.module.base.R;

public class SubMerchActivity_ViewBinding<T extends SubMerchActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Click views are kept only so unbind can detach their listeners; the activity has no fields for
   * them.
   */
  private View llZhiPushViewsMax;

  private View llJianPushViewsMax;

  private View rbQbViewsMax;

  private View rbHjViewsMax;

  private View rbBjViewsMax;

  private View rbZsViewsMax;

  private View rbWrzViewsMax;

  @UiThread
  public SubMerchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv_7'", TextView.class);
    target.tv_count_1 = Utils.findRequiredViewAsType(source, R.id.tv_count_1, "field 'tv_count_1'", TextView.class);
    target.tv_count_2 = Utils.findRequiredViewAsType(source, R.id.tv_count_2, "field 'tv_count_2'", TextView.class);
    target.tv_count_3 = Utils.findRequiredViewAsType(source, R.id.tv_count_3, "field 'tv_count_3'", TextView.class);
    target.tv_count_4 = Utils.findRequiredViewAsType(source, R.id.tv_count_4, "field 'tv_count_4'", TextView.class);
    target.tv_count_5 = Utils.findRequiredViewAsType(source, R.id.tv_count_5, "field 'tv_count_5'", TextView.class);
    target.tv_count_6 = Utils.findRequiredViewAsType(source, R.id.tv_count_6, "field 'tv_count_6'", TextView.class);
    target.tv_count_7 = Utils.findRequiredViewAsType(source, R.id.tv_count_7, "field 'tv_count_7'", TextView.class);
    target.tv_coordinate_0 = Utils.findRequiredViewAsType(source, R.id.coordinate_0, "field 'tv_coordinate_0'", TextView.class);
    target.tv_coordinate_1 = Utils.findRequiredViewAsType(source, R.id.coordinate_1, "field 'tv_coordinate_1'", TextView.class);
    target.tv_coordinate_2 = Utils.findRequiredViewAsType(source, R.id.coordinate_2, "field 'tv_coordinate_2'", TextView.class);
    target.tv_coordinate_3 = Utils.findRequiredViewAsType(source, R.id.coordinate_3, "field 'tv_coordinate_3'", TextView.class);
    target.tv_coordinate_4 = Utils.findRequiredViewAsType(source, R.id.coordinate_4, "field 'tv_coordinate_4'", TextView.class);
    target.tv_coordinate_5 = Utils.findRequiredViewAsType(source, R.id.coordinate_5, "field 'tv_coordinate_5'", TextView.class);
    // The bars are looked up as plain View, matching their field type; setLineHeight later needs
    // their params to be RelativeLayout ones.
    target.line_1 = Utils.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.line_3 = Utils.findRequiredView(source, R.id.line_3, "field 'line_3'");
    target.line_4 = Utils.findRequiredView(source, R.id.line_4, "field 'line_4'");
    target.line_5 = Utils.findRequiredView(source, R.id.line_5, "field 'line_5'");
    target.line_6 = Utils.findRequiredView(source, R.id.line_6, "field 'line_6'");
    target.line_7 = Utils.findRequiredView(source, R.id.line_7, "field 'line_7'");
    target.tv_submerch_zhi_push = Utils.findRequiredViewAsType(source, R.id.tv_submerch_zhi_push, "field 'tv_submerch_zhi_push'", TextView.class);
    target.tv_submerch_jian_push = Utils.findRequiredViewAsType(source, R.id.tv_submerch_jian_push, "field 'tv_submerch_jian_push'", TextView.class);
    // view is reused for each click target: it is looked up, stored in its own field, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ll_zhi_push, "method 'onClick'");
    llZhiPushViewsMax = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to doClick. doClick
    // hands the view to target.onClick, where the switch tells the seven views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jian_push, "method 'onClick'");
    llJianPushViewsMax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_qb, "method 'onClick'");
    rbQbViewsMax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_hj, "method 'onClick'");
    rbHjViewsMax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_bj, "method 'onClick'");
    rbBjViewsMax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_zs, "method 'onClick'");
    rbZsViewsMax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wrz, "method 'onClick'");
    rbWrzViewsMax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Copying target into a local first lets this check report a second unbind before any field is
    // written.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling drops the activity's view references. Any method that touches them after this point,
    // such as showData, fails on null.
    target.title = null;
    target.toolbar = null;
    target.contentLayout = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_7 = null;
    target.tv_count_1 = null;
    target.tv_count_2 = null;
    target.tv_count_3 = null;
    target.tv_count_4 = null;
    target.tv_count_5 = null;
    target.tv_count_6 = null;
    target.tv_count_7 = null;
    target.tv_coordinate_0 = null;
    target.tv_coordinate_1 = null;
    target.tv_coordinate_2 = null;
    target.tv_coordinate_3 = null;
    target.tv_coordinate_4 = null;
    target.tv_coordinate_5 = null;
    target.line_1 = null;
    target.line_2 = null;
    target.line_3 = null;
    target.line_4 = null;
    target.line_5 = null;
    target.line_6 = null;
    target.line_7 = null;
    target.tv_submerch_zhi_push = null;
    target.tv_submerch_jian_push = null;

    // Each listener is removed before its stored view is dropped, so the view no longer reaches
    // the activity through target.onClick.
    llZhiPushViewsMax.setOnClickListener(null);
    llZhiPushViewsMax = null;
    llJianPushViewsMax.setOnClickListener(null);
    llJianPushViewsMax = null;
    rbQbViewsMax.setOnClickListener(null);
    rbQbViewsMax = null;
    rbHjViewsMax.setOnClickListener(null);
    rbHjViewsMax = null;
    rbBjViewsMax.setOnClickListener(null);
    rbBjViewsMax = null;
    rbZsViewsMax.setOnClickListener(null);
    rbZsViewsMax = null;
    rbWrzViewsMax.setOnClickListener(null);
    rbWrzViewsMax = null;

    // Marks this binder as spent.
    this.target = null;
  }
}
