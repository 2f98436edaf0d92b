/*
 * A BaseModel data class holding two mutable strings, r_r and p_c.
 */
package com.obvaro.imgcompress.ui.vip.hw

import com.solraren.component.activity.base.BaseModel

data class ProductDescModel(
    var r_r: String = "",
    var p_c: String = ""
) : BaseModel()
