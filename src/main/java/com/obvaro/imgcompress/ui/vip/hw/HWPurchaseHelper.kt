/*
 * Entry points for restoring Huawei purchases. resumeHWPurchase first requires a bound account on
 * the huawei channel. If that holds, it logs the action, clears the shared HWConfig state and
 * checks whether the payment environment is ready. ResumeHWPurchaseAction then continues with the
 * progress dialog and ResumeHWPurchaseCallback. queryOwnedPurchases fetches the owned orders for
 * one price type and sends the success path to HWOwnedPurchasesCallback.
 */
package com.obvaro.imgcompress.ui.vip.hw

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.solraren.component.BayesLogger as Logger
import com.solraren.component.activity.eventbus.PageMessenger
import com.obvaro.imgcompress.tool.ChannelUtils2
import com.obvaro.imgcompress.tool.RewardDialogUtils
import com.obvaro.imgcompress.ui.login.LoginDialogHelper
import com.obvaro.imgcompress.ui.login.UserSession
import app.stats.EventLogger
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import java.util.HashMap

/**
 * 华为恢复购买
 */
object HWPurchaseHelper {
    /**
     * When the query fails, HWPayEnvCallback with type 0 logs the error and calls callback(0), so
     * the caller gets 0 on both a failure and an empty result.
     */
    fun queryOwnedPurchases(activity: Activity, priceType: Int, callback: (Any) -> Unit) {
        val ownedPurchasesReq = OwnedPurchasesReq()
        ownedPurchasesReq.priceType = priceType
        Iap.getIapClient(activity)
            .obtainOwnedPurchases(ownedPurchasesReq)
            .addOnSuccessListener(HWOwnedPurchasesCallback(purchaseType = priceType, completeCallback = callback))
            .addOnFailureListener(
                HWPayEnvCallback(
                    0,
                    callback
                )
            )
    }

    fun resumeHWPurchase(
        messenger: PageMessenger?,
        activity: FragmentActivity,
        currentPage: String,
        isAuto: Boolean
    ) {
        val resultCallBack = ResumeHWPurchaseCallback
        // The login gate applies only when the account is unbound and the saved channel is huawei;
        // any other channel goes straight to the restore.
        if (!UserSession.isBound() && ChannelUtils2.getAndSaveChannel() == "huawei") {
            // In automatic mode, a missing login ends the flow silently and never prompts the
            // user.
            if (isAuto) {
                Logger.debug("app_log", "[resumeHWPurchase] not login ,isAuto mode return")
            } else {
                LoginDialogHelper.showLoginDialog(activity, messenger, currentPage)
            }
        } else {
            Logger.debug("app_log_statistics", "恢 复 购 买")
            RewardDialogUtils.reportEvent("恢复购买", "pay_click")
            EventLogger.reportPageEvent(activity.javaClass.simpleName,activity.javaClass.simpleName,"恢复购买", "event_vip")
            // The dialog is built in both modes and passed along, but it is shown only for a
            // manual restore.
            val progressDialog = HWResumeUtil.HWProgressAlertDialog(activity)
            if(!isAuto){
                progressDialog.show()
            }
            // This reset must happen before the environment check starts the restore, or counts
            // and maps from an earlier restore would mix into this one.
            HWConfig.instance.pageIndex = 0
            HWConfig.instance.pageCount = 0
            HWConfig.instance.productInfoMap = HashMap<Any, Any>()
            HWConfig.instance.purchaseDataMap = HashMap<Any, Any>()
            HWConfig.instance.ownedCountMap = HashMap<Int, Int>()

            HWUtils.isSupportHWPay(
                activity,
                ResumeHWPurchaseAction(activity, progressDialog, resultCallBack, messenger)
            )
        }
    }
}
