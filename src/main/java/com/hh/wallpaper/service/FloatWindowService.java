/*
 * Shows a full-screen overlay window holding an image or a looping video and adjusts it from
 * broadcasts. onCreate registers a receiver for the actions from controlFilter and routes them to
 * onControl; onStartCommand stores the path, media type and touch mode, then start builds the
 * window through showWindow. showWindow sets windowView, params and mediaPlayer, removeWindow
 * clears them, and onControl and setVolume touch the window only while they are set.
 * controlFilter, onControl and start are overridable so a subclass can change when the window
 * appears.
 */
package com.hh.wallpaper.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import app.login.ImageLoader;

/**
 * The transparent wallpaper: the file at the "path" extra (a video, or an image for "mediaType"
 * 1) shown full screen in an overlay window over the other apps, looping and see-through. The
 * action "action_full_screen_touch_disable" lets touches pass through to the apps beneath.
 * TransparentSettingActivity sets the transparency (0-90) and volume (0-100) by broadcast; both
 * start from that screen's defaults, 50 and 0.
 */
public class FloatWindowService extends Service {
    protected WindowManager windowManager;
    /**
     * Layout params of the current window, kept so the alpha can be changed later through
     * updateViewLayout.
     */
    protected WindowManager.LayoutParams params;
    protected View windowView;
    /**
     * Set only once the video is prepared, so it stays null for images and before preparation;
     * volume changes in that gap are stored and applied in onPrepared.
     */
    protected MediaPlayer mediaPlayer;
    protected String path;
    protected int mediaType;
    protected boolean touchDisabled;
    /**
     * Percent of transparency; alpha is 1 - transparent / 100, so 50 gives 0.5 and 90 gives 0.1.
     */
    protected int transparent = 50;
    protected int volume = 0;

    private final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onControl(intent);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a receiver registered at runtime must state whether it is exported;
            // not exported means broadcasts from other apps are not delivered.
            registerReceiver(controlReceiver, controlFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(controlReceiver, controlFilter());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent changes nothing and the current window stays.
        if (intent != null) {
            path = intent.getStringExtra("path");
            mediaType = intent.getIntExtra("mediaType", 0);
            // Any other action, or none, leaves the window touchable.
            touchDisabled = "action_full_screen_touch_disable".equals(intent.getAction());
            start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Releases the receiver registered in onCreate, then takes the overlay off the screen.
        unregisterReceiver(controlReceiver);
        removeWindow();
        super.onDestroy();
    }

    protected IntentFilter controlFilter() {
        IntentFilter filter = new IntentFilter("VIDEO_CONTROL_TRANSPARENT");
        filter.addAction("VIDEO_CONTROL_VOLUME");
        return filter;
    }

    protected void onControl(Intent intent) {
        if ("VIDEO_CONTROL_TRANSPARENT".equals(intent.getAction())) {
            transparent = intent.getIntExtra("transparent", transparent);
            // Without a window the value is only stored, and the next showWindow applies it.
            if (windowView != null) {
                params.alpha = 1 - transparent / 100f;
                windowManager.updateViewLayout(windowView, params);
            }
        } else {
            volume = intent.getIntExtra("volume", volume);
            setVolume();
        }
    }

    protected void start() {
        showWindow();
    }

    protected void showWindow() {
        // Removing first makes every start replace the overlay instead of stacking a second one.
        removeWindow();
        // Android 8 and later require TYPE_APPLICATION_OVERLAY for an app's overlay windows; older
        // releases use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input to the app beneath; FLAG_NOT_TOUCHABLE also lets
        // touches pass through.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | (touchDisabled ? WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE : 0);
        params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                type, flags, PixelFormat.TRANSLUCENT);
        params.alpha = 1 - transparent / 100f;
        FrameLayout root = new FrameLayout(this);
        if (mediaType == 1) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.loadImage(this, path, imageView);
        } else {
            VideoView videoView = new VideoView(this);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The player is captured only here, after which setVolume can apply the stored
                    // volume.
                    mediaPlayer = mp;
                    mp.setLooping(true);
                    setVolume();
                }
            });
            root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            videoView.setVideoPath(path);
            videoView.start();
        }
        windowView = root;
        // Adding this window type needs the draw-over-other-apps permission.
        windowManager.addView(windowView, params);
    }

    protected void removeWindow() {
        if (windowView != null) {
            windowManager.removeView(windowView);
            windowView = null;
            // Dropped with the view so later volume broadcasts don't reach the player of a removed
            // window.
            mediaPlayer = null;
        }
    }

    private void setVolume() {
        if (mediaPlayer != null) {
            // Maps 0-100 to 0.0-1.0 on both channels, e.g. 30 becomes 0.3 and 0 mutes.
            mediaPlayer.setVolume(volume / 100f, volume / 100f);
        }
    }
}
