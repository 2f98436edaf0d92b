/*
 * Routes Handler messages to one of several targets, chosen by payAction, which is fixed at
 * construction. Action 0 reads Alipay pay and auth results for an AliPay; 1 finishes an
 * AssistActivity on a what=0 timeout; 2 forwards items or a status to a ResultListener; 3 queues
 * dispatch tasks on a Dispatcher's executors; any other value hands an image load result to a
 * target of type c. Each branch casts _target to the type it expects, so the target must match the
 * action it was built with.
 */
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
import com.tencent.connect.common.AssistActivity
import dispatch.DispatchTask
import dispatch.Dispatcher
import env.ContextUtils
import listener.ResultListener
import com.solraren.component.BayesLogger as SdkLog

class PayHandler : Handler {
    /**
     * Held as Any, so a target that doesn't match payAction fails with ClassCastException when the
     * first message arrives, not at construction.
     */
    val _target: Any
    val payAction: Int

    /**
     * General constructor: payAction 0 needs an AliPay target, 3 needs a Dispatcher, and any value
     * outside 0 to 3 needs a c.
     */
    constructor(target: Any, looper: Looper, payAction: Int) : super(looper) {
        this._target = target
        this.payAction = payAction
    }

    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates it.
     */
    constructor(target: AssistActivity) : super() {
        this._target = target
        this.payAction = 1
    }

    constructor(looper: Looper, listener: ResultListener) : super(looper) {
        this._target = listener
        this.payAction = 2
    }

    override fun handleMessage(msg: Message) {
        when (payAction) {
            0 -> {
                payCall(msg)
                return
            }
            1 -> {
                // Only a what=0 message counts as the timeout, and an activity that is already
                // finishing is not finished again.
                if (msg.what == 0 && !(_target as AssistActivity).isFinishing) {
                    SdkLog.info("openSDK_LOG.AssistActivity", "-->finish by timeout")
                    _target.finish()
                }
                return
            }
            2 -> {
                val listener = _target as ResultListener
                when (msg.what) {
                    101 -> listener.onItems(msg.obj as ArrayList<*>?)
                    102 -> listener.onStatus(msg.arg1, null)
                    else -> super.handleMessage(msg)
                }
                return
            }
            3 -> {
                val dispatcher = _target as Dispatcher
                run {
                    when (msg.what) {
                        // Each what code picks one executor and one task index (1000 gives
                        // firstExecutor with 0, 1001 gives secondExecutor with 1), and nothing is
                        // queued unless the context is available.
                        1000 -> if (ContextUtils.isAvailable(ContextUtils.context)) {
                            dispatcher.firstExecutor.execute(DispatchTask(dispatcher, 0))
                        }
                        1001 -> if (ContextUtils.isAvailable(ContextUtils.context)) {
                            dispatcher.secondExecutor.execute(DispatchTask(dispatcher, 1))
                        }
                    }
                    super.handleMessage(msg)
                }
                return
            }
            else -> {
                SdkLog.debug("AsynLoadImg", "handleMessage:" + msg.arg1)
                // An arg1 of 0 passes msg.obj as the string result; any other arg1 passes null in
                // its place.
                if (msg.arg1 == 0) {
                    (_target as com.tencent.open.utils.c).b.a(msg.arg1, msg.obj as String?)
                } else {
                    (_target as com.tencent.open.utils.c).b.a(msg.arg1, null)
                }
            }
        }
    }

    private fun payCall(msg: Message) {
        when (msg.what) {
            1 -> {
                // msg.obj must be the Map that AlipayTask posts from payV2, or the cast throws
                // ClassCastException.
                @Suppress("UNCHECKED_CAST") val payResult = PayResult(msg.obj as Map<String, String?>)

                val resultInfo = payResult.result

                val resultStatus = payResult.resultStatus

                val listener = (_target as AliPay).payListener
                // With no listener set, the result is dropped without any callback.
                listener?.run {
                    // Only resultStatus "9000" counts as success; any other status, such as "6001"
                    // or an empty one, calls resultCallback with false.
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
                // Both outcomes below are only logged; no listener is called for an auth result.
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
                // Unknown what codes are logged by their number and otherwise ignored.
                BayesLogger.debug("bayes_log_pay", msg.what.toString())
            }
        }
    }
}
