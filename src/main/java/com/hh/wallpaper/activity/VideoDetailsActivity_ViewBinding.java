/*
 * Assigns the pager RecyclerView to VideoDetailsActivity.rvPage2 and clears that field in unbind.
 * Binding fails if the layout lacks a view with that id or if that view is not a RecyclerView.
 */
package com.hh.wallpaper.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  public VideoDetailsActivity target;

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target, View source) {
    this.target = target;

    target.rvPage2 = Utils.findRequiredViewAsType(source, R.id.rv_page2, "field 'rvPage2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsActivity target = this.target;
    // Unbind can run once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPage2 = null;
  }
}
