// Stand-in for the ad mediation SDK, which can't be had here: a splash placeholder ad. A load fills at once;
// a show puts the placeholder view into the container and reports shown, then dismissed.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.PlaceholderAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.Collections;
import java.util.List;

public class GMSplashAd extends PlaceholderAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /** No network stands behind the placeholder, so there is no fallback request to make. */
    public void loadAd(GMAdSlotSplash adSlot, Object fallbackRequest, GMSplashAdLoadCallback callback) {
        post(callback::onSplashAdLoadSuccess);
    }

    /** The view is in the container when this returns. */
    public void showAd(ViewGroup container) {
        View view = placeholderView(container.getContext());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        GMSplashAdListener l = listener;
        if (l != null) {
            view.setOnClickListener(v -> l.onAdClicked());
            post(l::onAdShow, l::onAdDismiss);
        }
    }

    public int getAdNetworkPlatformId() {
        return getShowEcpm().getAdNetworkPlatformId();
    }

    public String getAdNetworkRitId() {
        return slotId;
    }

    public String getPreEcpm() {
        return GMAdEcpmInfo.PLACEHOLDER_ECPM;
    }

    public List<String> getAdLoadInfoList() {
        return Collections.singletonList(slotId + ": " + GMAdEcpmInfo.PLACEHOLDER_NETWORK);
    }

    /** A placeholder has no video to shrink into a small window, so this listener is never called. */
    public void setMinWindowListener(GMSplashMinWindowListener listener) {
    }

    public void splashMinWindowAnimationFinish() {
    }
}
