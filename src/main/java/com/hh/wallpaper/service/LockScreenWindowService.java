package com.hh.wallpaper.service;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * The video lock screen: the file at "path" shown full screen and opaque in an overlay window from
 * the moment the screen goes off until the user unlocks.
 */
public class LockScreenWindowService extends FloatWindowService {

    public LockScreenWindowService() {
        transparent = 0;
    }

    @Override
    protected IntentFilter controlFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        return filter;
    }

    @Override
    protected void onControl(Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            showWindow();
        } else {
            removeWindow();
        }
    }

    @Override
    protected void start() {
    }
}
