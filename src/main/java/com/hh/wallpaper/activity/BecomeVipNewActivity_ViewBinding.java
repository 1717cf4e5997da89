/*
 * Built on the main thread with the activity and its root view. Each view is found by id and put
 * into the activity's field. wxPayButton, aliPayButton, tv_commit, rl_discount and rl_cheap share
 * one listener that passes the tapped view to clickButtons. unbind undoes all of it once: it nulls
 * every field, detaches the five listeners and drops the target.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.widget.MyBarrageView;
import com.hh.wallpaper.widget.PayButtonView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Binds BecomeVipNewActivity's views and routes its five clickable views to clickButtons.
 */
public class BecomeVipNewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  public BecomeVipNewActivity target;

  /**
   * The raw clickable views are kept only so that unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  public View wxPayButtonView;

  public View aliPayButtonView;

  public View tvCommitView;

  public View rlCheapView;

  public View rlDiscountView;

  @UiThread
  public BecomeVipNewActivity_ViewBinding(final BecomeVipNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One listener serves all five views; its debounce ignores further taps, on any of them, until
    // a re-enable post runs on the main thread.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButtons(p0);
      }
    };
    View view;
    // For clickable views the lookup and the cast are separate steps, so the untyped view can be
    // saved and given the listener; the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.wxPayButton, "field 'wxPayButton' and method 'clickButtons'");
    target.wxPayButton = Utils.castView(view, R.id.wxPayButton, "field 'wxPayButton'", PayButtonView.class);
    wxPayButtonView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.aliPayButton, "field 'aliPayButton' and method 'clickButtons'");
    target.aliPayButton = Utils.castView(view, R.id.aliPayButton, "field 'aliPayButton'", PayButtonView.class);
    aliPayButtonView = view;
    view.setOnClickListener(listener);
    target.tv_discountDistance = Utils.findRequiredViewAsType(source, R.id.tv_discountDistance, "field 'tv_discountDistance'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'clickButtons'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.rl_discount, "field 'rl_discount' and method 'clickButtons'");
    target.rl_discount = Utils.castView(view, R.id.rl_discount, "field 'rl_discount'", RelativeLayout.class);
    rlDiscountView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.rl_cheap, "field 'rl_cheap' and method 'clickButtons'");
    target.rl_cheap = Utils.castView(view, R.id.rl_cheap, "field 'rl_cheap'", RelativeLayout.class);
    rlCheapView = view;
    view.setOnClickListener(listener);
    target.img_discountChoose = Utils.findRequiredViewAsType(source, R.id.img_discountChoose, "field 'img_discountChoose'", ImageView.class);
    target.img_cheapChoose = Utils.findRequiredViewAsType(source, R.id.img_cheapChoose, "field 'img_cheapChoose'", ImageView.class);
    target.tv_payDiscount = Utils.findRequiredViewAsType(source, R.id.tv_payDiscount, "field 'tv_payDiscount'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.myBarrageView = Utils.findRequiredViewAsType(source, R.id.myBarrageView, "field 'myBarrageView'", MyBarrageView.class);
    target.ll_vipPower = Utils.findRequiredViewAsType(source, R.id.ll_vipPower, "field 'll_vipPower'", LinearLayout.class);
    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView, "field 'danmakuView'", DanmakuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeVipNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the binding no longer holds the activity.
    this.target = null;

    // Each bound field is nulled so the activity keeps no stale views after unbinding.
    target.recyclerView = null;
    target.wxPayButton = null;
    target.aliPayButton = null;
    target.tv_discountDistance = null;
    target.tv_price = null;
    target.tv_commit = null;
    target.rl_discount = null;
    target.rl_cheap = null;
    target.img_discountChoose = null;
    target.img_cheapChoose = null;
    target.tv_payDiscount = null;
    target.videoView = null;
    target.myBarrageView = null;
    target.ll_vipPower = null;
    target.danmakuView = null;

    // Detaching removes the listener, which holds the activity, so later taps no longer reach
    // clickButtons.
    wxPayButtonView.setOnClickListener(null);
    wxPayButtonView = null;
    aliPayButtonView.setOnClickListener(null);
    aliPayButtonView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    rlDiscountView.setOnClickListener(null);
    rlDiscountView = null;
    rlCheapView.setOnClickListener(null);
    rlCheapView = null;
  }
}
