/*
 * Wraps a single public boolean flag, which is set in the constructor and read directly.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class EB_BackToFront implements Serializable {
    public boolean isBackToFront;

    public EB_BackToFront(boolean isBackToFront) {
        this.isBackToFront = isBackToFront;
    }
}
