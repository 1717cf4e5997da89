// Stand-in for the ad mediation SDK, which can't be had here: the callbacks of an ad's dislike dialog.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
