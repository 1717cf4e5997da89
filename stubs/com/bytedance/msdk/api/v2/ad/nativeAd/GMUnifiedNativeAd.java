// Stand-in for the ad mediation SDK, which can't be had here: the feed ad loader. A load fills at once with the
// slot's ad count of placeholder ads: express ones for a template slot (ad style type 1), else self-rendered.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<GMNativeAd> ads = new ArrayList<>();

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        main.post(() -> {
            List<GMNativeAd> filled = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                filled.add(new GMNativeAd(context, adUnitId, adSlot.getAdStyleType() == GMAdSlotNative.STYLE_TEMPLATE));
            }
            ads.addAll(filled);
            callback.onAdLoaded(filled);
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        for (GMNativeAd ad : ads) {
            ad.destroy();
        }
        ads.clear();
    }
}
