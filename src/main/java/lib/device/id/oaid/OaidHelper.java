package lib.device.id.oaid;

import android.content.Context;

import com.hh.wallpaper.MyApplication;

import app.device.id.oaid.OaidCallback;

/**
 * Asks for the OAID and keeps it in MyApplication.oaId when the device has one.
 */
public class OaidHelper {

    public static void requestOaid(Context context) {
        app.device.id.oaid.OaidHelper.fetch(context, new OaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                MyApplication.oaId = oaid;
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }
}
