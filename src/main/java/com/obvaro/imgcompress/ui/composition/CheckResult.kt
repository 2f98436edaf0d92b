/*
 * Holds an upload status code as a BaseModel, defaulting to -2.
 */
package com.obvaro.imgcompress.ui.composition

import com.solraren.component.activity.base.BaseModel

data class CheckResult(var upload: Int = -2) : BaseModel() {
}
