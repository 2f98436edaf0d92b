/*
 * Listener for Huawei IAP tasks, whose failure handling depends on checkType. Type 0 reports 0,
 * which is the failure path of the owned-purchases query. Type 2 treats the environment check as a
 * yes/no answer. Any other type reports false. Success always reports true.
 */
package com.obvaro.imgcompress.ui.vip.hw

import com.solraren.component.BayesLogger as Logger
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.IsEnvReadyResult

class HWPayEnvCallback(private val checkType: Int, private val callback: (Any) -> Unit) : OnFailureListener,
    OnSuccessListener<IsEnvReadyResult> {
    override fun onFailure(e: Exception) {
        // The callback receives an Int for type 0 but a Boolean for every other type.
        when(checkType){
            0 -> {
                Logger.error("app_log", e.message)
                callback.invoke(0)
            }
            2 -> {
                Logger.error("app_log_pay", "[isSupportHWPay]: don't support huawei pay${e.message}")
                // This only matches the text of the exception message, not a typed status code.
                if (e.message.toString().contains("60050")) {
                    // an error with code 60050 still counts as supported
                    callback.invoke(true)
                } else {
                    callback.invoke(false)
                }
            }
            else -> {
                Logger.debug("app_log_pay", "[PayUtils]: task failure ---------")
                callback.invoke(false)
            }
        }
    }

    /**
     * No checkType branching happens on success.
     */
    override fun onSuccess(result: IsEnvReadyResult) {
            Logger.debug("app_log_pay", "[isSupportHWPay]: support huawei pay")
            callback.invoke(true)
    }
}
