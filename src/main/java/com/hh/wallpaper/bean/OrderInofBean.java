/*
 * Holds a created order as read from the server: order_no plus a nested order_info. The field
 * names keep the server's key names, so each value lines up with its JSON key.
 */
package com.hh.wallpaper.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A created order: the payment parameters and the order number.
 */
public class OrderInofBean implements Serializable {

    private OrderInfoBean order_info;
    private String order_no;

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public String getOrder_no() {
        return order_no;
    }

    public static class OrderInfoBean implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a Java keyword, so Gson's SerializedName maps the JSON key "package" onto
         * packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;
        private String orderString;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public String getOrderString() {
            return orderString;
        }
    }
}
