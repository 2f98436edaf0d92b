/*
 * Copies two entries of the raw map; a null map or an absent key gives null.
 */
package com.obvaro.imgcompress.pay

/**
 * 支付宝支付结果：payV2 返回的 resultStatus（9000 为支付成功）与 result
 */
class PayResult(rawResult: Map<String, String?>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
}
