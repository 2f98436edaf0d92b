/*
 * Serializable holder for one payment method: an integer pay_type code, its name string and a
 * selected flag, with getters, setters and a toString that prints all three.
 */
package com.obvaro.imgcompress.net.netmodel;

import java.io.Serializable;

public class PayTypeModel implements Serializable {
    private int pay_type;
    private String pay_type_name;
    private boolean selected;

    public PayTypeModel() {
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Prints, for example, PayTypeModel{pay_type=1, pay_type_name='x', selected=false}; a null
        // name appears as 'null' inside the quotes.
        return "PayTypeModel{" +
                "pay_type=" + pay_type +
                ", pay_type_name='" + pay_type_name + '\'' +
                ", selected=" + selected +
                '}';
    }
}
