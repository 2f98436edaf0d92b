/*
 * Resource ids for a fade-in and a fade-out animation; the private constructor blocks
 * instantiation.
 */
package com.solraren.component;

public final class R$anim {
    public static final int cx_fade_in = 2130772005;
    public static final int cx_fade_out = 2130772006;

    private R$anim() {
    }
}
