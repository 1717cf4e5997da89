/*
 * Describes one music track as a serializable set of fields with plain getters and setters. It
 * adds no parsing and no defaults of its own.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class  MusicBean implements Serializable {

    private String id;
    /**
     * Kept as a string, so any arithmetic or sorting by count needs the caller to parse it and to
     * cope with null.
     */
    private String listenCount;
    /**
     * An int, so an unset type reads as 0.
     */
    private int muType;
    private String muDesc;
    private String muTitle;
    private String signer;
    /**
     * Null until it is set. Unlike MediaDetailsInfo.getImgUrl, no getter here falls back to
     * another field.
     */
    private String audioUrl;//音乐路径
    private String muImg;//静态图片地址

    /**
     * Starts false; its accessors are isLike() and setLike(boolean).
     */
    private boolean isLike;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getListenCount() {
        return listenCount;
    }

    public void setListenCount(String listenCount) {
        this.listenCount = listenCount;
    }

    public int getMuType() {
        return muType;
    }

    public void setMuType(int muType) {
        this.muType = muType;
    }

    public String getMuDesc() {
        return muDesc;
    }

    public void setMuDesc(String muDesc) {
        this.muDesc = muDesc;
    }

    public String getMuTitle() {
        return muTitle;
    }

    public void setMuTitle(String muTitle) {
        this.muTitle = muTitle;
    }

    public String getSigner() {
        return signer;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public String getMuImg() {
        return muImg;
    }

    public void setMuImg(String muImg) {
        this.muImg = muImg;
    }
}
