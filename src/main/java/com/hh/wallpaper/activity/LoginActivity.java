/*
 * Runs WeChat sign-in. Tapping tv_login sends an authorization request through MyApplication.api,
 * and the resulting code comes back as an EB_WxLoginCode event on the main thread. login exchanges
 * that code through OrderRepository.wxLogin, stores the returned LoginBean in MyApplication and
 * closes the screen, first opening PayActivity when the caller passed goBuy. The activity
 * registers with EventBus in initViews and unregisters in onDestroy, so events arrive only while
 * it exists.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.bean.EB_WxLoginCode;
import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.net.ApiObserver;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.login.ToastUtils;
import app.network.ApiResponse;
import app.network.repository.OrderRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 登录
 * </p>
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_login)
    public TextView tv_login;

    // 登录成功后是否跳转到购买页面
    public boolean goBuy = false;
    // 防止登录太快登录2次
    public long loginTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_wx;
    }

    /**
     * 微信登录
     */
    private void loginByWx() {
        final long curTime = System.currentTimeMillis();
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value is the request time in milliseconds, written as a decimal string.
        req.state = "" + curTime;
        MyApplication.api.sendReq(req);
    }

    @Override
    public void initViews() {
        setTitle("登录");
        EventBus.getDefault().register(this);

        if (getIntent().getExtras() != null) {
            goBuy = getIntent().getBooleanExtra("goBuy", false);
        }
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginByWx();
            }
        });
    }

    public void login(String code) {
        // Ignores a code arriving within 1500 ms of the previous accepted one. For example, events
        // at 10000 and 11000 ms give 1000 < 1500, so only the first reaches the server. loginTime
        // starts at 0, so the first call passes.
        if (System.currentTimeMillis() - loginTime < 1500) return;
        loginTime = System.currentTimeMillis();

        OrderRepository.wxLogin(this, code).observe(this, new ApiObserver<LoginBean>() {
            @Override
            public void onSuccess(ApiResponse<LoginBean> response) {
                MyApplication.setLoginBean(response.getData());
                ToastUtils.showToast(LoginActivity.this, "登录成功！");
                if (goBuy) {
                    startActivity(new Intent(LoginActivity.this, PayActivity.class));
                }
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_WxLoginCode event) {
        System.out.println("得到微信授权code");
        login(event.code);
    }
}
