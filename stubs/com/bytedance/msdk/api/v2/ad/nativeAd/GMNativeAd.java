// Stand-in for the ad mediation SDK, which can't be had here: a feed placeholder ad, titled from its slot id.
// An express (template) ad renders its placeholder view, then reports shown; a self-rendered one reports shown
// once its views are registered, and its dislike dialog reports a chosen reason.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.PlaceholderAd;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GMNativeAd extends PlaceholderAd {
    /** Self-rendered placeholders are large-picture ads. */
    static final int IMAGE_MODE_LARGE = 3;
    /** The button reads "查看详情". */
    static final int INTERACTION_BROWSER = 3;

    private final Context context;
    private final boolean express;
    private GMNativeAdListener listener;
    private View expressView;

    GMNativeAd(Context context, String slotId, boolean express) {
        super(slotId);
        this.context = context;
        this.express = express;
    }

    public boolean isReady() {
        return !destroyed;
    }

    public boolean isExpressAd() {
        return express;
    }

    public int getAdImageMode() {
        return IMAGE_MODE_LARGE;
    }

    /** Only the self-rendered ad has a dislike dialog; the express placeholder has no close button. */
    public boolean hasDislike() {
        return !express;
    }

    public GMAdDislike getDislikeDialog(Activity activity) {
        return new GMAdDislike();
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    /** Takes a GMNativeExpressAdListener for an express ad. */
    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    /** A placeholder plays no video, so this listener is never called. */
    public void setVideoListener(GMVideoListener listener) {
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        for (View view : clickViews) {
            reportClicks(view);
        }
        for (View view : creativeViews) {
            reportClicks(view);
        }
        post(this::reportShown);
    }

    public void render() {
        post(() -> {
            if (listener instanceof GMNativeExpressAdListener) {
                ((GMNativeExpressAdListener) listener).onRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }, this::reportShown);
    }

    public View getExpressView() {
        if (expressView == null) {
            expressView = placeholderView(context);
            reportClicks(expressView);
        }
        return expressView;
    }

    public String getTitle() {
        return "广告 " + slotId;
    }

    public String getDescription() {
        return "广告位 " + slotId + " 的占位广告";
    }

    public String getSource() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public int getInteractionType() {
        return INTERACTION_BROWSER;
    }

    public String getActionText() {
        return "";
    }

    public boolean isServerBidding() {
        return false;
    }

    /** A placeholder offers no app to download. */
    public TTNativeAdAppInfo getNativeAdAppInfo() {
        return null;
    }

    public int getAdNetworkPlatformId() {
        return getShowEcpm().getAdNetworkPlatformId();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    private void reportShown() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    private void reportClicks(View view) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
        }
    }
}
