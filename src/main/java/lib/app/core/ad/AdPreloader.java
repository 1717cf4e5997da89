package lib.app.core.ad;

import android.app.Activity;
import android.content.Context;

import app.callback.ResultCallback;
import app.login.AppActions;

/**
 * Preloads every ad kind (AppActions.preloadAds, type 0). The mediation SDK preloads for an
 * Activity; given another context there is nothing to preload for, which the callback hears as
 * onStart (the app's failure signal), else success.
 */
public class AdPreloader {

    public static void preload(Context context, ResultCallback callback) {
        if (context instanceof Activity) {
            AppActions.preloadAds((Activity) context, 0);
            callback.success();
        } else {
            callback.onStart();
        }
    }
}
