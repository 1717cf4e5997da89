// Stand-in for the WeChat SDK, which needs the WeChat app that this host lacks: a sign-in request and its answer.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The code the app's server exchanges for the user. */
        public String code;
    }
}
