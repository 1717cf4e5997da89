/*
 * Holds one page of a media list: paging counters plus the MediaDetailsInfo entries of that page.
 * Each value is read and written through a plain getter and setter.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageListBean implements Serializable {

    private int total;
    private int page;
    private int pageSize;
    /**
     * Defaults to false, so a page that never sets it reads as having more pages after it.
     */
    private boolean isLastPage;
    /**
     * Stays null until it is set, so code that iterates it needs a null check first.
     */
    private ArrayList<MediaDetailsInfo> photoList;

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<MediaDetailsInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<MediaDetailsInfo> photoList) {
        this.photoList = photoList;
    }
}
