// Stand-in for the WeChat SDK, which needs the WeChat app that this host lacks: a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
