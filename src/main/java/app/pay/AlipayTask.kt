/*
 * Runs a blocking Alipay payV2 call for orderInfo, meant for a worker thread, then posts the
 * result map as a what=1 Message to borrowMoney.mainHandler.
 */
package app.pay

import android.app.Activity
import android.os.Message
import com.alipay.sdk.app.PayTask
import com.obvaro.imgcompress.pay.AliPay

class AlipayTask(val activity: Activity, val orderInfo: String, val borrowMoney: AliPay) : Runnable {
    override fun run() {
        val alipay = PayTask(activity)
        val result = alipay.payV2(orderInfo, true)

        val msg = Message()
        msg.what = 1
        msg.obj = result
        borrowMoney.mainHandler.sendMessage(msg)
    }
}
