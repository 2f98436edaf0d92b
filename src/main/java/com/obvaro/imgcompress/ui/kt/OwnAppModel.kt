/*
 * Mutable data class extending BaseModel, with title, desc, pkgName and iconRes defaulting to
 * empty or zero.
 */
package com.obvaro.imgcompress.ui.kt

import com.solraren.component.activity.base.BaseModel

data class OwnAppModel(
    var title: String = "",
    var desc: String = "",
    var pkgName: String = "",
    var iconRes: Int = 0
) : BaseModel()
