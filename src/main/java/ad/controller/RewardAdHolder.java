package ad.controller;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * One rewarded ad of a slot: made, it starts loading and reports to the load callback; once
 * ready, show plays it. The holder is its own ad manager (getAdManager().getAd()).
 */
public class RewardAdHolder {
    private final GMRewardAd ad;

    /**
     * bidCount: how many networks bid for the slot; the mediation SDK takes that from its own
     * configuration, so it is not passed on here.
     */
    public RewardAdHolder(Activity activity, String slotId, int bidCount, GMRewardedAdLoadCallback callback) {
        ad = new GMRewardAd(activity, slotId);
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setOrientation(1)
                .setBidNotify(true)
                .build();
        ad.loadAd(adSlot, callback);
    }

    public RewardAdHolder getAdManager() {
        return this;
    }

    public GMRewardAd getAd() {
        return ad;
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show(Activity activity, GMRewardedAdListener listener, GMRewardedAdListener playAgainListener) {
        ad.setRewardAdListener(listener);
        ad.setRewardPlayAgainListener(playAgainListener);
        ad.showRewardAd(activity);
    }
}
