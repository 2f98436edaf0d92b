/*
 * Holds one mipmap resource id, the VIP icon; instantiation is blocked.
 */
package com.solraren.component;

public final class R$mipmap {
    public static final int ic_vip = 2131492886;

    private R$mipmap() {
    }
}
