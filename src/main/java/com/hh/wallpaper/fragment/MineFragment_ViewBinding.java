/*
 * Binds views of the MineFragment layout to nine fragment fields and routes clicks on twelve views
 * to the fragment's clickMenu method. Five views (rl_buy, ll_collectRing, img_head, tv_nickName,
 * tv_id) are both fields and click targets. Each of these is looked up once and then cast. The
 * clickable views are also kept in this object so that unbind can remove their listeners. unbind
 * may run only once after construction, because it throws once target is null.
 */
package com.hh.wallpaper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as cleared.
   */
  public MineFragment target;

  /**
   * Holds the rl_buy view, which the fragment receives under the different name rl_becomeVip; kept
   * only to detach its listener in unbind.
   */
  public View buyView;

  public View collectRingView;

  public View headView;

  public View nickNameView;

  public View idView;

  public View collectVideoView;

  public View collectImageView;

  public View secretView;

  public View userServiceView;

  public View suggestionView;

  public View contactUsView;

  public View pushView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The id is rl_buy but the fragment field is rl_becomeVip; the description string uses the
    // field name, so a missing-view error mentions rl_becomeVip.
    view = Utils.findRequiredView(source, R.id.rl_buy, "field 'rl_becomeVip' and method 'clickMenu'");
    target.rl_becomeVip = Utils.castView(view, R.id.rl_buy, "field 'rl_becomeVip'", RelativeLayout.class);
    buyView = view;
    // Every listener here calls the same clickMenu, which is expected to tell the views apart by
    // the id of the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    // tv_versionName and img_switch are field-only bindings with no click handler.
    target.tv_versionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'tv_versionName'", TextView.class);
    target.img_switch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'img_switch'", ImageView.class);
    // ll_collectRing is clickable and also exposed as a field, so the fragment can change the row
    // itself as well as react to taps on it.
    view = Utils.findRequiredView(source, R.id.ll_collectRing, "field 'll_collectRing' and method 'clickMenu'");
    target.ll_collectRing = Utils.castView(view, R.id.ll_collectRing, "field 'll_collectRing'", LinearLayout.class);
    collectRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    // The avatar image and the nickname text below both open the same clickMenu path, so tapping
    // either one reaches the fragment with its own id.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'clickMenu'");
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickName, "field 'tv_nickName' and method 'clickMenu'");
    target.tv_nickName = Utils.castView(view, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    // rl_wholeVip and img_maker are field-only; any click on them is not handled here.
    target.rl_wholeVip = Utils.findRequiredViewAsType(source, R.id.rl_wholeVip, "field 'rl_wholeVip'", RelativeLayout.class);
    target.img_maker = Utils.findRequiredViewAsType(source, R.id.img_maker, "field 'img_maker'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'tv_id' and method 'clickMenu'");
    target.tv_id = Utils.castView(view, R.id.tv_id, "field 'tv_id'", TextView.class);
    idView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    // From here on, the views have click bindings only; no fragment field refers to them, so the
    // local fields below are their only references.
    view = Utils.findRequiredView(source, R.id.ll_collectVideo, "method 'clickMenu'");
    collectVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collectImage, "method 'clickMenu'");
    collectImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_secret, "method 'clickMenu'");
    secretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userService, "method 'clickMenu'");
    userServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_suggestion, "method 'clickMenu'");
    suggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contactUs, "method 'clickMenu'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    // rl_push is the last binding, and it matches pushView, which is the last view cleared in
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_push, "method 'clickMenu'");
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
  }

  /**
   * Clears the nine fragment fields and then the twelve listeners; the first line copies target so
   * it stays usable after the field is nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a second unbind, which would otherwise meet already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine fields that the constructor assigned are cleared; views without fragment
    // fields are handled through the local references below.
    target.rl_becomeVip = null;
    target.tv_versionName = null;
    target.img_switch = null;
    target.ll_collectRing = null;
    target.img_head = null;
    target.tv_nickName = null;
    target.rl_wholeVip = null;
    target.img_maker = null;
    target.tv_id = null;

    // Setting the listener to null releases each anonymous listener, and with it the captured
    // target.
    buyView.setOnClickListener(null);
    buyView = null;
    collectRingView.setOnClickListener(null);
    collectRingView = null;
    headView.setOnClickListener(null);
    headView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    idView.setOnClickListener(null);
    idView = null;
    collectVideoView.setOnClickListener(null);
    collectVideoView = null;
    collectImageView.setOnClickListener(null);
    collectImageView = null;
    secretView.setOnClickListener(null);
    secretView = null;
    userServiceView.setOnClickListener(null);
    userServiceView = null;
    suggestionView.setOnClickListener(null);
    suggestionView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    pushView.setOnClickListener(null);
    pushView = null;
  }
}
