/*
 * Holds one home banner entry for XBanner. url is a drawable resource id, returned as the banner
 * url. title is returned as the banner title and also serves as the banner's reported event name.
 */
package com.obvaro.imgcompress.ui.home

import com.solraren.component.activity.base.BaseModel
import com.stx.xhb.androidx.entity.BaseBannerInfo

class TopBannerModel : BaseModel, BaseBannerInfo {
    /**
     * banner请求地址
     */
    var url: Int = 0
    var title: String = ""

    constructor()

    constructor(url: Int, title: String) {
        this.url = url
        this.title = title
    }

    override fun getXBannerUrl(): Any {
        // ImageView请求时的url
        return url
    }

    override fun getXBannerTitle(): String {
        // 标题
        return title
    }
}
