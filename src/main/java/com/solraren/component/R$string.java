/*
 * String resource ids for dialogs, a picture permission prompt, going to settings, and agreement
 * and protocol texts. The `dialog_alert_` entries name cancel, confirm, confirm-and-continue,
 * ensure, tips and vip strings. The `dialog_privacy_` entries name a title, content, yes and no
 * answers, and the pieces `userInf`, `and`, `privacyInf` and `end`.
 */
package com.solraren.component;

public final class R$string {
    public static final int ask_permission_pic = 2131689633;
    public static final int dialog_alert_cancel = 2131689675;
    public static final int dialog_alert_confirm = 2131689676;
    public static final int dialog_alert_confirm_and_continue = 2131689677;
    public static final int dialog_alert_ensure = 2131689678;
    public static final int dialog_alert_tips = 2131689679;
    public static final int dialog_alert_vip = 2131689680;
    public static final int dialog_privacy_and = 2131689682;
    public static final int dialog_privacy_content = 2131689683;
    public static final int dialog_privacy_end = 2131689684;
    public static final int dialog_privacy_no = 2131689685;
    public static final int dialog_privacy_privacyInf = 2131689686;
    public static final int dialog_privacy_title = 2131689687;
    public static final int dialog_privacy_userInf = 2131689688;
    public static final int dialog_privacy_yes = 2131689689;
    public static final int dialog_tips = 2131689690;
    public static final int go_to_setting = 2131689736;
    public static final int membership_agreement = 2131689861;
    public static final int membership_agreement_vivo = 2131689862;
    /**
     * `privacy_protocol` and `privacyprotocol` are separate ids that differ only by the
     * underscore, so code must reference the exact one it needs.
     */
    public static final int privacy_protocol = 2131689948;
    public static final int privacyprotocol = 2131689949;
    public static final int user_protocol = 2131690135;

    private R$string() {
    }
}
