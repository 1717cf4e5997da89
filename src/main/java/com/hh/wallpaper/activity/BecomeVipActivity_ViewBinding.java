/*
 * Connects BecomeVipActivity's fields and click handlers to views in the inflated layout. The
 * constructor looks up and casts each required view. It routes the two pay buttons and tv_commit
 * to clickButtons and the back image to clickBack through debouncing listeners. It keeps those
 * four views so unbind can detach their listeners; unbind nulls every bound field and listener and
 * can run only once.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.widget.PayButtonView;

public class BecomeVipActivity_ViewBinding implements Unbinder {
  public BecomeVipActivity target;

  /**
   * These four stored views exist only so unbind can remove their click listeners.
   */
  public View wxPayButtonView;

  public View aliPayButtonView;

  public View tvCommitView;

  public View imgBackView;

  @UiThread
  public BecomeVipActivity_ViewBinding(final BecomeVipActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, so a layout change fails at bind time rather than later.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.wxPayButton, "field 'wxPayButton' and method 'clickButtons'");
    target.wxPayButton = Utils.castView(view, R.id.wxPayButton, "field 'wxPayButton'", PayButtonView.class);
    wxPayButtonView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run again after the
    // first one, so a quick double tap reaches clickButtons once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButtons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliPayButton, "field 'aliPayButton' and method 'clickButtons'");
    target.aliPayButton = Utils.castView(view, R.id.aliPayButton, "field 'aliPayButton'", PayButtonView.class);
    aliPayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButtons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'clickButtons'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButtons(p0);
      }
    });
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.gv_vipPower = Utils.findRequiredViewAsType(source, R.id.gv_vipPower, "field 'gv_vipPower'", GridView.class);
    // img_back has no field; it is looked up only to route its clicks to clickBack.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeVipActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_name = null;
    target.recyclerView = null;
    target.wxPayButton = null;
    target.aliPayButton = null;
    target.tv_commit = null;
    target.tv_service = null;
    target.gv_vipPower = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    wxPayButtonView.setOnClickListener(null);
    wxPayButtonView = null;
    aliPayButtonView.setOnClickListener(null);
    aliPayButtonView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
