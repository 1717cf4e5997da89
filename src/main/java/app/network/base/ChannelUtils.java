package app.network.base;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The release channel and version code that login requests carry.
 */
public class ChannelUtils {

    /**
     * This build carries no channel of its own, so the caller's default is the channel.
     */
    public static String getChannel(String defaultChannel) {
        return defaultChannel;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
