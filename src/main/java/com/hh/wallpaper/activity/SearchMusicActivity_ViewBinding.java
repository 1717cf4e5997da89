/*
 * Connects a SearchMusicActivity to its layout: the constructor stores the search field and the
 * list into the activity's fields and routes taps on the back and search views to clickBack and
 * clickSearch through debouncing listeners. Those two views are kept so unbind can detach their
 * listeners, and unbind clears the target first so that a second call throws.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.b.R;

public class SearchMusicActivity_ViewBinding implements Unbinder {
  public SearchMusicActivity target;

  public View backView;

  public View searchView;

  @UiThread
  public SearchMusicActivity_ViewBinding(final SearchMusicActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or the view has another type, naming the
    // field in the message.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'clickSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMusicActivity target = this.target;
    // A null target means unbind already ran; it may be called once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
