/*
 * Connects TransparentSettingActivity's fields to views in the inflated layout, routes its setting
 * button to clickSetting, and reverses both in unbind. The constructor finds the three views by id
 * and fails if one is missing or has the wrong type. It keeps the button in viewSetting so that
 * unbind can remove the listener later.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class TransparentSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  public TransparentSettingActivity target;

  public View viewSetting;

  @UiThread
  public TransparentSettingActivity_ViewBinding(final TransparentSettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.sb_transparent = Utils.findRequiredViewAsType(source, R.id.sb_transparent, "field 'sb_transparent'", SeekBar.class);
    target.sb_volume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sb_volume'", SeekBar.class);
    target.rl_volume = Utils.findRequiredViewAsType(source, R.id.rl_volume, "field 'rl_volume'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_setting, "method 'clickSetting'");
    viewSetting = view;
    // The debouncing listener drops clicks that follow each other too quickly, then forwards the
    // rest to clickSetting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickSetting(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TransparentSettingActivity target = this.target;
    // Unbind can run once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sb_transparent = null;
    target.sb_volume = null;
    target.rl_volume = null;

    viewSetting.setOnClickListener(null);
    viewSetting = null;

    // Parent bindings are cleared last, after this class has released its own fields.
    super.unbind();
  }
}
