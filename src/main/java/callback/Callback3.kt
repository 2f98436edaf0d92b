package callback

/**
 * 单参数回调（结果对象、成功与否或文本）
 */
typealias Callback3 = (Any?) -> Unit
