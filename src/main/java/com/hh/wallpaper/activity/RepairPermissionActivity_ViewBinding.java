/*
 * Binds RepairPermissionActivity's four status labels into its fields. It gives each of the five
 * tappable rows a debounced listener that forwards to clickPermission. Each row view is kept in a
 * field so unbind can detach its listener. unbind clears the fields and listeners and throws if
 * called a second time.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class RepairPermissionActivity_ViewBinding extends BaseActivity_ViewBinding {
  public RepairPermissionActivity target;

  /**
   * These five row fields exist only so unbind can remove the listeners the constructor attached.
   */
  public View updateSystemView;

  public View readPermissionView;

  public View floatPermissionView;

  public View whiteListView;

  public View autoStartView;

  @UiThread
  public RepairPermissionActivity_ViewBinding(final RepairPermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups fail on a missing id or a wrong view type, so the activity layout must
    // contain all four labels.
    target.tv_readPermission = Utils.findRequiredViewAsType(source, R.id.tv_readPermission, "field 'tv_readPermission'", TextView.class);
    target.tv_floatPermission = Utils.findRequiredViewAsType(source, R.id.tv_floatPermission, "field 'tv_floatPermission'", TextView.class);
    target.tv_updateSystem = Utils.findRequiredViewAsType(source, R.id.tv_updateSystem, "field 'tv_updateSystem'", TextView.class);
    target.tv_whiteList = Utils.findRequiredViewAsType(source, R.id.tv_whiteList, "field 'tv_whiteList'", TextView.class);
    // All five rows share clickPermission, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_updateSystem, "method 'clickPermission'");
    updateSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermission(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_readPermission, "method 'clickPermission'");
    readPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermission(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_floatPermission, "method 'clickPermission'");
    floatPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermission(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_whiteList, "method 'clickPermission'");
    whiteListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermission(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_autoStart, "method 'clickPermission'");
    autoStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermission(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RepairPermissionActivity target = this.target;
    // target is cleared just after this check, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_readPermission = null;
    target.tv_floatPermission = null;
    target.tv_updateSystem = null;
    target.tv_whiteList = null;

    // Listeners are removed before the row views are dropped, so those views no longer call back
    // into the old activity.
    updateSystemView.setOnClickListener(null);
    updateSystemView = null;
    readPermissionView.setOnClickListener(null);
    readPermissionView = null;
    floatPermissionView.setOnClickListener(null);
    floatPermissionView = null;
    whiteListView.setOnClickListener(null);
    whiteListView = null;
    autoStartView.setOnClickListener(null);
    autoStartView = null;

    // The base binding is released last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
