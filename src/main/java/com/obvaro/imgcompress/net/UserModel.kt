/*
 * User account fields; every property has a default, with usage_count starting at -1.
 */
package com.obvaro.imgcompress.net

import com.solraren.component.activity.base.BaseModel

data class UserModel(
    var user_id : String = "",
    var nick_name : String = "",
    var is_vip : Int = 0,
    var vip_purchase_type : Int = 0,
    var vip_expire_time : String = "",
    var usage_count : Int = -1
) : BaseModel()
