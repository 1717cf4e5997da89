/*
 * Holds a user's profile and membership data as a serializable object; Gson maps the JSON key
 * phoNum onto phoneNum. Several getters derive values instead of returning fields. Membership
 * status checks the end time against the clock, and visitor status is inferred from a missing name
 * and phone. Counter strings are parsed to ints, with 0 for empty text.
 */
package com.hh.wallpaper.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private boolean isVisitor = false;


    private String uuid;
    private String userId;
    private String nikeName;
    @SerializedName("phoNum")
    private String phoneNum;
    private String iconPath;
    private String memberStatus;
    private String integral;
    /**
     * memberEnd is compared directly with System.currentTimeMillis(), so it must be in epoch
     * milliseconds. Left at 0, it makes getMemberStatus return "0".
     */
    private long memberStart;
    private long memberEnd;
    private String todayAdCount; //今日强制广告已播放次数
    private String todayAdAllCount; //今日总强制广告次数
    private String guestStatus;


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }


    // 会员状态为"1"且未过期时才算会员
    public String getMemberStatus() {
        // The result depends on the clock. For example, a stored "1" with memberEnd one hour ahead
        // gives "1", but the same object read an hour later gives "0". Any other status, including
        // null, gives "0".
        return "1".equals(memberStatus) && memberEnd > System.currentTimeMillis() ? "1" : "0";
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public int getIntegral() {
        // Null or empty text gives 0. Otherwise the text goes to Integer.parseInt, so text such as
        // "12.5" throws NumberFormatException.
        return TextUtils.isEmpty(integral) ? 0 : Integer.parseInt(integral);
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public boolean isVisitor() {
        // Worked out on each call: true only when nikeName and phoneNum are both null or empty.
        // For example, a user with only a phone number is not a visitor.
        return TextUtils.isEmpty(nikeName) && TextUtils.isEmpty(phoneNum);
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    public int getTodayAdCount() {
        return TextUtils.isEmpty(todayAdCount) ? 0 : Integer.parseInt(todayAdCount);
    }

    public void setTodayAdCount(String todayAdCount) {
        this.todayAdCount = todayAdCount;
    }

    public int getTodayAdAllCount() {
        return TextUtils.isEmpty(todayAdAllCount) ? 0 : Integer.parseInt(todayAdAllCount);
    }

    public void setTodayAdAllCount(String todayAdAllCount) {
        this.todayAdAllCount = todayAdAllCount;
    }

    public String getGuestStatus() {
        return guestStatus;
    }

    public void setGuestStatus(String guestStatus) {
        this.guestStatus = guestStatus;
    }

    public long getMemberStart() {
        return memberStart;
    }

    public void setMemberStart(long memberStart) {
        this.memberStart = memberStart;
    }

    public long getMemberEnd() {
        return memberEnd;
    }

    public void setMemberEnd(long memberEnd) {
        this.memberEnd = memberEnd;
    }
}
