package com.hh.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;

/**
 * Stand-in for the device's wallpapers, named in robolectric.properties for every run of the host:
 * Robolectric 4.18.1's own shadow of WallpaperManager names a class that SDK 35 lacks
 * (android.app.wallpaper.WallpaperDescription), so WallpaperManager can't load under it. This one
 * keeps the bitmap set for each screen.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpapers {
    public static final HashMap<Integer, Bitmap> set = new HashMap<>();

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        for (int screen : new int[]{WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            if ((which & screen) != 0) {
                set.put(screen, bitmap);
            }
        }
        return 1;
    }
}
