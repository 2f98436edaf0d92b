/*
 * View id constants for lookups such as `findViewById`. They cover the title bar's left and right
 * action views, title and line, dialog buttons and content, and placeholders for content and the
 * status bar. Naming mixes camelCase and snake_case, and each name must match its layout id
 * exactly, for example `tvTitle` and `tv_title` are two separate ids.
 */
package com.solraren.component;

public final class R$id {
    public static final int frame_layout_content_place = 2131230997;
    public static final int ivBg = 2131231067;
    public static final int ivCancel = 2131231068;
    public static final int ivClose = 2131231070;
    public static final int ivDetermine = 2131231072;
    public static final int ivLeftActionImg = 2131231081;
    public static final int ivRightActionImg = 2131231087;
    public static final int ivVip = 2131231096;
    public static final int ll_Root = 2131231183;
    public static final int min_float_container = 2131231250;
    public static final int rlRoot = 2131231363;
    public static final int tvLeftActionText = 2131231582;
    public static final int tvRightActionText = 2131231610;
    public static final int tvTitle = 2131231616;
    public static final int tv_cancel = 2131231658;
    public static final int tv_confirm = 2131231662;
    public static final int tv_content = 2131231663;
    public static final int tv_title = 2131231729;
    public static final int viewLine = 2131231786;
    public static final int view_status_bar_place = 2131231793;

    private R$id() {
    }
}
