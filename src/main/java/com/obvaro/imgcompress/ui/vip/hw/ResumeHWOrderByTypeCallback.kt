/*
 * Counts are kept in the HWConfig singleton's maps keyed by price type, so every callback of one
 * type adds to the same totals.
 */
package com.obvaro.imgcompress.ui.vip.hw

import kotlin.jvm.internal.Ref

/**
 * One order of a price type reported to the server. Once every owned order of that type has
 * answered, completeCallback gets the number the server accepted; the shared flag makes sure that
 * happens only once per type.
 */
class ResumeHWOrderByTypeCallback(
    private val purchaseType: Int,
    private val flag: Ref.BooleanRef,
    private val completeCallback: (Any) -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(succeed: Boolean) {
        val config = HWConfig.instance
        // purchaseDataMap counts the answered orders per type, productInfoMap the accepted ones.
        val answered = (config.purchaseDataMap[purchaseType] as Int? ?: 0) + 1
        config.purchaseDataMap[purchaseType] = answered
        val accepted = (config.productInfoMap[purchaseType] as Int? ?: 0) + if (succeed) 1 else 0
        config.productInfoMap[purchaseType] = accepted
        // Example with 2 owned orders: the first answer makes answered 1 and nothing happens; the
        // second makes it 2, clears the flag and passes the accepted count. With no owned count
        // stored the limit is 0, so the first answer completes.
        if (flag.element && answered >= (config.ownedCountMap[purchaseType] ?: 0)) {
            flag.element = false
            completeCallback.invoke(accepted)
        }
    }
}
