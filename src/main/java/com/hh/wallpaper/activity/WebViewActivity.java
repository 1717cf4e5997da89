/*
 * Loads one page into a JavaScript-enabled WebView. An explicit url extra is used if given;
 * otherwise the type extra picks a bundled HTML asset and the matching title.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;

/**
 * Shows the shipped user agreement (type 0) or privacy policy (type 1), or a web page by its url.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    public WebView webView;

    public static void goWebView(Context context, int type) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("type", type));
    }

    public static void goWebView(Context context, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initViews() {
        setTitleTransparent(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed inside the page load in this WebView rather
        // than leaving the app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Only the type route sets a title. Any type other than 0 opens the privacy page, and a
        // missing type opens the user agreement.
        if (url == null) {
            int type = getIntent().getIntExtra("type", 0);
            setTitle(type == 0 ? "用户协议" : "隐私政策");
            url = "file:///android_asset/" + (type == 0 ? "user_service" : "secret_text") + ".html";
        }
        webView.loadUrl(url);
    }
}
