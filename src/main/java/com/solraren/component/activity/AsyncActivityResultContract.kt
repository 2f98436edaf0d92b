/*
 * Remembers each launched request in createIntent and, when the result is parsed, passes the
 * result code and data to that request's callback instead of returning a value.
 */
package com.solraren.component.activity

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * 完全自定义的ActivityResultContract
 */
class AsyncActivityResultContract : ActivityResultContract<AsyncActivityResult, Unit>() {
    //保存当前请求, 用于在结果返回时回调
    var pendingResult: AsyncActivityResult? = null

    override fun createIntent(context: Context, input: AsyncActivityResult): Intent {
        // Only one request is held, so a new launch replaces the callback of any request still
        // waiting.
        pendingResult = input
        return input.intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
        // If nothing is waiting, for example after BasicActivity.onDestroy cleared it, the result
        // is dropped.
        pendingResult?.let { pendingResult ->
            pendingResult.callback.invoke(ActivityResult(resultCode, intent))
        }
    }
}
