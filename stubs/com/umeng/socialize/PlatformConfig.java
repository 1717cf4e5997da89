// Stand-in for the Umeng share SDK, which can't be had here: share platform keys, taken and dropped (nothing shares through it).
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
