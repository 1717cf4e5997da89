// Stand-in for the ad mediation SDK, which can't be had here: the callbacks of a feed ad's video.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface GMVideoListener {
    void onVideoStart();

    void onVideoError(AdError error);

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onProgressUpdate(long current, long duration);
}
