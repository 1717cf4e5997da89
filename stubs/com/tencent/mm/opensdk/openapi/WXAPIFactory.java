// Stand-in for the WeChat SDK, which needs the WeChat app that this host lacks. A sign-in request is answered as
// WeChat would: the app's <package>.wxapi.WXEntryActivity is started with a SendAuth.Resp (ERR_OK, a fresh code)
// that handleIntent reads. A payment is billing and is answered unpaid (ERR_USER_CANCEL) to the app's
// <package>.wxapi.WXPayEntryActivity when the app has one; otherwise nothing answers.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.UUID;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "wxapi_err_code";
    private static final String EXTRA_AUTH_CODE = "wxapi_auth_code";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer = new Intent();
            String entry;
            if (req instanceof SendAuth.Req) {
                entry = context.getPackageName() + ".wxapi.WXEntryActivity";
                answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                answer.putExtra(EXTRA_AUTH_CODE, UUID.randomUUID().toString().replace("-", ""));
            } else if (req instanceof PayReq) {
                entry = context.getPackageName() + ".wxapi.WXPayEntryActivity";
                try {
                    Class.forName(entry);
                } catch (ClassNotFoundException e) {
                    return false;
                }
                answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            } else {
                return false;
            }
            answer.setClassName(context, entry);
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp;
            if (intent.hasExtra(EXTRA_AUTH_CODE)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                resp = auth;
            } else {
                resp = new BaseResp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            handler.onResp(resp);
            return true;
        }
    }
}
