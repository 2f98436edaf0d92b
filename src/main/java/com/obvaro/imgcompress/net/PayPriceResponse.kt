package com.obvaro.imgcompress.net

import com.solraren.component.activity.base.BaseModel

/**
 * 套餐实体 , 对上接口
 */
data class PayPriceResponse(
    var vipPurchaseList: ArrayList<PayPriceModel> = ArrayList(),
    var payTypeList: ArrayList<PayTypeModel> = ArrayList()
) : BaseModel()
