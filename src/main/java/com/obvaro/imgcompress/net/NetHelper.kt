/*
 * Sends a response to the success or failure callback, then runs onComplete after either branch.
 */
package com.obvaro.imgcompress.net

fun HttpEntity<*>.rtfCallBack(
    onSuccess: (Any?) -> Unit,
    onFailure: (String) -> Unit = {},
    onComplete: () -> Unit = {}
) {
    if (isSuccess()) onSuccess(result) else onFailure(message)
    onComplete()
}
