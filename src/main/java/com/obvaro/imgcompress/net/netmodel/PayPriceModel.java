/*
 * Serializable holder for one purchasable price option: the price and discount as floats; the
 * original price, daily average, comments and recommendation reason as strings; and integer type,
 * default-choice and recommend values plus a selection flag. Every field is read and written only
 * through plain getter/setter pairs with no checks, so unset strings stay null, numbers 0 and the
 * flag false.
 */
package com.obvaro.imgcompress.net.netmodel;

import java.io.Serializable;

public class PayPriceModel implements Serializable {
    /**
     * average_day_price and original_price are strings while price is a float, so nothing here
     * derives them from price, and any arithmetic on them needs parsing first.
     */
    private String average_day_price;
    /**
     * default_choice and recommend are ints rather than booleans, and no range is enforced, so any
     * value passes through unchanged.
     */
    private int default_choice;
    private float discount;
    private String original_price;
    private float price;
    private String price_comments;
    private int recommend;
    private String recommend_reason;
    private int type;
    private String type_name;
    /**
     * The getter is isSelected() and the setter setSelected(), so under JavaBeans naming this
     * property is "selected", not "isSelected".
     */
    private boolean isSelected;

    public String getAverage_day_price() {
        return average_day_price;
    }

    public int getDefault_choice() {
        return default_choice;
    }

    public float getDiscount() {
        return discount;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public float getPrice() {
        return price;
    }

    public String getPrice_comments() {
        return price_comments;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getRecommend_reason() {
        return recommend_reason;
    }

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAverage_day_price(String average_day_price) {
        this.average_day_price = average_day_price;
    }

    public void setDefault_choice(int default_choice) {
        this.default_choice = default_choice;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPrice_comments(String price_comments) {
        this.price_comments = price_comments;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setRecommend_reason(String recommend_reason) {
        this.recommend_reason = recommend_reason;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
