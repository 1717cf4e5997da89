/*
 * Binds PreviewSplashActivity's video view and go button into its fields on construction and
 * clears both in unbind, which may run only once. It attaches no listeners, because the activity
 * sets its own in initViews.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class PreviewSplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  public PreviewSplashActivity target;

  @UiThread
  public PreviewSplashActivity_ViewBinding(PreviewSplashActivity target, View source) {
    super(target, source);

    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.myVideoView, "field 'videoView'", VideoView.class);
    target.img_go = Utils.findRequiredViewAsType(source, R.id.img_go, "field 'img_go'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewSplashActivity target = this.target;
    // target is nulled right after, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.img_go = null;

    super.unbind();
  }
}
