/*
 * Serializable request body for starting a payment: a user id, a pay platform code, a pay type
 * code, an amount and an extra info string. Values are stored exactly as given, with no checks,
 * and toString prints all five.
 */
package com.obvaro.imgcompress.net.netmodel;

import java.io.Serializable;

public class UserPayRequestModel implements Serializable {
    private String user_id;
    private int pay_platform;
    private int pay_type;
    /**
     * amount is a double while PayPriceModel keeps price as a float. A float copied in widens
     * exactly, but it prints differently: 9.9f becomes 9.899999618530273.
     */
    private double amount;
    private String extra_info;

    public double getAmount() {
        return amount;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public int getPay_platform() {
        return pay_platform;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    public void setPay_platform(int pay_platform) {
        this.pay_platform = pay_platform;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "UserPayRequestModel{" +
                "user_id='" + user_id + '\'' +
                ", pay_platform=" + pay_platform +
                ", pay_type=" + pay_type +
                ", amount=" + amount +
                ", extra_info='" + extra_info + '\'' +
                '}';
    }
}
