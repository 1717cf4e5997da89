/*
 * Keeps one BarrageData in a single shared instance: setBarrageData replaces it and getBarrageData
 * returns the latest one, or null before the first set.
 */
package app.login;

import com.hh.wallpaper.bean.BarrageData;

/**
 * Holds the barrage data handed to the barrage parser.
 */
public class BarrageDataHolder {
    private static final BarrageDataHolder instance = new BarrageDataHolder();
    private BarrageData barrageData;

    public static BarrageDataHolder getInstance() {
        return instance;
    }

    public BarrageData getBarrageData() {
        return barrageData;
    }

    public void setBarrageData(BarrageData barrageData) {
        this.barrageData = barrageData;
    }
}
