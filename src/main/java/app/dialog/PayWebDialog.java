/*
 * Shows a full-screen dialog whose WebView loads a payment page for a phone number, and turns the
 * page's JavaScript calls into app events. show builds and displays the dialog. configureWebView
 * then enables JavaScript and registers PayJsBridge as android before the page loads. The page
 * reports back through notifyPayResult or closePage. Each of these dismisses the shared dialog and
 * notifies the optional PayResultListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;

import app.login.ToastUtils;

import org.greenrobot.eventbus.EventBus;

//开通会员
public class PayWebDialog {
    public Dialog dialog;
    public View contentView;
    public Context context;
    public String url;
    public PayResultListener listener; // 回调接口
    public PayWebDialog(Context context, String telNum) {
        // Without user info the constructor returns before storing anything, so no dialog appears
        // and all fields stay null.
        if (MyApplication.getUserInfo() == null) {
            return;
        }
        url = "https://www.paysite.example/h5/test.html?telNum=" + telNum + "&packageName=com.hh.wallpaper.b";
        this.context = context;
        show();
    }

    public final void show() {
        dialog = new Dialog(context, R.style.dialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_phone_web, null);
        WebView webView = contentView.findViewById(com.umeng.R.id.webView);

        Window window = dialog.getWindow();
        // Zero decor padding plus MATCH_PARENT on both axes lets the page fill the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Settings and the bridge are applied before loadUrl, so the page's first scripts already
        // run with JavaScript on and the android object present.
        configureWebView(webView);
        webView.loadUrl(url);

    }

    public void configureWebView(WebView webView) {
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);  //提高渲染的优先级
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//使用js打开新窗口

        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        //激活混合内容
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // 注册自定义接口
        webView.addJavascriptInterface(new PayJsBridge(), "android");

        // Each navigation is loaded back into this same WebView and reported as handled, so links
        // stay inside the dialog instead of opening a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                System.out.println("shouldOverrideUrlLoading=====" + url);
                return true;
            }

        });

    }

    // 回调接口：支付成功/失败/关闭
    public interface PayResultListener {
        void onPaySuccess();
        void onPayFailed();
    }

    // JS 桥接类
    public class PayJsBridge {

        // 1. 处理支付结果（成功/失败/已开通）
        @JavascriptInterface
        public void notifyPayResult(int result) {
            System.out.println("webview调用 notifyPayResult");
            String message = null;
            // Values other than 0, 1 and 2 set no message and call no listener, so the toast below
            // shows the text null.
            switch (result) {
                case 0:
                    message = "开通成功！";
                    if (listener != null) {
                        listener.onPaySuccess(); // 回调支付成功
                    }
                    break;
                case 1:
                    message = "开通失败！";
                    if (listener != null) {
                        listener.onPayFailed(); // 回调支付失败
                    }
                    break;
                case 2:
                    message = "用户已开通";
                    if (listener != null) {
                        listener.onPayFailed(); // 回调已开通
                    }
                    break;
            }
            ToastUtils.showToast(context, message + "");
            if (dialog != null) {
                dialog.dismiss();
            }
            // Every result, not only success, ends with this user-info refresh event; closePage
            // posts none.
            org.greenrobot.eventbus.EventBus.getDefault().post(new EB_UpdateUserInfo(true));
        }

        // 2. 关闭弹窗
        @JavascriptInterface
        public void closePage() {
            System.out.println("webview调用 closePage");
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onPayFailed(); // 回调关闭弹窗
            }
        }
    }
    /**
     * The bridge reads this field only when the page calls back, so it may be set after the
     * constructor has already shown the dialog.
     */
    public void setListener(PayResultListener listener) {
        this.listener = listener;
    }
}
