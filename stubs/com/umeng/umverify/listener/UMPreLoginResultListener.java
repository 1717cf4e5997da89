// Stand-in for the carrier one-click login SDK, which can't be had here: the answer to fetching the number ahead.
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
