/*
 * Wraps a list of MediaDetailsInfo entries in a serializable holder. The getter returns the stored
 * list itself, not a copy, so changes made through it show in the holder.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryData implements Serializable {
    private ArrayList<MediaDetailsInfo> mediaDetailsInfos;

    public ArrayList<MediaDetailsInfo> getMediaDetailsInfos() {
        return mediaDetailsInfos;
    }

    public void setMediaDetailsInfos(ArrayList<MediaDetailsInfo> mediaDetailsInfos) {
        this.mediaDetailsInfos = mediaDetailsInfos;
    }
}
