// Stand-in for the ad mediation SDK, which can't be had here: what every kind of ad slot is.
package com.bytedance.msdk.api.v2.slot;

public abstract class GMAdSlotBase {
}
