/*
 * Applies WallpaperDetailsActivity's ButterKnife bindings. The constructor finds the four
 * annotated views in source, assigns them to the activity's fields, and wires the desktop and lock
 * buttons to clickView. unbind reverses this by clearing the fields and detaching the listeners,
 * and it may run only once.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class WallpaperDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public WallpaperDetailsActivity target;

  public View viewSetDeskTop;

  public View viewSetLock;

  @UiThread
  public WallpaperDetailsActivity_ViewBinding(final WallpaperDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // error message names the field.
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_setDesktop = Utils.findRequiredViewAsType(source, R.id.rl_setDesktop, "field 'rl_setDesktop'", RelativeLayout.class);
    target.rl_setLock = Utils.findRequiredViewAsType(source, R.id.rl_setLock, "field 'rl_setLock'", RelativeLayout.class);
    viewSetDeskTop = Utils.findRequiredView(source, R.id.tv_setDeskTop, "method 'clickView'");
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click has
    // been re-enabled, so a quick double tap calls clickView only once.
    viewSetDeskTop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    viewSetLock = Utils.findRequiredView(source, R.id.tv_setLock, "method 'clickView'");
    viewSetLock.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WallpaperDetailsActivity target = this.target;
    // A second unbind fails at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.swipeRefreshLayout = null;
    target.rl_setDesktop = null;
    target.rl_setLock = null;

    // Listeners are removed so the buttons no longer reference the activity.
    viewSetDeskTop.setOnClickListener(null);
    viewSetDeskTop = null;
    viewSetLock.setOnClickListener(null);
    viewSetLock = null;

    super.unbind();
  }
}
