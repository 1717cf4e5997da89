/*
 * Binds WebViewTestActivity's web view, text box and confirm button into its fields when
 * constructed, throwing if any id is missing or has the wrong type. unbind clears all three and
 * may run only once. The web view id comes from a different R class than the other two.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hh.wallpaper.base.BaseActivity_ViewBinding;
import com.umeng.R;

public class WebViewTestActivity_ViewBinding extends BaseActivity_ViewBinding {
  public WebViewTestActivity target;

  @UiThread
  public WebViewTestActivity_ViewBinding(WebViewTestActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.et_content = Utils.findRequiredViewAsType(source, com.hh.wallpaper.b.R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, com.hh.wallpaper.b.R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.et_content = null;
    target.tv_sure = null;

    super.unbind();
  }
}
