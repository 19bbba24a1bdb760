/*
 * Binds the five row views of a PosListAdapter.ViewHolder by ID from the inflated row view, and
 * clears them again in unbind. The constructor fills the holder's fields, and unbind nulls them.
 */
package com.module.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.base.R;

public class PosListAdapter$ViewHolder_ViewBinding<T extends PosListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception naming the field if the layout lacks that ID or the view
   * has another type, so a layout change shows up when the row is first bound.
   */
  @UiThread
  public PosListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioButton.class);
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_amt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tv_amt'", TextView.class);
    target.tv_applyDesc = Utils.findRequiredViewAsType(source, R.id.tv_applyDesc, "field 'tv_applyDesc'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reading the target into a local and nulling the stored reference last makes a second unbind
    // call throw instead of silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radio = null;
    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_amt = null;
    target.tv_applyDesc = null;

    this.target = null;
  }
}
