/*
 * Holds two helpers for Huawei restore. reportPayInfToServer sends one owned purchase with the
 * cached user to NetApi, passing the caller's callback for the normal answer and a lambda for the
 * conflict case. HWProgressAlertDialog is the dialog shown while a restore runs.
 */
package com.obvaro.imgcompress.ui.vip.hw

import android.app.Activity
import android.view.View
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.net.rtfCallBackHwConflict
import com.obvaro.imgcompress.ui.home.HomeViewClickListener
import com.obvaro.imgcompress.ui.kt.BaseKtLayoutDialog
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.vip.PayUtils

/**
 * 华为恢复购买：已拥有的订单逐笔上报服务器，会员由服务器补发
 */
object HWResumeUtil {

    /**
     * A restored order carries no price entry of the purchase page, so the pay type is sent as -1
     * and the server identifies the order from the purchase data in the body. A purchase that
     * belongs to another account answers as not restored; the conflict toast comes last, so it is
     * the one shown.
     */
    fun reportPayInfToServer(data: MyPurchaseData, callback: (Boolean) -> Unit) {
        val user = UserSession.loadCachedUser()
        NetApi.reportHuaweiPay(user, -1, PayUtils.buildPayInfo(""), data, callback) { callback(false); rtfCallBackHwConflict() }
    }

    /**
     * 恢复购买进行中的提示框，操作按钮关闭提示框
     */
    class HWProgressAlertDialog(activity: Activity) :
        BaseKtLayoutDialog(activity, R.layout.dialog_hw_resume_alert, 0.8f) {
        init {
            // Outside touches cannot close it, so it goes away only through its action button or
            // when code dismisses it.
            setCanceledOnTouchOutside(false)
            val action = findViewById<View>(R.id.tv_dhra_action)
            action?.setOnClickListener(HomeViewClickListener(1, this))
        }
    }
}
