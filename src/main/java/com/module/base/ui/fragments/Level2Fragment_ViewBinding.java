/*
 * Binds view references into a Level2Fragment's fields and later releases them. The constructor
 * finds each required view by resource id inside the given root view, casts it to the expected
 * widget type and stores it on the target. unbind() sets every one of those fields back to null
 * and drops the target. The two calls must come in that order, and unbind() may run only once,
 * because a second call finds no target and throws.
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

/**
 * Generic on T, so a subclass of Level2Fragment can be bound through the same code; only the
 * fields assigned below are touched.
 */
public class Level2Fragment_ViewBinding<T extends Level2Fragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(); it is null afterwards, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Must run on the main thread, since it reads the view hierarchy; source is the root view that
   * has to contain all twenty-six ids.
   */
  @UiThread
  public Level2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source or the view
    // there is not the requested class. So a layout missing any of these ids makes construction
    // fail instead of leaving a field null.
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
    target.fmlevelJwfeeTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_jwfee_tv, "field 'fmlevelJwfeeTv'", TextView.class);
    target.fmlevelJwdfTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_jwdf_tv, "field 'fmlevelJwdfTv'", TextView.class);
    target.fmlevelJwoneTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_jwone_tv, "field 'fmlevelJwoneTv'", TextView.class);
    target.fmlevelJwdayTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_jwday_tv, "field 'fmlevelJwdayTv'", TextView.class);
    // The _pt and _jx groups follow the same fee, df, one and day pattern as the rows above, and
    // the tips view sits between them; every lookup is independent, so their order has no effect.
    target.fmlevelJnfeeTv_pt = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnfee_tv_pt, "field 'fmlevelJnfeeTv_pt'", TextView.class);
    target.fmlevelJndfTv_pt = Utils.findRequiredViewAsType(source, R.id.fmlevel_jndf_tv_pt, "field 'fmlevelJndfTv_pt'", TextView.class);
    target.fmlevelJnoneTv_pt = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnone_tv_pt, "field 'fmlevelJnoneTv_pt'", TextView.class);
    target.fmlevelJndayTv_pt = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnday_tv_pt, "field 'fmlevelJndayTv_pt'", TextView.class);
    target.fmlevelTipsTv = Utils.findRequiredViewAsType(source, R.id.fmlevel_tips_tv, "field 'fmlevelTipsTv'", TextView.class);
    target.fmlevelJnfeeTv_jx = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnfee_tv_jx, "field 'fmlevelJnfeeTv_jx'", TextView.class);
    target.fmlevelJndfTv_jx = Utils.findRequiredViewAsType(source, R.id.fmlevel_jndf_tv_jx, "field 'fmlevelJndfTv_jx'", TextView.class);
    target.fmlevelJnoneTv_jx = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnone_tv_jx, "field 'fmlevelJnoneTv_jx'", TextView.class);
    target.fmlevelJndayTv_jx = Utils.findRequiredViewAsType(source, R.id.fmlevel_jnday_tv_jx, "field 'fmlevelJndayTv_jx'", TextView.class);
    // The only container bound here; asking for LinearLayout means any other widget type under
    // this id is rejected at bind time.
    target.ll_jingxuan = Utils.findRequiredViewAsType(source, R.id.ll_jingxuan, "field 'll_jingxuan'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind() must call this version, or these fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a double release surfaces as an exception
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared, so the fragment no longer holds these views
    // once its view hierarchy is gone.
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
    target.fmlevelJwfeeTv = null;
    target.fmlevelJwdfTv = null;
    target.fmlevelJwoneTv = null;
    target.fmlevelJwdayTv = null;
    target.fmlevelJnfeeTv_pt = null;
    target.fmlevelJndfTv_pt = null;
    target.fmlevelJnoneTv_pt = null;
    target.fmlevelJndayTv_pt = null;
    target.fmlevelTipsTv = null;
    target.fmlevelJnfeeTv_jx = null;
    target.fmlevelJndfTv_jx = null;
    target.fmlevelJnoneTv_jx = null;
    target.fmlevelJndayTv_jx = null;
    target.ll_jingxuan = null;

    // Dropping the target is what makes the guard above fire on any later call.
    this.target = null;
  }
}
