package app.pay

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import callback.Callback3
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.pay.AliPay
import com.obvaro.imgcompress.pay.AuthResult
import com.obvaro.imgcompress.pay.PayResult

class PayHandler : Handler {
    val _target: Any
    val payAction: Int

    constructor(target: Any, looper: Looper, payAction: Int) : super(looper) {
        this._target = target
        this.payAction = payAction
    }

    override fun handleMessage(msg: Message) {
        when (payAction) {
            0 -> {
                payCall(msg)
                return
            }
            else -> {
                super.handleMessage(msg)
            }
        }
    }

    private fun payCall(msg: Message) {
        when (msg.what) {
            1 -> {
                @Suppress("UNCHECKED_CAST") val payResult = PayResult(msg.obj as Map<String, String?>)

                val resultInfo = payResult.result

                val resultStatus = payResult.resultStatus

                val listener = (_target as AliPay).payListener
                listener?.run {
                    if (TextUtils.equals(resultStatus, "9000")) {
                        this.onPaySuccess(resultInfo)
                    } else {
                        BayesLogger.debug("bayes_log", "alipay failed")
                        (resultCallback as Callback3)(false)
                    }
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST") val authResult =
                    AuthResult(msg.obj as Map<String, String?>, true)
                val resultStatus = authResult.resultStatus

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(
                        resultStatus, "9000"
                    ) && TextUtils.equals(authResult.resultCode, "200")
                ) {
                    BayesLogger.debug("bayes_log_pay", "支付账户为该授权账户")
                } else {
                    // 其他状态值则为授权失败
                    BayesLogger.debug("bayes_log_pay", "其他状态值则为授权失败")
                }
            }
            else -> {
                BayesLogger.debug("bayes_log_pay", msg.what.toString())
            }
        }
    }
}
