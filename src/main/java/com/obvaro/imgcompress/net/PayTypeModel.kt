/*
 * Describes one payment method from the backend, with client-side flags for selection and support.
 */
package com.obvaro.imgcompress.net

import com.solraren.component.activity.base.BaseModel

data class PayTypeModel(
    //后台字段
    var pay_type: Int = -1,
    var pay_type_name: String = "",
    var selected: Boolean = false,
    var isSupport: Boolean = true,//是否支持该支付方式

): BaseModel()
