// Stand-in for the short-video content SDK, which can't be had here: the callbacks of the draw widget (its empty
// page has no videos, so none of them is called).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDrawListener {

    public void onDPPageChange(int position, Map<String, Object> extraMap) {
    }

    public void onDPVideoPlay(Map<String, Object> extraMap) {
    }

    public void onDPVideoPause(Map<String, Object> extraMap) {
    }

    public void onDPRefreshFinish() {
    }
}
