/*
 * Binds LocalImageListActivity's recyclerView from the inflated layout and clears it again on
 * unbind; construction fails if the layout has no view with that id or it is not a RecyclerView.
 */
package com.hh.wallpaper.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class LocalImageListActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LocalImageListActivity target;

  @UiThread
  public LocalImageListActivity_ViewBinding(LocalImageListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocalImageListActivity target = this.target;
    // A second unbind is rejected, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
