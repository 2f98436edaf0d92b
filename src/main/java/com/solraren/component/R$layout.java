/*
 * Layout resource ids for a status-bar activity, a two-button message dialog, a detainment dialog
 * and the title bar.
 */
package com.solraren.component;

public final class R$layout {
    public static final int activity_compat_status_bar = 2131427357;
    public static final int alite_msg_btn_2_dialog = 2131427378;
    public static final int dialog_detainment = 2131427401;
    public static final int title_bar_layout = 2131427577;

    private R$layout() {
    }
}
