package ad.controller;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * One interstitial ad of a slot: made, it starts loading and reports to the load callback; once
 * ready, show plays it. The holder is its own ad manager (getAdManager().getAd(), reportEvent()).
 */
public class InterstitialAdHolder {
    private final String slotId;
    private final GMInterstitialFullAd ad;

    public InterstitialAdHolder(Activity activity, String slotId, GMInterstitialFullAdLoadCallback callback) {
        this.slotId = slotId;
        ad = new GMInterstitialFullAd(activity, slotId);
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setOrientation(2)
                .setBidNotify(true)
                .build();
        ad.loadAd(adSlot, callback);
    }

    public InterstitialAdHolder getAdManager() {
        return this;
    }

    public GMInterstitialFullAd getAd() {
        return ad;
    }

    /**
     * Logs the slot and the price the shown ad was bought at.
     */
    public void reportEvent() {
        Log.d("InterstitialAdHolder", "slot " + slotId + " ecpm " + ad.getShowEcpm().getPreEcpm());
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show(Activity activity, GMInterstitialFullAdListener listener) {
        ad.setAdInterstitialFullListener(listener);
        ad.showAd(activity);
    }
}
