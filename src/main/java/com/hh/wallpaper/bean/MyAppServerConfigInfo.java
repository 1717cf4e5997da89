/*
 * Holds server configuration values as strings and converts most of them to numbers when they are
 * read. Each numeric getter treats null or empty text as unset and returns a fixed default.
 * Otherwise it parses the text with Integer.parseInt or Long.parseLong, which throw
 * NumberFormatException on non-numeric input. Setters store the text unchanged, so a bad value
 * surfaces only when it is read. The defaults differ from field to field.
 */
package com.hh.wallpaper.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MyAppServerConfigInfo implements Serializable {
    private String id;
    private String type;
    private String value;

    private String forceAdICount;
    private String adCountDown;
    private String delayTime;

    /**
     * These fields hold numeric text that their getters convert. ispStatus and codeVersion, by
     * contrast, are returned as raw strings.
     */
    private String sendCoupon;
    private String goPay;
    private String ispStatus;
    private String provinceStatus;
    private String moveSkipTime;
    private String clickAd;
    private String codeVersion;
    private String allShowInfoInstAd;
    private String openBidding;
    private String showGame;   // 默认1
    private String showSignIn;
    private String showBounced;

    /**
     * Both empty text and "0" map to 5. For example, null gives 5, "0" gives 5 and "3" gives 3.
     * When the text is non-empty, it is parsed once for the check and again for the result.
     */
    public int getAdCountDown() {
        if (!TextUtils.isEmpty(adCountDown)) {
            return Integer.parseInt(adCountDown) == 0?5:Integer.parseInt(adCountDown);
        } else {
            return 5;
        }
    }

    public void setAdCountDown(String adCountDown) {
        this.adCountDown = adCountDown;
    }

    /**
     * Empty text gives 0, and "1500" gives 1500. The text is parsed as a long, so values beyond
     * the int range are accepted.
     */
    public long getDelayTime() {
        return TextUtils.isEmpty(delayTime) ? 0 : Long.parseLong(delayTime);
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getIspStatus() {
        return ispStatus;
    }

    public void setIspStatus(String ispStatus) {
        this.ispStatus = ispStatus;
    }

    public int getProvinceStatus() {
        return TextUtils.isEmpty(provinceStatus) ? 0 : Integer.parseInt(provinceStatus);
    }

    public void setProvinceStatus(String provinceStatus) {
        this.provinceStatus = provinceStatus;
    }

    public void setForceAdICount(String forceAdICount) {
        this.forceAdICount = forceAdICount;
    }

    public long getMoveSkipTime() {
        return TextUtils.isEmpty(moveSkipTime) ? 0 : Long.parseLong(moveSkipTime);
    }

    public void setMoveSkipTime(String moveSkipTime) {
        this.moveSkipTime = moveSkipTime;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Empty text gives 1, but "0" gives 5. For example, null returns 1, "0" returns 5 and "2"
     * returns 2.
     */
    public int getForceAdICount() {

        if (!TextUtils.isEmpty(forceAdICount)) {
            return Integer.parseInt(forceAdICount) == 0?5:Integer.parseInt(forceAdICount);
        } else {
            return 1;
        }

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Null or "" gives 0 and "1" gives 1; text such as "yes" throws NumberFormatException.
     */
    public int getSendCoupon() {
        return TextUtils.isEmpty(sendCoupon) ? 0 : Integer.parseInt(sendCoupon);
    }

    public void setSendCoupon(String sendCoupon) {
        this.sendCoupon = sendCoupon;
    }

    public int getGoPay() {
        return TextUtils.isEmpty(goPay) ? 0 : Integer.parseInt(goPay);
    }

    public void setGoPay(String goPay) {
        this.goPay = goPay;
    }

    public int getClickAd() {
        return TextUtils.isEmpty(clickAd) ? 0 : Integer.parseInt(clickAd);
    }

    public void setClickAd(String clickAd) {
        this.clickAd = clickAd;
    }

    public String getCodeVersion() {
        return codeVersion;
    }

    public void setCodeVersion(String codeVersion) {
        this.codeVersion = codeVersion;
    }

    public int getAllShowInfoInstAd() {
        return TextUtils.isEmpty(allShowInfoInstAd) ? 0 : Integer.parseInt(allShowInfoInstAd);
    }

    public void setAllShowInfoInstAd(String allShowInfoInstAd) {
        this.allShowInfoInstAd = allShowInfoInstAd;
    }

    /**
     * openBidding and showGame default to 1 when their text is empty, while the other plain
     * numeric getters default to 0. An explicit "0" still reads as 0.
     */
    public int getOpenBidding() {
        return TextUtils.isEmpty(openBidding)?1:Integer.parseInt(openBidding);
    }

    public void setOpenBidding(String openBidding) {
        this.openBidding = openBidding;
    }

    public int getShowGame() {
        return TextUtils.isEmpty(showGame)?1:Integer.parseInt(showGame);
    }

    public void setShowGame(String showGame) {
        this.showGame = showGame;
    }

    public int getShowSignIn() {
        return TextUtils.isEmpty(showSignIn) ? 0 : Integer.parseInt(showSignIn);
    }

    public void setShowSignIn(String showSignIn) {
        this.showSignIn = showSignIn;
    }

    public int getShowBounced() {
        return TextUtils.isEmpty(showBounced) ? 0 : Integer.parseInt(showBounced);
    }

    public void setShowBounced(String showBounced) {
        this.showBounced = showBounced;
    }
}
