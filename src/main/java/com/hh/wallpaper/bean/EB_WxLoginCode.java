/*
 * Wraps a single code string, set by the constructor, in a serializable object.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

/**
 * 微信登录code
 */
public class EB_WxLoginCode implements Serializable {
    public String code;

    public EB_WxLoginCode(String code) {
        this.code = code;
    }
}
