/*
 * Binds views of the MineFragmentForB layout to the fragment's fields, and sends clicks on five of
 * them to its clickMenu method. The constructor looks up each id in the given source view. It
 * stores the views the fragment needs in typed fields on the fragment. It keeps the five clickable
 * views here so that unbind can detach their listeners later. unbind must follow the constructor
 * exactly once, because a second call throws once target has been cleared.
 */
package com.hh.wallpaper.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.widget.MineResourceView;

public class MineFragmentForB_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; it is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  public MineFragmentForB target;

  /**
   * Kept only so unbind can remove the click listener from the tv_buy view; the other View fields
   * play the same role for their own ids.
   */
  public View buyView;

  public View headView;

  public View dynamicView;

  public View staticView;

  public View settingView;

  @UiThread
  public MineFragmentForB_ViewBinding(final MineFragmentForB target, View source) {
    this.target = target;

    View view;
    // tv_buy is both a field and a click target, so it is found once and then cast.
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'clickMenu'");
    target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    buyView = view;
    // Butter Knife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick,
    // so a quick double tap reaches clickMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    // Views used only as fields are found and cast in one call; a view of the wrong class in the
    // layout makes this throw.
    target.historyView = Utils.findRequiredViewAsType(source, R.id.historyView, "field 'historyView'", MineResourceView.class);
    target.collectView = Utils.findRequiredViewAsType(source, R.id.collectView, "field 'collectView'", MineResourceView.class);
    target.fl_feed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.img_maker = Utils.findRequiredViewAsType(source, R.id.img_maker, "field 'img_maker'", ImageView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    // rl_head has no field on the fragment; only its click is bound, so the view is referenced
    // only through headView.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'clickMenu'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic, "method 'clickMenu'");
    dynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_static, "method 'clickMenu'");
    staticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'clickMenu'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenu(v);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the fragment's view fields first, then detaches the
   * listeners, and leaves this object unusable.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragmentForB target = this.target;
    // target is nulled just below, so a second unbind ends here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the fragment from holding views of a layout that is being torn down.
    target.tv_buy = null;
    target.historyView = null;
    target.collectView = null;
    target.fl_feed = null;
    target.img_head = null;
    target.tv_nickName = null;
    target.img_maker = null;
    target.tv_id = null;

    // Each anonymous listener captures target, so removing it drops the view's path back to the
    // fragment.
    buyView.setOnClickListener(null);
    buyView = null;
    headView.setOnClickListener(null);
    headView = null;
    dynamicView.setOnClickListener(null);
    dynamicView = null;
    staticView.setOnClickListener(null);
    staticView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
