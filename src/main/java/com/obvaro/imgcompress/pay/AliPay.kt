/*
 * Holds a payListener that must be set before it is read, and a PayHandler bound to the main
 * looper and to this instance.
 */
package com.obvaro.imgcompress.pay

import android.os.Looper

import app.pay.PayHandler
import listener.PayListener

class AliPay {

  lateinit var payListener: PayListener
  @JvmField
  val mainHandler: PayHandler = PayHandler(this, Looper.getMainLooper(), 0)

  // 支付宝专用
  companion object {
    const val payResultCode: kotlin.Int = 0
  }
}
