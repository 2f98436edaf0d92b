/*
 * Holds one purchase plan as a data class: fields filled from the backend price list, followed by
 * client-only state for selection, recommendation and subscription cycle.
 */
package com.obvaro.imgcompress.net

import com.solraren.component.activity.base.BaseModel
import com.obvaro.imgcompress.R
import resource.StringResolver

/**
 * The extend default is resolved through StringResolver each time an instance is built without it,
 * so that string resource must be resolvable at that point; discount defaults to 1.0f, type and
 * pay_cycle to -1.
 */
data class PayPriceModel(
    //后台字段
    var type: Int = -1,
    var type_name: String = "",//流量推荐 时长推荐 钻石推荐
    var price: String = "",

    var currency: String = "",
    var discount: Float = 1.0f,
    var default_choice: Int = 0,

    var original_price: String = "",
    var average_day_price: String = "",//每天的平均价
    var recommend: Int = 0,//推荐的价格 1为推荐 0为不推荐
    var price_comments: String = "",//前端直接使用
    var recommend_reason: String = "",
    var measurement: String = "",
    var extra_info: ExtraInf? = null,
    var pay_cycle: Int = -1,

    //前端依赖
    var isSelected:Boolean = false,
    var extend:String = StringResolver.getString(R.string.date_month),
    var isCycle:Boolean = false,//是否为周期性商品 默认为否
    var cycleType:String = "MONTH",
    var cycleNumber:Int = 0, //包月 包年的数量
    var hasRecommend: Boolean = false, //下属列表是否有推荐
    var isHwData: Boolean = false,//是否为华为支付数据

): BaseModel()
