// Stand-in for the SN ad reporting SDK, which can't be had here: it records nothing.
package com.sntech.ads;

import android.view.View;

import com.sntech.event.SNEvent;

public class SNADS {

    public static void showAd(View view, SNEvent.AdPlatform platform, String adId, double ecpm) {
    }

    public static void clickAd(SNEvent.AdPlatform platform, String adId) {
    }
}
