/*
 * Adapts a list of BarrageInfo entries to the b interface; data() returns the list field itself.
 */
package com.hh.wallpaper.bean;

import java.util.ArrayList;

import p0.a.a.b.c.b;

public class BarrageData implements b {
    public ArrayList<BarrageInfo> barrageInfos;

    public Object data() {
        return barrageInfos;
    }

    @Override
    public void release() {

    }

}
