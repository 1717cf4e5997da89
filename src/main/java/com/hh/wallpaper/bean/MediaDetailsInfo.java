/*
 * Describes one media item as a serializable set of fields with getters and setters; the item can
 * carry a cover, an audio link and a video link. Only getImgUrl adds logic: it falls back to the
 * video link when the cover address is empty, so one call yields something to show. One
 * constructor sets just the cover address; the other leaves every field at its default.
 */
package com.hh.wallpaper.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MediaDetailsInfo implements Serializable {

    private String ahthorAvatar;
    private String audioUrl;// 音乐链接

    private String authorName;// 作者名称
    private String id;// 壁纸Id
    /**
     * Kept as a string, not a boolean; no getter here interprets its value.
     */
    private String isVip;// 是否vip

    private String smallUrl;// 缩略图（小图）
    private String remark;// 备注
    /**
     * An int, so an unset type reads as 0, the same value an absent type would give.
     */
    private int resourceType;// 资源类型
    private String type;// 壁纸分类
    private String visitUrl;// 跳转应用地址

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    private boolean isLike;
    private String mAdId; //广告对应id

    public String getmAdId() {
        return mAdId;
    }

    public void setmAdId(String mAdId) {
        this.mAdId = mAdId;
    }

    public String getAhthorAvatar() {
        return ahthorAvatar;
    }

    public void setAhthorAvatar(String ahthorAvatar) {
        this.ahthorAvatar = ahthorAvatar;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }

    private String title;// 壁纸标题
    private String imgUrl;// 封面地址
    private String movUrl;// 视频地址

    /**
     * Set to 0 explicitly, which matches the int default, so an item built by either constructor
     * has layout type 0 until it is changed.
     */
    private int layoutType = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // 没有封面地址时退回视频地址
    public String getImgUrl() {
        // TextUtils.isEmpty treats null and "" alike. For example, if imgUrl is null and movUrl is
        // "v.mp4", the result is "v.mp4". If both are empty, the raw movUrl comes back, which may
        // be null.
        if (!TextUtils.isEmpty(imgUrl)) {
            return imgUrl;
        }
        return movUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMovUrl() {
        return movUrl;
    }

    public void setMovUrl(String movUrl) {
        this.movUrl = movUrl;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }


    /**
     * Sets only imgUrl; every other field stays null, false or 0.
     */
    public MediaDetailsInfo(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public MediaDetailsInfo() {
    }
}
