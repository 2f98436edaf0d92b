/*
 * Receives whether Huawei pay is supported; if not, it dismisses the dialog and reports 0. If
 * supported, it queries each of the three price types. Every query's callback increments
 * HWConfig.pageIndex and adds its restored count, and the callback that brings pageIndex to
 * pageCount finishes the restore.
 */
package com.obvaro.imgcompress.ui.vip.hw

import androidx.fragment.app.FragmentActivity
import com.solraren.component.activity.eventbus.PageMessenger
import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.vip.UpdateUserInfCallback

/**
 * Runs after the Huawei pay check of a restore: the owned purchases of the three price types
 * (0 consumable, 1 non-consumable, 2 subscription) are queried and reported; when all three have
 * answered, the user is refreshed from the server if any order was accepted.
 */
class ResumeHWPurchaseAction(
    private val activity: FragmentActivity,
    private val progressDialog: HWResumeUtil.HWProgressAlertDialog,
    private val resultCallBack: (Any) -> Unit,
    private val messenger: PageMessenger?
) : Function1<Boolean, Unit> {
    override fun invoke(isSupport: Boolean) {
        // The dialog only shows for a manual restore, so only then is the outcome toasted.
        val isManual = progressDialog.isShowing
        if (!isSupport) {
            progressDialog.dismiss()
            if (isManual) {
                com.hjq.toast.e.n("当前设备不支持华为支付，无法恢复购买")
            }
            resultCallBack.invoke(0)
            return
        }
        val config = HWConfig.instance
        // pageCount is set before the loop because each callback compares pageIndex against it.
        config.pageCount = 3
        var restored = 0
        for (priceType in 0 until config.pageCount) {
            // The three lambdas share restored and finish on the number of answers, not on which
            // type answers last.
            HWPurchaseHelper.queryOwnedPurchases(activity, priceType) {
                config.pageIndex += 1
                // A non-Int result counts as 0; for example, answers of 1, 0 and 2 give restored
                // 3.
                restored += it as? Int ?: 0
                // This fires only if pageIndex was 0 when the queries started, since each answer
                // adds exactly 1.
                if (config.pageIndex == config.pageCount) {
                    progressDialog.dismiss()
                    if (restored > 0) {
                        // VIP comes from the server only: refresh the user and tell the pages.
                        NetApi.fetchUserInfo(UserSession.loadCachedUser(), UpdateUserInfCallback)
                        messenger?.sendMessage("pay_vip_success")
                    }
                    if (isManual) {
                        com.hjq.toast.e.n(if (restored > 0) "恢复购买成功" else "没有可恢复的购买")
                    }
                    resultCallBack.invoke(restored)
                }
            }
        }
    }
}
