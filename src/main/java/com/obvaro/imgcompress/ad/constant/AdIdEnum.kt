package com.obvaro.imgcompress.ad.constant

/**
 * Each entry pairs a numeric ad slot id with a display page name; rh defaults to 0, and only the
 * two 95 entries override it.
 */
enum class AdIdEnum(val adId: Int, val pageName: String, val rh: Int = 0) {
    // 开屏
    AD_SPLASH_ID(10006450, "开屏"),

    // 信息流
    AD_ID_HOME(10006451, "首页信息流"),

    //预览页信息流
    AD_ID_PREVIEW(10006452, "预览页信息流"),

    // 激励视频
    AD_ID_REWARD(10006868, "激励视频"),

    //添加图片信息流
    AD_ID_SELECT_PIC(10008006, "添加图片页信息流", 95),

    //插屏
    AD_ID_INTERSTITIAL(10009937, "首页插屏"),

    //功能编辑页横幅
    AD_ID_FUN(10009939, "功能编辑页横幅", 95)
}
