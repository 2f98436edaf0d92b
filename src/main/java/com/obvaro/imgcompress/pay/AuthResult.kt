/*
 * Reads two keys of a result map. resultCode is the text after the first = in the first
 * &-separated part that starts with result_code=; a null map gives nulls.
 */
package com.obvaro.imgcompress.pay

/**
 * 支付宝授权结果：resultStatus 取自结果表，resultCode 取自 result 中以 & 分隔的
 * result_code=...；removeBrackets 时去掉值两端的引号
 */
class AuthResult(rawResult: Map<String, String?>?, removeBrackets: Boolean) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val resultCode: String?

    init {
        val pair = rawResult?.get("result")?.split("&")?.firstOrNull { it.startsWith("result_code=") }
        var value = pair?.substringAfter("=")
        if (removeBrackets) value = value?.removePrefix("\"")?.removeSuffix("\"")
        resultCode = value
    }
}
