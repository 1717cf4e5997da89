// Stand-in for MMKV, whose real package loads a native library that the JVM host can't: keeps the
// values for real, in the application's SharedPreferences.
package com.tencent.mmkv;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tencent's MMKV key-value store (its real package loads a native library that the
 * JVM host cannot): the members the app calls, keeping the values for real in the application's
 * SharedPreferences. Until initialize() has been called it works on the running application.
 */
public class MMKV {
    private static Context sContext;
    private static final MMKV DEFAULT = new MMKV();

    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return DEFAULT;
    }

    private SharedPreferences prefs() {
        Context context = sContext != null ? sContext : ActivityThread.currentApplication();
        return context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public boolean encode(String key, String value) {
        prefs().edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs().edit().putInt(key, value).apply();
        return true;
    }
}
