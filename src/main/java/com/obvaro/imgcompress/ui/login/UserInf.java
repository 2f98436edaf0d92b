/*
 * Holds serializable user profile fields behind plain getters and setters that neither check nor
 * convert values. platform and usageCount start at -1 and vipType at 0 until set. toString prints
 * every field except usageCount.
 */
package com.obvaro.imgcompress.ui.login;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form follows the computed default, and
 * changing fields or members alters it for data written earlier.
 */
public class UserInf implements Serializable {
    private String name;

    private boolean isVip;

    private String iconUrl;

    private String expiration;

    private String uid;

    private String cid;

    private String gender;

    private boolean isQuit;//是否退过

    /**
     * Starts at -1 rather than 0, so an object never given a platform reads -1 from getPlatform.
     */
    private int platform = -1;

    /**
     * Likewise -1 until setUsageCount runs; vipType has no initializer and reads 0.
     */
    private int usageCount = -1;
    private int vipType;

    public String getCid() {
        return cid;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getGender() {
        return gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public int getPlatform() {
        return platform;
    }

    public String getUid() {
        return uid;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public int getVipType() {
        return vipType;
    }

    public boolean isQuit() {
        return isQuit;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Under JavaBeans naming, isQuit()/setQuit expose a boolean property called quit, and
     * isVip()/setVip one called vip.
     */
    public void setQuit(boolean quit) {
        isQuit = quit;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    @Override
    public String toString() {
        // Builds the string anew on each call; string fields sit inside single quotes, so a null
        // one prints as 'null'.
        return "UserInf{" +
                "name='" + name + '\'' +
                ", isVip=" + isVip +
                ", iconUrl='" + iconUrl + '\'' +
                ", expiration='" + expiration + '\'' +
                ", uid='" + uid + '\'' +
                ", cid='" + cid + '\'' +
                ", gender='" + gender + '\'' +
                ", isQuit=" + isQuit +
                ", platform=" + platform +
                ", vipType=" + vipType +
                '}';
    }
}
