/*
 * Binds the views of the merchant-level screen into a MerchLevelActivity and routes clicks from
 * four of them to its onViewClicked. The constructor looks up each view by id under the given
 * source view, casts it and stores it in the matching target field. The four clickable views are
 * also kept in this object's own fields so their listeners can be detached later. unbind clears
 * every target field and listener and then drops the target, so calling it a second time throws.
 */
package com.module.base.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.module.base.R;
import com.module.base.widget.StateButton;

public class MerchLevelActivity_ViewBinding<T extends MerchLevelActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable view kept only so unbind can remove its click listener; the other three view fields
   * below serve the same purpose.
   */
  private View view2131493701;

  private View view2131493691;

  private View view2131493693;

  private View view2131493695;

  @UiThread
  public MerchLevelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException naming the quoted field if the
    // id is absent under source or the view is not of the given class. A layout that lacks any of
    // these ids therefore fails here rather than later with a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.merchlevelLevelTv = Utils.findRequiredViewAsType(source, R.id.merchlevel_level_tv, "field 'merchlevelLevelTv'", TextView.class);
    target.merchlevelProfitTv = Utils.findRequiredViewAsType(source, R.id.merchlevel_profit_tv, "field 'merchlevelProfitTv'", TextView.class);
    target.merchlevelTimeTv = Utils.findRequiredViewAsType(source, R.id.merchlevel_time_tv, "field 'merchlevelTimeTv'", TextView.class);
    // Clickable views take two steps: fetch once as a plain View, then use that same reference to
    // fill the typed field, to remember for unbind and to attach the listener.
    view = Utils.findRequiredView(source, R.id.merchlevel_update_bt, "field 'merchlevelUpdateBt' and method 'onViewClicked'");
    target.merchlevelUpdateBt = Utils.castView(view, R.id.merchlevel_update_bt, "field 'merchlevelUpdateBt'", StateButton.class);
    view2131493701 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once. All four views share that one handler,
    // which must tell them apart by the id of the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.merchlevel_level1_ll, "field 'merchlevelLevel1Ll' and method 'onViewClicked'");
    target.merchlevelLevel1Ll = Utils.castView(view, R.id.merchlevel_level1_ll, "field 'merchlevelLevel1Ll'", LinearLayout.class);
    view2131493691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.merchlevel_level2_ll, "field 'merchlevelLevel2Ll' and method 'onViewClicked'");
    target.merchlevelLevel2Ll = Utils.castView(view, R.id.merchlevel_level2_ll, "field 'merchlevelLevel2Ll'", LinearLayout.class);
    view2131493693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.merchlevel_level3_ll, "field 'merchlevelLevel3Ll' and method 'onViewClicked'");
    target.merchlevelLevel3Ll = Utils.castView(view, R.id.merchlevel_level3_ll, "field 'merchlevelLevel3Ll'", LinearLayout.class);
    view2131493695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.merchlevel_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.merchlevel_viewPager, "field 'viewPager'", ViewPager.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.merchlevel_controller, "field 'controller'", XStateController.class);
    target.merchlevelLevel1Tv = Utils.findRequiredViewAsType(source, R.id.merchlevel_level1_tv, "field 'merchlevelLevel1Tv'", TextView.class);
    target.merchlevelLevel2Tv = Utils.findRequiredViewAsType(source, R.id.merchlevel_level2_tv, "field 'merchlevelLevel2Tv'", TextView.class);
    target.merchlevelLevel3Tv = Utils.findRequiredViewAsType(source, R.id.merchlevel_level3_tv, "field 'merchlevelLevel3Tv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call, when this.target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.toolbar = null;
    target.merchlevelLevelTv = null;
    target.merchlevelProfitTv = null;
    target.merchlevelTimeTv = null;
    target.merchlevelUpdateBt = null;
    target.merchlevelLevel1Ll = null;
    target.merchlevelLevel2Ll = null;
    target.merchlevelLevel3Ll = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.controller = null;
    target.merchlevelLevel1Tv = null;
    target.merchlevelLevel2Tv = null;
    target.merchlevelLevel3Tv = null;

    // Listeners are removed through the remembered views, not the target fields, because those
    // fields were nulled just above.
    view2131493701.setOnClickListener(null);
    view2131493701 = null;
    view2131493691.setOnClickListener(null);
    view2131493691 = null;
    view2131493693.setOnClickListener(null);
    view2131493693 = null;
    view2131493695.setOnClickListener(null);
    view2131493695 = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
