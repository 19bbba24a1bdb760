/*
 * Binds the four text views of a TradingRecordAdapter.ViewHolder by ID from the row view, and
 * nulls them on unbind. The constructor fills the holder's fields, and unbind clears them.
 */
package com.module.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.base.R;

public class TradingRecordAdapter$ViewHolder_ViewBinding<T extends TradingRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * A missing ID or a view of the wrong type makes the lookup throw with the field name, so the
   * holder never keeps a null or mistyped view.
   */
  @UiThread
  public TradingRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.transAdapterAmtTv = Utils.findRequiredViewAsType(source, R.id.trans_adapter_amt_tv, "field 'transAdapterAmtTv'", TextView.class);
    target.transAdapterResultTv = Utils.findRequiredViewAsType(source, R.id.trans_adapter_result_tv, "field 'transAdapterResultTv'", TextView.class);
    target.transAdapterTypeTv = Utils.findRequiredViewAsType(source, R.id.trans_adapter_type_tv, "field 'transAdapterTypeTv'", TextView.class);
    target.transAdapterTimeTv = Utils.findRequiredViewAsType(source, R.id.trans_adapter_time_tv, "field 'transAdapterTimeTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The stored target is cleared last, so calling unbind a second time throws instead of running
    // again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.transAdapterAmtTv = null;
    target.transAdapterResultTv = null;
    target.transAdapterTypeTv = null;
    target.transAdapterTimeTv = null;

    this.target = null;
  }
}
