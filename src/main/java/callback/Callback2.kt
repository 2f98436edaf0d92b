package callback

/**
 * 无参回调
 */
typealias Callback2 = () -> Unit
