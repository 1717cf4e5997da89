/*
 * Holds a flat set of advertising and app configuration values as plain strings. Each value has a
 * matching getter and setter that does no checks and no conversion. Being Serializable, an
 * instance can be written with standard Java serialization and passed around as one object. No
 * field has a default, so any value that is never set stays null.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class ADConfigInfo implements Serializable {
    private String id;
    private String projectName;
    private String applicationId;
    private String appId;
    /**
     * Kept as text even though it holds a version code. Nothing is parsed here, so a caller that
     * compares versions must convert it and handle null or non-numeric text itself.
     */
    private String androidVersionCode;
    private String insertId;
    private String screenId;
    /**
     * The switch fields are stored as raw strings and returned unchanged. Unlike the numeric
     * getters of MyAppServerConfigInfo, an unset switch reads as null rather than as a default
     * number.
     */
    private String bookSwitch;
    private String appSwitch;
    private String videoSwitch;
    private String encourageId;
    private String infoStreamId;
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getEncourageId() {
        return encourageId;
    }

    public void setEncourageId(String encourageId) {
        this.encourageId = encourageId;
    }

    public String getInfoStreamId() {
        return infoStreamId;
    }

    public void setInfoStreamId(String infoStreamId) {
        this.infoStreamId = infoStreamId;
    }

    public String getAppSwitch() {
        return appSwitch;
    }

    public void setAppSwitch(String appSwitch) {
        this.appSwitch = appSwitch;
    }

    public String getBookSwitch() {
        return bookSwitch;
    }

    public void setBookSwitch(String bookSwitch) {
        this.bookSwitch = bookSwitch;
    }

    public String getVideoSwitch() {
        return videoSwitch;
    }

    public void setVideoSwitch(String videoSwitch) {
        this.videoSwitch = videoSwitch;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getInsertId() {
        return insertId;
    }

    public void setInsertId(String insertId) {
        this.insertId = insertId;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getAndroidVersionCode() {
        return androidVersionCode;
    }

    public void setAndroidVersionCode(String androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
