/*
 * Wires and releases the four views of a CardMoreAdapter.ViewHolder. The constructor looks each id
 * up in the row view and assigns it, throwing if a view is missing or of the wrong type, and
 * unbind nulls the fields and the target.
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

public class CardMoreAdapter$ViewHolder_ViewBinding<T extends CardMoreAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CardMoreAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_blank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tv_blank'", TextView.class);
    target.iv_blank = Utils.findRequiredViewAsType(source, R.id.iv_blank, "field 'iv_blank'", ImageView.class);
    target.tv_blank_day = Utils.findRequiredViewAsType(source, R.id.tv_blank_day, "field 'tv_blank_day'", TextView.class);
    target.tv_blank_date = Utils.findRequiredViewAsType(source, R.id.tv_blank_date, "field 'tv_blank_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_blank = null;
    target.iv_blank = null;
    target.tv_blank_day = null;
    target.tv_blank_date = null;

    this.target = null;
  }
}
