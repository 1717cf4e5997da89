// Stand-in for the ad mediation SDK, which can't be had here: every load fills at once with a placeholder ad.
package com.bytedance.msdk.api.v2;

import android.app.Activity;

import java.util.List;

public class GMMediationAdSdk {

    /** The placeholder ads need no configuration from a server, so it is loaded from the start. */
    public static boolean configLoadSuccess() {
        return true;
    }

    /** Every load fills at once, so there is nothing to fetch ahead. */
    public static void preload(Activity activity, List<GMPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
    }
}
