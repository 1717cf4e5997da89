/*
 * Carries one integer code, set by the constructor and read directly.
 */
package com.hh.wallpaper.bean;

public class EB_PayResult {
    public int code;

    public EB_PayResult(int code) {
        this.code = code;
    }
}
