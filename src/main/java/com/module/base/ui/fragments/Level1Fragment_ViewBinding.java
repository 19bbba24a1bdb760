/*
 * Connects each view field of Level1Fragment to its view in an inflated layout, and later clears
 * those references. The constructor resolves every field by id from the source view. unbind sets
 * the same fields to null and then drops the target. A bound fragment can therefore be unbound
 * only once; a second call throws.
 */
package com.module.base.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.base.R;

public class Level1Fragment_ViewBinding<T extends Level1Fragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is what marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * Annotated to run on the UI thread. Every lookup is required: if an id is missing from source,
   * or the view found is not of the requested type, findRequiredViewAsType throws and names the
   * field from the description string passed with it.
   */
  @UiThread
  public Level1Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fmlevelWxfeeTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_wxfee_tv, "field 'fmlevelWxfeeTv'", TextView.class);
    target.fmlevelWxdfTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_wxdf_tv, "field 'fmlevelWxdfTv'", TextView.class);
    target.fmlevelWxoneTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_wxone_tv, "field 'fmlevelWxoneTv'", TextView.class);
    target.fmlevelWxdayTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_wxday_tv, "field 'fmlevelWxdayTv'", TextView.class);
    target.fmlevelylqbfeeTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_ylqbfee_tv, "field 'fmlevelylqbfeeTv'", TextView.class);
    target.fmlevelylqbdfTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_ylqbdf_tv, "field 'fmlevelylqbdfTv'", TextView.class);
    target.fmlevelylqboneTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_ylqbone_tv, "field 'fmlevelylqboneTv'", TextView.class);
    target.fmlevelylqbdayTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_ylqbday_tv, "field 'fmlevelylqbdayTv'", TextView.class);
    target.fmlevelJnfeeTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnfee_tv, "field 'fmlevelJnfeeTv'", TextView.class);
    target.fmlevelJndfTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_jndf_tv, "field 'fmlevelJndfTv'", TextView.class);
    target.fmlevelJnoneTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnone_tv, "field 'fmlevelJnoneTv'", TextView.class);
    target.fmlevelJndayTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnday_tv, "field 'fmlevelJndayTv'", TextView.class);
    target.fmlevelJnfeeTv_pt = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnfee_tv_pt, "field 'fmlevelJnfeeTv_pt'", TextView.class);
    target.fmlevelJndfTv_pt = Utils.findRequiredViewAsType(source, R.id.fmlevel_jndf_tv_pt, "field 'fmlevelJndfTv_pt'", TextView.class);
    target.fmlevelJnoneTv_pt = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnone_tv_pt, "field 'fmlevelJnoneTv_pt'", TextView.class);
    target.fmlevelJndayTv_pt = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnday_tv_pt, "field 'fmlevelJndayTv_pt'", TextView.class);
    target.fmlevelJnfeeTv_jx = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnfee_tv_jx, "field 'fmlevelJnfeeTv_jx'", TextView.class);
    target.fmlevelJndfTv_jx = Utils.findRequiredViewAsType(source, R.id.fmlevel_jndf_tv_jx, "field 'fmlevelJndfTv_jx'", TextView.class);
    target.fmlevelJnoneTv_jx = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnone_tv_jx, "field 'fmlevelJnoneTv_jx'", TextView.class);
    target.fmlevelJndayTv_jx = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnday_tv_jx, "field 'fmlevelJndayTv_jx'", TextView.class);
    target.fmlevelJwfeeTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_jwfee_tv, "field 'fmlevelJwfeeTv'", TextView.class);
    target.fmlevelJwdfTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_jwdf_tv, "field 'fmlevelJwdfTv'", TextView.class);
    target.fmlevelJwoneTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_jwone_tv, "field 'fmlevelJwoneTv'", TextView.class);
    target.fmlevelJwdayTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_jwday_tv, "field 'fmlevelJwdayTv'", TextView.class);
    target.fmlevelTipsTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_tips_tv, "field 'fmlevelTipsTv'", TextView.class);
    // ll_jingxuan is the only field looked up as a LinearLayout; all others are TextViews.
    // Changing a view's type in the layout must be matched by the class given here.
    target.ll_jingxuan = Utils.findRequiredViewAsType(source, R.id.ll_jingxuan, "field 'll_jingxuan'", LinearLayout.class);
  }

  /**
   * Because of CallSuper, any subclass that overrides unbind must call this implementation.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the fragment's references to the view tree. Any fragment code
    // that reads these fields after unbinding gets null.
    target.fmlevelWxfeeTv = null;
    target.fmlevelWxdfTv = null;
    target.fmlevelWxoneTv = null;
    target.fmlevelWxdayTv = null;
    target.fmlevelylqbfeeTv = null;
    target.fmlevelylqbdfTv = null;
    target.fmlevelylqboneTv = null;
    target.fmlevelylqbdayTv = null;
    target.fmlevelJnfeeTv = null;
    target.fmlevelJndfTv = null;
    target.fmlevelJnoneTv = null;
    target.fmlevelJndayTv = null;
    target.fmlevelJnfeeTv_pt = null;
    target.fmlevelJndfTv_pt = null;
    target.fmlevelJnoneTv_pt = null;
    target.fmlevelJndayTv_pt = null;
    target.fmlevelJnfeeTv_jx = null;
    target.fmlevelJndfTv_jx = null;
    target.fmlevelJnoneTv_jx = null;
    target.fmlevelJndayTv_jx = null;
    target.fmlevelJwfeeTv = null;
    target.fmlevelJwdfTv = null;
    target.fmlevelJwoneTv = null;
    target.fmlevelJwdayTv = null;
    target.fmlevelTipsTv = null;
    target.ll_jingxuan = null;

    // Cleared last, after all fields, so the guard above rejects any repeated call.
    this.target = null;
  }
}
