// Stand-in for the ad mediation SDK, which can't be had here: a feed ad slot. The placeholder fill reads its ad
// count and style type; the other settings are taken and dropped.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotAdmobOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdSlotNative extends GMAdSlotBase {
    /** A template (express) ad, as preloadAds asks for with its template view size. */
    public static final int STYLE_TEMPLATE = 1;

    private int adCount = 1;
    private int adStyleType;

    public int getAdCount() {
        return adCount;
    }

    public int getAdStyleType() {
        return adStyleType;
    }

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(GMAdSlotAdmobOption options) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            slot.adStyleType = type;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setBidNotify(boolean notify) {
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
