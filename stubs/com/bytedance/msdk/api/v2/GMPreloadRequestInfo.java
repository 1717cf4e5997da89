// Stand-in for the ad mediation SDK, which can't be had here: one slot and its ad unit ids, for preload.
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

import java.util.List;

public class GMPreloadRequestInfo {
    public final GMAdSlotBase adSlot;
    public final List<String> primeRitList;

    public GMPreloadRequestInfo(GMAdSlotBase adSlot, List<String> primeRitList) {
        this.adSlot = adSlot;
        this.primeRitList = primeRitList;
    }
}
