/*
 * Style ids for the default title bar, an animation style and a two-button dialog.
 */
package com.solraren.component;

public final class R$style {
    public static final int TitleBarDefaultStyle = 2131755642;
    public static final int animation = 2131755851;
    public static final int dialog_2_button = 2131755855;

    private R$style() {
    }
}
