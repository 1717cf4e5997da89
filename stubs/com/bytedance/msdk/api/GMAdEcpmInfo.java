// Stand-in for the ad mediation SDK, which can't be had here: the price and network of a placeholder ad.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    /** Every placeholder ad fills at this fixed small eCPM. */
    public static final String PLACEHOLDER_ECPM = "1";
    public static final String PLACEHOLDER_NETWORK = "placeholder";

    private final String ritId;

    public GMAdEcpmInfo(String ritId) {
        this.ritId = ritId;
    }

    public String getPreEcpm() {
        return PLACEHOLDER_ECPM;
    }

    public String getAdNetworkPlatformName() {
        return PLACEHOLDER_NETWORK;
    }

    public String getCustomAdNetworkPlatformName() {
        return PLACEHOLDER_NETWORK;
    }

    /** No ad network stands behind a placeholder. */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }
}
