/*
 * Wraps a UserModel as userInfo, defaulting to a new UserModel built from its own defaults.
 */
package com.obvaro.imgcompress.net

import com.solraren.component.activity.base.BaseModel

data class UserResponseModel(
    var userInfo: UserModel = UserModel()
) : BaseModel()
