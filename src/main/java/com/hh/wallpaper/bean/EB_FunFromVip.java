/*
 * Bundles an id, a path and two integer codes into one serializable object. The constructor takes
 * the two strings first, then operationType, then mediaType.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

/**
 * 从vip界面跳转
 */
public class EB_FunFromVip implements Serializable {
    public int operationType;
    public String id, path;
    public int mediaType;

    public EB_FunFromVip(String id,String path ,int operationType, int mediaType) {
        this.operationType = operationType;
        this.id = id;
        this.mediaType = mediaType;
        this.path=path;
    }
}
