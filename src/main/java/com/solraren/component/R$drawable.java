/*
 * Drawable resource ids for the back icon and a circle shape.
 */
package com.solraren.component;

public final class R$drawable {
    public static final int iv_back = 2131165368;
    public static final int shape_white_circle_side = 2131165509;

    private R$drawable() {
    }
}
