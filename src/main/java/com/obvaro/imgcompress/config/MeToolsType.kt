/*
 * Pairs each entry's string resource id for its label with an image resource id for its icon;
 * every icon is a mipmap except the question entry's, which is a drawable.
 */
package com.obvaro.imgcompress.config

import com.obvaro.imgcompress.R

/**
 * Both fields are Int resource ids, not text or images, so callers must resolve them through
 * Android Resources; values() returns entries in declaration order.
 */
enum class MeToolsType(val funName: Int, val imgSrc: Int) {
    //会员(用户信息)
    ME_TYPE_USER_INFO(R.string.me_tool_id_user_info, R.mipmap.bg_vip_icon),

    //隐私
    ME_TYPE_PRIVACY(R.string.me_tool_id_privacy, R.mipmap.me_tool_type_privacy_logo),

    //评分
    ME_TYPE_APPRAISE(R.string.me_tool_id_appraise, R.mipmap.me_tool_type_appraise_logo),

    //分享
    ME_TYPE_SHARE(R.string.me_tool_id_share, R.mipmap.me_tool_type_share_logo),

    //联系我们
    ME_TYPE_CONNECT_US(R.string.me_tool_id_connect_us, R.mipmap.me_tool_type_connect_us_logo),

    //设置
    ME_TYPE_SETTING(R.string.me_tool_id_setting, R.mipmap.me_tool_type_setting_logo),

    //免费会员
    ME_TYPE_FREE_VIP(R.string.me_tool_id_free_vip, R.mipmap.imgcompress_icon_free_vip),

    //常见问题
    ME_TYPE_QUESTION(R.string.me_tool_id_question, R.drawable.me_tool_type_question_logo),
}
