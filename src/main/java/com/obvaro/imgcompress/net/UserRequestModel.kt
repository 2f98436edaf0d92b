/*
 * User request fields; platform and openid_type default to 2, and openid and name to empty
 * strings.
 */
package com.obvaro.imgcompress.net

import com.solraren.component.activity.base.BaseModel

data class UserRequestModel(
    var platform:Int = 2,
    var openid_type:Int = 2,
    var openid : String = "",
    var name : String = ""
) : BaseModel()
