/*
 * Payment result query fields uid, tdid and tradeNo, each defaulting to an empty string.
 */
package com.obvaro.imgcompress.net

import com.solraren.component.activity.base.BaseModel

data class UserPayResultRequestModel(
    var uid : String = "",
    var tdid : String = "",
    var tradeNo : String = ""
) : BaseModel()
