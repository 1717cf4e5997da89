/*
 * Binds the four views of a PriceAdapter row to the holder's fields by id, and clears them again
 * on unbind.
 */
package com.hh.wallpaper.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;

public class PriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PriceAdapter.ViewHolder target;

  @UiThread
  public PriceAdapter$ViewHolder_ViewBinding(PriceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string names the field in that error.
    target.tv_priceName = Utils.findRequiredViewAsType(source, R.id.tv_priceName, "field 'tv_priceName'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tv_original = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tv_original'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tv_priceName = null;
    target.tv_price = null;
    target.rl_content = null;
    target.tv_original = null;
  }
}
