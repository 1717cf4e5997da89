// Stand-in for the ad mediation SDK, which can't be had here: the callbacks of a shown feed ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
