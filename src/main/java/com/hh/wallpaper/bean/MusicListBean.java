/*
 * Holds one page of MusicBean entries together with a last-page flag. The flag defaults to false,
 * and the list stays null until it is set.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MusicListBean implements Serializable {

    private ArrayList<MusicBean> musicList;
    private boolean isLastPage;

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public ArrayList<MusicBean> getMusicList() {
        return musicList;
    }

    public void setMusicList(ArrayList<MusicBean> musicList) {
        this.musicList = musicList;
    }
}
