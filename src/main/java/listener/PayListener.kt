package listener

/**
 * 支付结果的接收者（支付宝与微信支付共用）
 */
typealias PayListener = pay.PayResultHandler
