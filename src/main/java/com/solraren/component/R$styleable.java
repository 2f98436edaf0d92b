/*
 * Attribute id arrays for two styleables, `TitleBar` and `titleBar`, plus index constants that
 * give each attribute's position in them. The constants index the `TypedArray` returned when those
 * arrays are obtained.
 */
package com.solraren.component;

public final class R$styleable {
    /**
     * Indexes 0 to 6 follow the order of ids in `TitleBar`, so reordering either side makes
     * attribute reads return the wrong values.
     */
    public static final int TitleBar_tb_background_color = 0;
    public static final int TitleBar_tb_left_action_img = 1;
    public static final int TitleBar_tb_right_action_text = 2;
    public static final int TitleBar_tb_right_action_textColor = 3;
    public static final int TitleBar_tb_title_icon = 4;
    public static final int TitleBar_tb_title_text = 5;
    public static final int TitleBar_tb_title_textColor = 6;
    public static final int[] TitleBar = {2130903976, 2130903977, 2130903978, 2130903979, 2130903980, 2130903981, 2130903982};
    /**
     * Indexes into `titleBar`; for example, `titleBar_isNoTitle` = 3 selects 2130903501, which is
     * `R$attr.isNoTitle`.
     */
    public static final int titleBar_actionImage = 0;
    public static final int titleBar_actionText = 1;
    public static final int titleBar_backImage = 2;
    public static final int titleBar_isNoTitle = 3;
    public static final int titleBar_titleBarTitle = 4;
    public static final int[] titleBar = {2130903059, 2130903081, 2130903109, 2130903501, 2130904040};

    private R$styleable() {
    }
}
