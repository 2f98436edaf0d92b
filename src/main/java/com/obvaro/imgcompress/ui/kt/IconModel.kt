/*
 * Pairs an optional ToolsType with a drawable resource id that defaults to -1 when none is given.
 */
package com.obvaro.imgcompress.ui.kt

import androidx.annotation.DrawableRes
import com.solraren.component.activity.base.BaseModel
import com.obvaro.imgcompress.config.ToolsType

data class IconModel(var type: ToolsType? = null, @DrawableRes var imgSrc: Int = -1) : BaseModel()
