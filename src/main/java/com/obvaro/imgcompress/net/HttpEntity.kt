/*
 * Generic response envelope carrying a status, a message and an optional typed result; a status of
 * 0 counts as success.
 */
package com.obvaro.imgcompress.net

import com.solraren.component.activity.base.BaseModel

data class HttpEntity<DA>(
    var status: Int = -1,   //请求的状态码
    var message: String = "",//返回的成功或者失败的说明
    var result: DA? = null  //请求返回的数据对象
) : BaseModel() {
    init {
        println("init")
    }

    fun isSuccess(): Boolean = status == 0
}
