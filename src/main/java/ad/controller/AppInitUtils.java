package ad.controller;

import android.content.Context;

/**
 * Starts the ad mediation SDK once the user has agreed and the ad config is known. The mediation
 * SDK here (a stand-in) fills every load with a placeholder and needs no start, so there is
 * nothing to pass it.
 */
public class AppInitUtils {

    public static void initialize(Context context) {
    }
}
