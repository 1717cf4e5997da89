/*
 * Receives WeChat SDK callback intents and hands them to the shared api object, which calls back
 * onReq or onResp. A successful login authorization posts its code on the default EventBus as
 * EB_WxLoginCode for whichever subscriber is waiting. Every other result is only printed, and the
 * activity finishes after each response, so it never stays on screen.
 */
package com.hh.wallpaper.b.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.EB_WxLoginCode;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("WXEntryActivity OnCreate");
        // MyApplication.api must already be created and registered before WeChat launches this
        // activity.
        MyApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("??????baseResp:----------------" + intent.getExtras());
        // Replaces the stored intent so later getIntent calls see this callback rather than the
        // one that created the activity.
        setIntent(intent);
        MyApplication.api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only ERR_OK carrying a SendAuth.Resp produces an event; cancel, denial and all other
        // codes are just printed.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp instanceof SendAuth.Resp) {
                    System.out.println("????baseResp:----------------" + baseResp.errCode);
                    //微信app 登录授权获取code
                    SendAuth.Resp wxResp = (SendAuth.Resp) baseResp;
                    String code = wxResp.code;
                    // The code is delivered asynchronously, so the login screen must be registered
                    // on EventBus to receive it.
                    EventBus.getDefault().post(new EB_WxLoginCode(code));
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                System.out.println("????baseResp:----------------" + baseResp.errCode);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                System.out.println("????baseResp:----------------" + baseResp.errCode);
                break;
            default:
                System.out.println("????baseResp:----------------" + baseResp.errCode);
                break;
        }
        // Finishes on every result, because the activity exists only to relay the response.
        finish();
    }
}
