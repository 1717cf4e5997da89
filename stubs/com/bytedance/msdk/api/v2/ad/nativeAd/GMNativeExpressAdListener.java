// Stand-in for the ad mediation SDK, which can't be had here: the callbacks of an express (template) feed ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener extends GMNativeAdListener {
    /** -1 by -2 means match the container's width and wrap the content's height. */
    void onRenderSuccess(float width, float height);

    void onRenderFail(View view, String msg, int code);
}
