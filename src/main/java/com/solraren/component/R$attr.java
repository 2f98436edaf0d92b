/*
 * Attribute resource ids for title bar styling. The seven `tb_` ids fill `R$styleable.TitleBar` in
 * declaration order. `actionImage`, `actionText`, `backImage`, `isNoTitle` and `titleBarTitle`
 * fill `R$styleable.titleBar` in that order.
 */
package com.solraren.component;

public final class R$attr {
    public static final int actionImage = 2130903059;
    public static final int actionText = 2130903081;
    public static final int backImage = 2130903109;
    public static final int isNoTitle = 2130903501;
    public static final int tb_background_color = 2130903976;
    public static final int tb_left_action_img = 2130903977;
    public static final int tb_right_action_text = 2130903978;
    public static final int tb_right_action_textColor = 2130903979;
    public static final int tb_title_icon = 2130903980;
    public static final int tb_title_text = 2130903981;
    public static final int tb_title_textColor = 2130903982;
    public static final int titleBarTitle = 2130904040;

    private R$attr() {
    }
}
