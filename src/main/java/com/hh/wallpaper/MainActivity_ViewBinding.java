/*
 * Connects MainActivity's bound fields and tab click handlers to the views of its layout, and
 * undoes that connection. The constructor looks up each required view in source, stores the bottom
 * bar, the game container and two five-view lists in the activity, and attaches debounced
 * listeners that call the five tab methods. unbind clears those fields and listeners, and a second
 * call throws.
 */
package com.hh.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  public MainActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  public View viewGame;

  public View viewHome;

  public View viewUpload;

  public View viewRing;

  public View viewMine;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // ll_game is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_game, "field 'll_game' and method 'clickGame'");
    target.ll_game = Utils.castView(view, R.id.ll_game, "field 'll_game'", ConstraintLayout.class);
    viewGame = view;
    // Debounced listeners drop a click that arrives while another is still pending, so rapid taps
    // do not start two tab switches together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGame(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'clickHome'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHome(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload, "method 'clickUpload'");
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpload(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ring, "method 'clickRing'");
    viewRing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRing(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'clickMine'");
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMine(v);
      }
    });
    // Required lookups never yield null, so each list holds five views in the same tab order as
    // MainActivity's annotations.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_upload, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_game, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_ring, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_mine, "field 'imageViews'", ImageView.class));
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_ring, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bottom = null;
    target.ll_game = null;
    target.imageViews = null;
    target.textViews = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewGame.setOnClickListener(null);
    viewGame = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewRing.setOnClickListener(null);
    viewRing = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
  }
}
