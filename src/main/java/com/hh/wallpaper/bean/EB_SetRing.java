/*
 * Pairs an id with an audio URL; both public fields are set by the constructor.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class EB_SetRing implements Serializable {
    public String id;
    public String audioUrl;

    public EB_SetRing(String id, String audioUrl) {
        this.id = id;
        this.audioUrl = audioUrl;
    }
}
