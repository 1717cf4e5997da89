// Stand-in for the carrier one-click login SDK, which can't be had here: the answer to an environment check or login.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
