/*
 * Data class carrying a mutable status, default -1, and a url string.
 */
package com.obvaro.imgcompress.ui.composition

import com.solraren.component.activity.base.BaseModel

data class UploadFileModel(
    var status:Int=-1,
    var url:String="",
) :
    BaseModel()
