/*
 * Mirrors the nested price response: config holds a list of PriceBean entries, each with an id, a
 * name and an amount.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The prices of the old purchase flow; amounts are in fen.
 */
public class PackageBean implements Serializable {

    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public static class ConfigBean implements Serializable {
        private List<PriceBean> price;

        public List<PriceBean> getPrice() {
            return price;
        }

        public static class PriceBean implements Serializable {
            private int id;
            private String name;
            /**
             * For example, an amount of 1990 fen is 19.90 yuan.
             */
            private int amount;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getAmount() {
                return amount;
            }
        }
    }
}
