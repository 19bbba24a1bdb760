/*
 * Wires and releases the five views of an AriesAdapter.ViewHolder. The constructor finds each id
 * in the row view and stores it in the holder's field, and unbind clears those fields and the
 * target. The constructor must therefore run first, and unbind only once.
 */
package com.module.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.base.R;

public class AriesAdapter$ViewHolder_ViewBinding<T extends AriesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AriesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the expected type, and
    // the quoted field name goes into that error message.
    target.tv_aries_title = Utils.findRequiredViewAsType(source, R.id.tv_aries_title, "field 'tv_aries_title'", TextView.class);
    target.tv_aries_time = Utils.findRequiredViewAsType(source, R.id.tv_aries_time, "field 'tv_aries_time'", TextView.class);
    target.tv_aries_c = Utils.findRequiredViewAsType(source, R.id.tv_aries_c, "field 'tv_aries_c'", TextView.class);
    target.tv_read_num = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tv_read_num'", TextView.class);
    target.iv_aries = Utils.findRequiredViewAsType(source, R.id.iv_aries, "field 'iv_aries'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_aries_title = null;
    target.tv_aries_time = null;
    target.tv_aries_c = null;
    target.tv_read_num = null;
    target.iv_aries = null;

    this.target = null;
  }
}
