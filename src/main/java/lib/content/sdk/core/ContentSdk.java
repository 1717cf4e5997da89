package lib.content.sdk.core;

import android.content.Context;

import com.bytedance.sdk.dp.DPSdk;

/**
 * Starts the short-video content SDK whose draw widget VideoFragment shows.
 */
public class ContentSdk {
    private static final ContentSdk instance = new ContentSdk();

    public static ContentSdk getInstance() {
        return instance;
    }

    /**
     * The app id, secret and channel are the content SDK's account; its stand-in needs none.
     */
    public void init(Context context, String appId, String secret, String channel) {
        DPSdk.init(context);
    }
}
