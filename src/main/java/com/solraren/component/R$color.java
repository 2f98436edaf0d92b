/*
 * Color resource ids stored as int constants for lookups at runtime. The private constructor keeps
 * the class from being instantiated.
 */
package com.solraren.component;

public final class R$color {
    public static final int blue = 2131034150;
    public static final int color_101010 = 2131034177;
    public static final int color_333333 = 2131034184;
    public static final int color_3681ff = 2131034185;
    public static final int color_808080 = 2131034195;
    public static final int color_E9EBEE = 2131034202;
    public static final int white = 2131034463;

    private R$color() {
    }
}
