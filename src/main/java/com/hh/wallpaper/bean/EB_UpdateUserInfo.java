/*
 * Carries one public boolean, set through the constructor and read directly.
 */
package com.hh.wallpaper.bean;

public class EB_UpdateUserInfo {
    public boolean isUpdate;

    public EB_UpdateUserInfo(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }
}
