package com.hh.wallpaper.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of video wallpapers, the twin of ImageListBean.
 */
public class VideoListBean implements Serializable {

    private boolean isLastPage;
    private ArrayList<MediaDetailsInfo> videoList;

    public boolean isLastPage() {
        return isLastPage;
    }

    public ArrayList<MediaDetailsInfo> getVideoList() {
        return videoList;
    }
}
