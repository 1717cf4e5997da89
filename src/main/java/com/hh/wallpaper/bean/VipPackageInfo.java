package com.hh.wallpaper.bean;

import java.io.Serializable;

/**
 * One VIP package: memRight is the discount ratio (0 or 1 means none); type 4 has the discount and
 * coupon options.
 */
public class VipPackageInfo implements Serializable {

    private String memDesc;
    private double todayPrice;
    private double originalPrice;
    private double memRight;
    private int type;

    public String getMemDesc() {
        return memDesc;
    }

    public double getTodayPrice() {
        return todayPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getMemRight() {
        return memRight;
    }

    public int getType() {
        return type;
    }
}
