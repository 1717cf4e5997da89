/*
 * Test screen that loads whatever URL is typed into its text box into a WebView with JavaScript
 * enabled, and exposes a bridge object to page scripts under the name android.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;

import app.login.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @class describe webview 测试
 */
public class WebViewTestActivity extends BaseActivity {
    @BindView(com.umeng.R.id.webView)
    public WebView webView;
    @BindView(R.id.et_content)
    public EditText et_content;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    public int type = 0;

    /**
     * Starts the screen with type passed as an intent extra.
     */
    public static void goWebView(Context context, int type) {
        context.startActivity(new Intent(context, WebViewTestActivity.class).putExtra("type", type));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_test;
    }

    @Override
    public void initViews() {
        // These settings let scripts run and open windows, enable DOM storage and zoom, and allow
        // mixed HTTP content on HTTPS pages.
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Page scripts call the bridge as window.android; only its methods marked
        // @JavascriptInterface are reachable.
        webView.addJavascriptInterface(new JavascriptBridge(), "android");

        // Prefills the box with a sample test page address; tapping tv_sure loads whatever text
        // the box holds at that moment.
        et_content.setText("https://www.demo-site.example/h5/test.html?telNum=10000000000");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.loadUrl(et_content.getText().toString());
            }
        });

        //更换WebView默认打开方式
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /**
                 * 使用当前的webView打开url
                 *
                 */
                view.loadUrl(url);
                // Returning true tells the WebView the navigation is handled, since it has already
                // been started in this view.
                return true;
            }
        });
    }

    /**
     * WebView calls these methods from scripts on its own background thread, not the UI thread.
     */
    public class JavascriptBridge {
        @JavascriptInterface
        public void closePage() {
            ToastUtils.showToast(WebViewTestActivity.this, "调起Android的closePage()");
        }

        /**
         * Shows the code the page passed, then posts EB_UpdateUserInfo(true) on the default
         * EventBus for any registered subscribers.
         */
        @JavascriptInterface
        public void notifyPayResult(int i) {
            ToastUtils.showToast(WebViewTestActivity.this, "调起Android的notifyPayResult() successCode:" + i);
            EventBus.getDefault().post(new EB_UpdateUserInfo(true));
        }
    }
}
