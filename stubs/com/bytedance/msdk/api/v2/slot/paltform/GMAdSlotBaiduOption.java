// Stand-in for the ad mediation SDK, which can't be had here: one network's slot options (no network stands behind
// a placeholder, so there are none to set).
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdSlotBaiduOption {

    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
