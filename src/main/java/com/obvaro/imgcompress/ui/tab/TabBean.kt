/*
 * Holds a mutable Int icon and a String title, defaulting to 0 and empty, as a BaseModel.
 */
package com.obvaro.imgcompress.ui.tab

import com.solraren.component.activity.base.BaseModel

data class TabBean(
    var icon: Int = 0,
    var title: String = "") : BaseModel()
