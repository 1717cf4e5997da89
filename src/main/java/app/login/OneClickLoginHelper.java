package app.login;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

/**
 * Carrier one-click login. checkEnvironment asks the SDK whether this device can log in by its
 * number. Where it cannot, the callback hears the result code, then that another login is to be
 * used, then that one-click login failed; each caller overrides the methods it acts on.
 */
public class OneClickLoginHelper {
    private final Context context;
    private final LoginCallback callback;

    /**
     * showAuthPage (true at every caller) is for the SDK's login page, which would open once the
     * environment allows it; the one-click SDK here has no such page, so it is not used.
     */
    public OneClickLoginHelper(Context context, boolean showAuthPage, LoginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void checkEnvironment() {
        UMVerifyHelper helper = UMVerifyHelper.getInstance(context, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                reportCode(ret);
            }

            @Override
            public void onTokenFailed(String ret) {
                int code = reportCode(ret);
                callback.onUseOtherLogin();
                callback.onLoginFailed(code);
                callback.onLoginFail();
            }
        });
        helper.checkEnvAvailable(2);
    }

    private int reportCode(String ret) {
        String code = UMTokenRet.fromJson(ret).getCode();
        int resultCode = TextUtils.isEmpty(code) ? -1 : Integer.parseInt(code);
        callback.onResultCode(resultCode);
        callback.onStatusChanged(resultCode);
        return resultCode;
    }

    public abstract static class LoginCallback {

        public void onLoginSuccess() {
        }

        public void onCancel() {
        }

        public void onLoginCancel() {
        }

        public void onUseOtherLogin() {
        }

        public void onLoginFail() {
        }

        public void onLoginFailed(int code) {
        }

        public void onResultCode(int code) {
        }

        public void onStatusChanged(int code) {
        }
    }
}
