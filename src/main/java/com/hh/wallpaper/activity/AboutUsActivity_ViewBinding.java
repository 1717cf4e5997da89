/*
 * Binds AboutUsActivity's version label on top of the views that BaseActivity_ViewBinding binds,
 * and on unbind clears it before the base class clears its own.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class AboutUsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AboutUsActivity target2;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target2, View source) {
    super(target2, source);

    this.target2 = target2;

    target2.tv_versionCode = Utils.findRequiredViewAsType(source, R.id.tv_versionCode, "field 'tv_versionCode'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsActivity target2 = this.target2;
    // target2 is nulled on the first call, so a second unbind throws.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.tv_versionCode = null;

    super.unbind();
  }
}
