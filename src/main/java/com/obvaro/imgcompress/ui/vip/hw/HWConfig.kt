/*
 * A lazily created process-wide singleton holding paging counters and maps shared across the
 * Huawei restore-purchase flow. HWPurchaseHelper replaces these before each restore.
 */
package com.obvaro.imgcompress.ui.vip.hw

class HWConfig private constructor() {
    var pageIndex = 0
    var pageCount = 0
    var productInfoMap = HashMap<Any, Any>()
    var purchaseDataMap = HashMap<Any, Any>()
    var ownedCountMap = HashMap<Int, Int>()/*key:priceType;value：ownedCount*/

    companion object {
        //获取本类实例
        val instance: HWConfig by lazy {
            HWConfig()
        }
    }
}
