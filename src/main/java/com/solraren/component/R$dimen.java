/*
 * Holds the single dimension resource id used for the title bar height.
 */
package com.solraren.component;

public final class R$dimen {
    public static final int title_bar_height = 2131100142;

    private R$dimen() {
    }
}
