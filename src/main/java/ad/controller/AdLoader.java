package ad.controller;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads feed (native) ads of a slot for FeedAdHelper and keeps the ones it is given, so that
 * destroy releases them.
 */
public class AdLoader {
    private final Activity activity;
    private final GMNativeAdLoadCallback callback;
    private final List<GMNativeAd> ads = new ArrayList<>();
    private GMUnifiedNativeAd unifiedNativeAd;

    public AdLoader(Activity activity, String adId, GMNativeAdLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Asks for count ads; adStyleType 1 is a template (express) ad, 2 one the app lays out itself.
     */
    public void loadAd(String adId, int count, int adStyleType) {
        unifiedNativeAd = new GMUnifiedNativeAd(activity, adId);
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(adStyleType)
                .setImageAdSize(DisplayUtils.getScreenWidth(activity), 340)
                .setAdCount(count)
                .setBidNotify(true)
                .build();
        unifiedNativeAd.loadAd(adSlot, callback);
    }

    public void onLoadFinished() {
        Log.d("AdLoader", "load finished");
    }

    public void addAd(GMNativeAd ad) {
        ads.add(ad);
    }

    public void clearAdList() {
        ads.clear();
    }

    public void destroy() {
        for (GMNativeAd ad : ads) {
            ad.destroy();
        }
        ads.clear();
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
    }
}
