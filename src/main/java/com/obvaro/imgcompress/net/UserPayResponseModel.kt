/*
 * Payment response fields payInfo and outerTradeId, both defaulting to empty strings.
 */
package com.obvaro.imgcompress.net

import com.solraren.component.activity.base.BaseModel

data class UserPayResponseModel(
    var payInfo : String = "",
    var outerTradeId : String = ""
) : BaseModel()
