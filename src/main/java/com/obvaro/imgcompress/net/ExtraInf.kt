/*
 * Holds payment options and product identity; -1 marks an unset product type.
 */
package com.obvaro.imgcompress.net

import com.solraren.component.activity.base.BaseModel

data class ExtraInf(
    var supportPay: ArrayList<Int> = arrayListOf(),
    var productId: String = "",
    var productType: Int = -1,
) : BaseModel()
