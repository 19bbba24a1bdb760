/*
 * Binds an InputMoneyActivity's view fields to the views with matching ids inside a source view,
 * and sends clicks on the tv_input_ylxe view to target.onClick. unbind undoes this. The
 * constructor runs first, on the UI thread. unbind may then run only once, because it clears
 * target and a second call throws IllegalStateException.
 */
package com.module.base.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.base.R;

public class InputMoneyActivity_ViewBinding<T extends InputMoneyActivity> implements Unbinder {
  /**
   * Kept so unbind can null the same fields on the same activity; it becomes null after unbind,
   * which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the clickable view only so unbind can detach its listener; the activity has no field for
   * this view.
   */
  private View view2131494280;

  @UiThread
  public InputMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class,
    // and names the field in the message. A layout missing any of these ids therefore fails here
    // at bind time, not at first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_fl_yx = Utils.findRequiredViewAsType(source, R.id.tv_fl_yx, "field 'tv_fl_yx'", TextView.class);
    target.tv_fl_jx = Utils.findRequiredViewAsType(source, R.id.tv_fl_jx, "field 'tv_fl_jx'", TextView.class);
    target.tv_fl_pt = Utils.findRequiredViewAsType(source, R.id.tv_fl_pt, "field 'tv_fl_pt'", TextView.class);
    target.contentLayout_yx = Utils.findRequiredViewAsType(source, R.id.contentLayout_yx, "field 'contentLayout_yx'", RecyclerView.class);
    target.contentLayout_jx = Utils.findRequiredViewAsType(source, R.id.contentLayout_jx, "field 'contentLayout_jx'", RecyclerView.class);
    target.contentLayout_pt = Utils.findRequiredViewAsType(source, R.id.contentLayout_pt, "field 'contentLayout_pt'", RecyclerView.class);
    target.yx_ll = Utils.findRequiredViewAsType(source, R.id.yx_ll, "field 'yx_ll'", LinearLayout.class);
    target.jx_ll = Utils.findRequiredViewAsType(source, R.id.jx_ll, "field 'jx_ll'", LinearLayout.class);
    target.pt_ll = Utils.findRequiredViewAsType(source, R.id.pt_ll, "field 'pt_ll'", LinearLayout.class);
    target.inputNumberEt = Utils.findRequiredViewAsType(source, R.id.input_number_et, "field 'inputNumberEt'", EditText.class);
    view2131494280 = Utils.findRequiredView(source, R.id.tv_input_ylxe, "method 'onClick'");
    // The debouncing listener ignores a repeated click that arrives before it re-enables itself,
    // so a fast double tap reaches onClick once.
    view2131494280.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.title = null;
    target.tv_fl_yx = null;
    target.tv_fl_jx = null;
    target.tv_fl_pt = null;
    target.contentLayout_yx = null;
    target.contentLayout_jx = null;
    target.contentLayout_pt = null;
    target.yx_ll = null;
    target.jx_ll = null;
    target.pt_ll = null;
    target.inputNumberEt = null;

    // Clearing the listener drops the anonymous class that holds the final target reference, so
    // the activity is no longer reachable from this view.
    view2131494280.setOnClickListener(null);
    view2131494280 = null;

    this.target = null;
  }
}
