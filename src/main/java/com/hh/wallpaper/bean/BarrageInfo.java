/*
 * Carries one barrage entry made of four text fields and three long fields, read and written only
 * through plain getters and setters. BarrageData groups these entries into a list.
 */
package com.hh.wallpaper.bean;

public class BarrageInfo {
    private String member;
    private String message;
    private String color;
    private String iconPath;
    /**
     * The long fields default to 0 when never set, so 0 cannot be told apart from an absent value.
     * The time_point field keeps its underscore in its getter and setter names too.
     */
    private long time_point;
    private long uid;
    private long vid;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime_point() {
        return time_point;
    }

    public void setTime_point(long time_point) {
        this.time_point = time_point;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }
}
