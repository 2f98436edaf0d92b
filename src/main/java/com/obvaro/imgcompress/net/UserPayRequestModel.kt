/*
 * Payment request fields, all defaulted; pay_platform starts at -1 and pay_type at 1.
 */
package com.obvaro.imgcompress.net

import com.solraren.component.activity.base.BaseModel

data class UserPayRequestModel(
    var user_id : String = "",
    var pay_platform : Int = -1,
    var pay_type : Int = 1,
    var amount : Double = 0.0,
    var extInf : String = "",
) : BaseModel()
