/*
 * Handles a successful owned-purchases query for one price type. It records how many orders were
 * returned in HWConfig, parses each order JSON into MyPurchaseData, and reports each order to the
 * server through HWResumeUtil. Every report gets a ResumeHWOrderByTypeCallback that shares one
 * BooleanRef flag, so all orders from this result see the same state.
 */
package com.obvaro.imgcompress.ui.vip.hw

import com.google.gson.Gson
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import kotlin.jvm.internal.Ref

class HWOwnedPurchasesCallback(private val purchaseType: Int, private val completeCallback: (Any) -> Unit) :
    OnSuccessListener<OwnedPurchasesResult> {
    override fun onSuccess(result: OwnedPurchasesResult?) {
        if (result?.inAppPurchaseDataList?.isNotEmpty() == true) {
            val type = purchaseType
            // Three returned orders store 3 under this price type in ownedCountMap.
            HWConfig.instance.ownedCountMap[type] = result.inAppPurchaseDataList.size


            val flag = Ref.BooleanRef()
            flag.element = true
            var inAppPurchaseData: MyPurchaseData
            val i_size: Int = result.inAppPurchaseDataList.size

            for (i in 0 until i_size) {
                try {
                    //第i笔订单，共i_size笔订单
                    inAppPurchaseData = Gson().fromJson((result.inAppPurchaseDataList[i] as String?), MyPurchaseData::class.java)

                    val o =
                        ResumeHWOrderByTypeCallback(purchaseType, flag, completeCallback)
                    HWResumeUtil.reportPayInfToServer(inAppPurchaseData, o)
                } catch (e: Throwable) {
                    completeCallback.invoke(0)
                }
            }
        } else {
            // A null result or an empty list finishes at once with 0.
            completeCallback.invoke(0)
        }
    }
}
