// Stand-in for the ad mediation SDK, which can't be had here: a load or show error (the placeholder ads never fail).
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;
}
