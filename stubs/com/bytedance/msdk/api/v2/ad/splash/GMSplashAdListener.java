// Stand-in for the ad mediation SDK, which can't be had here: the callbacks of a shown splash ad.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdDismiss();

    void onAdSkip();

    void onAdClicked();
}
