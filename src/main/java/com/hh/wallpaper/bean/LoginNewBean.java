/*
 * Holds an authorization string, a user id and a phone string as one serializable object. Each is
 * read and written through a plain getter and setter with no validation, and unset fields stay
 * null.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class LoginNewBean implements Serializable {

    private String authorization;
    private String userId;
    private String phone;

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
