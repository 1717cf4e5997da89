/*
 * Requests one template-style native ad sized to the full screen for the given slot. Once it
 * loads, the helper renders that ad and, on a successful render, puts the rendered view into the
 * caller's container in place of whatever it held. The most recent loader is kept so that destroy
 * can release it, so the call order is construct, then load, then destroy when the container goes
 * away.
 */
package lib.wallpaper.common.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

import ad.controller.DisplayUtils;

/**
 * Loads one full-page (draw) template ad of a slot into a container: the ad row of a media list
 * or pager.
 */
public class DrawAdHelper {
    private final Context context;
    /**
     * Only the loader from the most recent load is held here, so destroy releases that one alone.
     */
    private GMUnifiedNativeAd unifiedNativeAd;

    public DrawAdHelper(Context context) {
        this.context = context;
    }

    /**
     * A draw ad plays its video by itself; the placeholder ads here have none, so there is
     * nothing to set.
     */
    public void setAutoPlay(boolean autoPlay) {
    }

    public void load(final FrameLayout container, String adId) {
        // Each call builds a new loader and overwrites the previous reference without destroying
        // it.
        unifiedNativeAd = new GMUnifiedNativeAd(context, adId);
        // Template style, one ad, with the image size set to the screen's width and height as
        // DisplayUtils reports them.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(GMAdSlotNative.STYLE_TEMPLATE)
                .setImageAdSize(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context))
                .setAdCount(1)
                .build();
        unifiedNativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // The slot asks for a single ad, so only the first of the loaded ads is used.
                final GMNativeAd ad = ads.get(0);
                ad.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onRenderSuccess(float width, float height) {
                        // Clearing first keeps the container to one ad when a later render
                        // replaces an earlier one.
                        container.removeAllViews();
                        // Android's addView throws if the child already has a parent, so the
                        // express view is detached before it is added.
                        DisplayUtils.removeFromParent(ad.getExpressView());
                        container.addView(ad.getExpressView(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdShow() {
                    }
                });
                // Render comes after the listener is set, because the view is attached only in
                // onRenderSuccess.
                ad.render();
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
            }
        });
    }

    public void destroy() {
        // Null until load has run at least once.
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
    }
}
