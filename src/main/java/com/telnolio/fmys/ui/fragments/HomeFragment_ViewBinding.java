/*
 * Connects a HomeFragment to the views of its layout. The constructor looks up each required view
 * by id, stores it in the matching field of the target, and attaches listeners to three layouts
 * that forward clicks to target.OnClick. unbind reverses this by nulling every field, detaching
 * the listeners and dropping the target, so it can succeed only once per binding. The target's
 * view fields hold views only between construction and unbind.
 */
package com.telnolio.fmys.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.telnolio.fmys.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * The three click views are kept here only so that unbind can remove their listeners.
   */
  private View ylskView;

  private View smskView;

  private View posView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view has another type, and the quoted string names the field in that message. The field
    // recyclerView is bound to R.id.contentLayout, and recyclerViewAries to R.id.recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'recyclerView'", XRecyclerView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.recyclerViewAries = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerViewAries'", RecyclerView.class);
    target.simpleMarqueeView = Utils.findRequiredViewAsType(source, R.id.simpleMarqueeView, "field 'simpleMarqueeView'", SimpleMarqueeView.class);
    target.ll_gonggao = Utils.findRequiredViewAsType(source, R.id.ll_gonggao, "field 'll_gonggao'", LinearLayout.class);
    // viewClick is bound as a plain View, so no type check applies to it.
    target.viewClick = Utils.findRequiredView(source, R.id.viewClick, "field 'viewClick'");
    target.contentLayout_blank = Utils.findRequiredViewAsType(source, R.id.contentLayout_blank, "field 'contentLayout_blank'", RelativeLayout.class);
    target.iv_blank = Utils.findRequiredViewAsType(source, R.id.iv_blank, "field 'iv_blank'", ImageView.class);
    target.tv_blank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tv_blank'", TextView.class);
    target.tv_blank_day = Utils.findRequiredViewAsType(source, R.id.tv_blank_day, "field 'tv_blank_day'", TextView.class);
    target.tv_blank_date = Utils.findRequiredViewAsType(source, R.id.tv_blank_date, "field 'tv_blank_date'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'll_location'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_ylsk, "method 'OnClick'");
    ylskView = view;
    // DebouncingOnClickListener drops further clicks until the previous click has been re-enabled
    // on the main thread, so a quick double tap reaches target.OnClick once; all three layouts
    // call that same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_smsk, "method 'OnClick'");
    smskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pos, "method 'OnClick'");
    posView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.convenientBanner = null;
    target.recyclerViewAries = null;
    target.simpleMarqueeView = null;
    target.ll_gonggao = null;
    target.viewClick = null;
    target.contentLayout_blank = null;
    target.iv_blank = null;
    target.tv_blank = null;
    target.tv_blank_day = null;
    target.tv_blank_date = null;
    target.tv_location = null;
    target.ll_location = null;

    // Each listener is cleared before its view reference is dropped, so the views no longer hold
    // the anonymous listeners that reference the target.
    ylskView.setOnClickListener(null);
    ylskView = null;
    smskView.setOnClickListener(null);
    smskView = null;
    posView.setOnClickListener(null);
    posView = null;

    this.target = null;
  }
}
