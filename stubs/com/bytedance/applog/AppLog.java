// Stand-in for the AppLog analytics SDK, which can't be had here: it records nothing.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static void init(Context context, InitConfig config) {
    }
}
