package callback

/**
 * 失败回调（失败原因文本）
 */
typealias FailCallback = (String) -> Unit
