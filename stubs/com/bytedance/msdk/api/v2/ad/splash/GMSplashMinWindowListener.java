// Stand-in for the ad mediation SDK, which can't be had here: the callbacks of a splash ad's small window.
package com.bytedance.msdk.api.v2.ad.splash;

public interface GMSplashMinWindowListener {
    void onMinWindowStart();

    void onMinWindowPlayFinish();
}
