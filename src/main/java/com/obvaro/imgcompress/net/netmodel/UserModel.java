/*
 * Serializable record of one user's account state: id and nickname strings, an integer VIP flag,
 * the VIP purchase type and the VIP expiry time kept as a string. The accessors only copy values
 * in and out, and toString prints every field.
 */
package com.obvaro.imgcompress.net.netmodel;

import java.io.Serializable;

public class UserModel implements Serializable {
    private String user_id;
    private String nick_name;
    /**
     * is_vip is an int, not a boolean, and nothing here limits it to 0 or 1.
     */
    private int is_vip;
    /**
     * The explicit 0 equals the int default, so an object built without setVip_purchase_type
     * reports 0.
     */
    private int vip_purchase_type = 0;
    /**
     * The expiry stays a string; this class does no date parsing or comparison.
     */
    private String vip_expire_time;

    public int getIs_vip() {
        return is_vip;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVip_expire_time() {
        return vip_expire_time;
    }

    public int getVip_purchase_type() {
        return vip_purchase_type;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVip_expire_time(String vip_expire_time) {
        this.vip_expire_time = vip_expire_time;
    }

    public void setVip_purchase_type(int vip_purchase_type) {
        this.vip_purchase_type = vip_purchase_type;
    }

    @Override
    public String toString() {
        return "UserModel{" +
                "user_id='" + user_id + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", is_vip=" + is_vip +
                ", vip_purchase_type=" + vip_purchase_type +
                ", vip_expire_time='" + vip_expire_time + '\'' +
                '}';
    }
}
