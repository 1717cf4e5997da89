/*
 * Connects a SettingActivity to its layout on top of the base class binding, which the constructor
 * runs first. It stores six views into the activity's fields and puts a debouncing click listener
 * on seven views, each of which calls clickMenu with the clicked view, so the id switch there
 * decides the action. Every clickable view is also kept in a field so unbind can remove its
 * listener; unbind clears this class's state and then calls the base unbind.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SettingActivity target;

  public View contactView;

  public View loginOutView;

  public View aboutUsView;

  public View secretView;

  public View userServiceView;

  public View switchView;

  public View unregisterView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    // tv_contact is both a field and a click target, so the view is found once, cast for the
    // field, and the same view gets the listener; tv_loginOut below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tv_contact' and method 'clickMenu'");
    target.tv_contact = Utils.castView(view, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    contactView = view;
    // The debouncing listener filters rapid repeat clicks on top of clickMenu's own 1500 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    target.img_switch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'img_switch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_loginOut, "field 'tv_loginOut' and method 'clickMenu'");
    target.tv_loginOut = Utils.castView(view, R.id.tv_loginOut, "field 'tv_loginOut'", TextView.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    // Rows bound only for clicks have no activity field; the field here is what lets unbind reach
    // them.
    view = Utils.findRequiredView(source, R.id.rl_aboutUs, "method 'clickMenu'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_secret, "method 'clickMenu'");
    secretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userService, "method 'clickMenu'");
    userServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch, "method 'clickMenu'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unregister, "method 'clickMenu'");
    unregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_nickName = null;
    target.tv_id = null;
    target.tv_contact = null;
    target.img_switch = null;
    target.tv_loginOut = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    contactView.setOnClickListener(null);
    contactView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    secretView.setOnClickListener(null);
    secretView = null;
    userServiceView.setOnClickListener(null);
    userServiceView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    unregisterView.setOnClickListener(null);
    unregisterView = null;

    // The base class clears its own bindings last, after this class's fields.
    super.unbind();
  }
}
