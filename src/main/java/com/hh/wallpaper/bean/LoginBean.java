package com.hh.wallpaper.bean;

import java.io.Serializable;

/**
 * Login result of the old purchase flow: the member's ids and VIP time.
 */
public class LoginBean implements Serializable {

    private String memberId;
    private String openId;
    private long v_t;

    public String getMemberId() {
        return memberId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setV_t(long v_t) {
        this.v_t = v_t;
    }
}
