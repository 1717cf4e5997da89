// Stand-in for the SN ad reporting SDK, which can't be had here: the ad networks a report names.
package com.sntech.event;

public class SNEvent {

    public enum AdPlatform {
        YLH, BQT, KUAISHOU, CSJ, SIGMOB, ADMOB, GROMORE
    }
}
