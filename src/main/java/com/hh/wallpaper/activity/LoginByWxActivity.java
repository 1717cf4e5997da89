/*
 * Signs the user in by WeChat, QQ or phone once the agreement box is ticked. The WeChat route
 * sends an auth request and waits for the code to arrive as an EventBus event, which is then
 * exchanged with the server; the QQ route calls the server directly. Both WeChat and QQ end in
 * loginCallback, which stores the token and user id, fetches the profile, announces the updated
 * user and any pending action, and closes the screen. EventBus registration lasts from onCreate to
 * onDestroy so the code event can reach this screen.
 */
package com.hh.wallpaper.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.EB_FunFromVip;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.EB_WxLoginCode;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.bean.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import app.login.AppPrefs;
import app.login.OneClickLoginHelper;
import app.login.ToastUtils;
import app.network.ApiHelper;
import app.network.BizhiUserApi;
import app.network.callback.ApiCallback;

/**
 * 登录: WeChat (bt_0), QQ (bt_1) and phone one-click login (bt_2), once the agreement is ticked.
 * A pending action handed in as the "fun" extra is posted again after login.
 */
public class LoginByWxActivity extends AppCompatActivity {
    @BindView(R.id.tv_service)
    public TextView tv_service;
    @BindView(R.id.img_agree)
    public ImageView img_agree;

    /**
     * The action that sent the user here, or null when the screen was opened without a "fun"
     * extra.
     */
    public EB_FunFromVip fun;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_wx);
        ButterKnife.bind(this);
        // Registered before any button can be tapped, so the WeChat code event finds its
        // subscriber when it arrives.
        EventBus.getDefault().register(this);
        fun = (EB_FunFromVip) getIntent().getSerializableExtra("fun");
        linkAgreement("《用户协议》", 0);
        linkAgreement("《隐私政策》", 1);
        // ClickableSpan only reacts to taps when the TextView has a LinkMovementMethod.
        tv_service.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens page type (0 user agreement, 1 privacy) from its title in tv_service.
     */
    private void linkAgreement(String title, final int type) {
        // Starts from the text currently shown, so the span added for the first title is carried
        // over when the second title is linked.
        SpannableString text = new SpannableString(tv_service.getText());
        int start = text.toString().indexOf(title);
        // A title absent from the text gets no link, rather than a span at index -1.
        if (start < 0) return;
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.goWebView(LoginByWxActivity.this, type);
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_service.setText(text);
    }

    @OnClick({R.id.img_agree, R.id.img_close, R.id.bt_0, R.id.bt_1, R.id.bt_2})
    public void clickView(View v) {
        // The tick box and the close button work without agreement; every other button has to pass
        // the check below.
        switch (v.getId()) {
            case R.id.img_agree:
                // The selected state of img_agree is the only record of whether the user agreed.
                img_agree.setSelected(!img_agree.isSelected());
                return;
            case R.id.img_close:
                finish();
                return;
        }
        if (!img_agree.isSelected()) {
            ToastUtils.showToast(this, "请先阅读并同意用户协议和隐私政策");
            return;
        }
        switch (v.getId()) {
            case R.id.bt_0:
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "" + System.currentTimeMillis();
                // The code comes back as EB_WxLoginCode from WXEntryActivity.
                MyApplication.api.sendReq(req);
                break;
            case R.id.bt_1:
                ApiHelper.loginByQq(new HashMap<>(), loginCallback);
                break;
            case R.id.bt_2:
                new OneClickLoginHelper(this, true, new OneClickLoginHelper.LoginCallback() {
                }).checkEnvironment();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_WxLoginCode event) {
        // Exchanges the WeChat code with the server through the same callback the QQ route uses.
        ApiHelper.loginThirdParty(0, event.code, loginCallback);
    }

    /**
     * Shared by the WeChat and QQ routes. A failure at this step only shows a toast and leaves the
     * screen open.
     */
    private final ApiCallback loginCallback = new ApiCallback() {
        @Override
        public void onSuccess(Object object) {
            LoginNewBean loginNewBean = (LoginNewBean) object;
            // The token and user id are stored, and BizhiUserApi is reset, before the profile
            // request is made.
            AppPrefs.saveToken(LoginByWxActivity.this, loginNewBean.getAuthorization());
            MyApplication.setUserId(loginNewBean.getUserId());
            BizhiUserApi.getInstance().reset();
            ApiHelper.getUserInfo(loginNewBean.getUserId(), new ApiCallback() {
                @Override
                public void onSuccess(Object object) {
                    MyApplication.setUserInfo((UserInfo) object);
                    EventBus.getDefault().post(new EB_UpdateUserInfo(true));
                    // Posting the pending action again lets its subscribers carry out what needed
                    // a login.
                    if (fun != null) {
                        EventBus.getDefault().post(fun);
                    }
                    // Apart from the close button, this is the only place the screen finishes, so
                    // it stays open until the profile arrives.
                    finish();
                }
            });
        }

        @Override
        public void onFailure(String code, String message, String content) {
            ToastUtils.showToast(LoginByWxActivity.this, "登录失败！");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering code events to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
