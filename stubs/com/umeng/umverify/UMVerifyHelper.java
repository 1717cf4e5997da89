// Stand-in for the carrier one-click login SDK, which can't be had here: it answers that one-click login is not
// available on this device.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;

public class UMVerifyHelper {
    /** What a listener is told, as the JSON that UMTokenRet.fromJson reads. */
    public static final String NOT_AVAILABLE = "{\"code\":\"-1\",\"msg\":\"本机不支持一键登录\"}";

    private final UMTokenResultListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthSDKInfo(String info) {
    }

    public void checkEnvAvailable(int type) {
        main.post(() -> listener.onTokenFailed(NOT_AVAILABLE));
    }

    public void accelerateLoginPage(int timeout, UMPreLoginResultListener listener) {
        main.post(() -> listener.onTokenFailed("", NOT_AVAILABLE));
    }
}
