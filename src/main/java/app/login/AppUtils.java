package app.login;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Device id, switch set, shipped texts and VIP end dates.
 */
public class AppUtils {

    /**
     * The Android id identifies the device for guest login.
     */
    public static String obtainDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "unknown" : id;
    }

    /**
     * The switch set (system/getSwitch's type) that this app asks for.
     */
    public static int getDefaultCount() {
        return 1;
    }

    public static String readAssetText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * A membership that ends more than 50 years ahead is for life; any other shows its end date.
     */
    public static String formatVipTime(long memberEnd) {
        Calendar lifetime = Calendar.getInstance();
        lifetime.add(Calendar.YEAR, 50);
        if (memberEnd > lifetime.getTimeInMillis()) {
            return "终生会员";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(memberEnd));
    }
}
