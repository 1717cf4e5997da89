package lib.app.core.ad;

import android.content.Context;

/**
 * Starts the ad reporting SDK after the user has agreed. That SDK here (a stand-in) records
 * nothing and needs no start.
 */
public class SdkInitializer {

    public static void init(Context context) {
    }
}
