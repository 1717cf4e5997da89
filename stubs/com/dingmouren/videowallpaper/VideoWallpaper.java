// Stand-in for the video live wallpaper library, which can't be had here: it keeps the video's path and asks the
// system to change the live wallpaper.
package com.dingmouren.videowallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

public class VideoWallpaper {
    /** The video last asked to be the wallpaper. */
    public static String videoPath;

    public void b(Context context, String path) {
        videoPath = path;
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
