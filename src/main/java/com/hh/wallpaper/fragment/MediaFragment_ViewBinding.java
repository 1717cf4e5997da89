/*
 * Connects MediaFragment's fields and click handler to views in its inflated layout. The
 * constructor looks up each view by id, and unbind clears them again. ButterKnife.bind in
 * MediaFragment creates this class, and onDestroy calls unbind.
 */
package com.hh.wallpaper.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;

public class MediaFragment_ViewBinding implements Unbinder {
  public MediaFragment target;

  /**
   * Kept so that unbind can remove their click listeners.
   */
  public View setDeskTopView;
  public View setLockView;

  @UiThread
  public MediaFragment_ViewBinding(final MediaFragment target, View source) {
    this.target = target;

    // These lookups are required: a missing id or a view of another class throws, naming the
    // quoted field.
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_setDesktop = Utils.findRequiredViewAsType(source, R.id.rl_setDesktop, "field 'rl_setDesktop'", RelativeLayout.class);
    target.rl_setLock = Utils.findRequiredViewAsType(source, R.id.rl_setLock, "field 'rl_setLock'", RelativeLayout.class);
    setDeskTopView = Utils.findRequiredView(source, R.id.tv_setDeskTop, "method 'clickView'");
    // Both buttons forward to the one clickView, which switches on the view id. The debouncing
    // listener drops rapid repeat clicks.
    setDeskTopView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    setLockView = Utils.findRequiredView(source, R.id.tv_setLock, "method 'clickView'");
    setLockView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFragment target = this.target;
    // A second unbind throws instead of clearing twice; target is nulled first so that this check
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.swipeRefreshLayout = null;
    target.rl_setDesktop = null;
    target.rl_setLock = null;

    setDeskTopView.setOnClickListener(null);
    setDeskTopView = null;
    setLockView.setOnClickListener(null);
    setLockView = null;
  }
}
