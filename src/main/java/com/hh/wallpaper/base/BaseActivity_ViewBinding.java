/*
 * Butter Knife binding for BaseActivity. The constructor looks up each required title bar view in
 * the source view and stores it in the activity's fields. It also attaches debounced click
 * listeners on ll_back and ll_right that forward to onClickBack and onClickRight. unbind reverses
 * all of this once, clearing the fields and listeners.
 */
package com.hh.wallpaper.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;

public class BaseActivity_ViewBinding implements Unbinder {
  public BaseActivity target;

  public View backClickView;

  public View rightClickView;

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent or has the wrong type, and the message
    // names the field or method.
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.backBg = Utils.findRequiredView(source, R.id.backBg, "field 'backBg'");
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_titleRight = Utils.findRequiredViewAsType(source, R.id.tv_titleRight, "field 'tv_titleRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClickBack'");
    // The clicked view is kept so unbind can later detach its listener.
    backClickView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap triggers back only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'onClickRight'");
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRight(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title = null;
    target.backBg = null;
    target.img_back = null;
    target.tv_title = null;
    target.tv_titleRight = null;

    // Detaching the listeners stops the views from holding a reference to the activity after
    // unbinding.
    backClickView.setOnClickListener(null);
    backClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }
}
