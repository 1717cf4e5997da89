package app.device.id.oaid;

import android.content.Context;

/**
 * Reads the device's OAID (the anonymous advertising id of the Chinese device makers' identifier
 * service). No such service is built into this app, so every request fails through the callback.
 */
public class OaidHelper {

    public static void fetch(Context context, OaidCallback callback) {
        callback.onFailure(new UnsupportedOperationException("OAID is not available on this device"));
    }
}
