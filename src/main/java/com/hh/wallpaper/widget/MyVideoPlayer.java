package com.hh.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.login.ImageLoader;
import cn.jzvd.JzvdStd;

/**
 * The JiaoZi player with a cover image loaded from a URL.
 */
public class MyVideoPlayer extends JzvdStd {

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverImageUrl(String url) {
        ImageLoader.loadImage(getContext(), url, posterImageView);
    }
}
