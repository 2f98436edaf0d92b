/*
 * Adapts a Retrofit callback for responses wrapped in HttpEntity, turning each outcome into
 * exactly one of three caller callbacks. Transport failures check connectivity to pick a message,
 * then call onError. Responses with status 10000 call onAccountConflict and return early. Status 0
 * with a non-null result calls onSuccess, and anything else, including a null body, calls onError.
 * Every non-success path also reports a log line through EventLogger.
 */
package com.obvaro.imgcompress.net

import android.content.Context
import android.net.ConnectivityManager
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.MyApplication
import com.obvaro.imgcompress.R
import resource.StringResolver
import app.stats.EventLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 统一的接口回调包装器
 */
class ApiCallback<T>(
    val onAccountConflict: Function0<Unit>,
    val onError: Function1<String, Unit>,
    val onSuccess: Function1<T, Unit>,
    val showErrorToast: Boolean
) : Callback<HttpEntity<T>> {

    override fun onFailure(call: Call<HttpEntity<T>>, t: Throwable) {
        val connectivityManager = MyApplication.getInstance()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // showErrorToast only gates the message when a network is connected; with no active
        // network, the net_disable string is passed to com.hjq.toast.e.n whatever the flag says.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            if (showErrorToast) {
                com.hjq.toast.e.n(StringResolver.getString(R.string.net_request_error))
            }
        } else {
            BayesLogger.error("bayes_log", "网络不可用")
            com.hjq.toast.e.n(StringResolver.getString(R.string.net_disable))
        }

        onError.invoke("接口调用失败:${t.message}")
        EventLogger.reportLog("接口调用失败:${t.message}")
    }

    override fun onResponse(call: Call<HttpEntity<T>>, response: Response<HttpEntity<T>>) {
        // 10000: account restore conflict
        if (response.body()?.status == 10000) {
            onAccountConflict.invoke()
            EventLogger.reportLog("华为帐号恢复冲突:${response.body()?.toString()}")
            return
        }

        // A null body gives a null status, so s is false and control goes to the error branch; for
        // example, body == null reports "请求码不符合：null".
        val s = response.body()?.status == 0

        if (!s) {
            val str = response.body()?.message
            com.hjq.toast.e.n("${StringResolver.getString(R.string.net_request_error)} ${str}")
        }

        val result = response.body()
        when (s) {
            false -> {
                onError.invoke("请求码不符合：${response.body()?.status}")
                EventLogger.reportLog("请求码错误:${response.body()?.toString()}")
            }
            true -> {
                // Status 0 with a null result still ends in onError, so onSuccess never receives
                // null.
                val entity = result?.result
                entity?.let {
                    onSuccess.invoke(entity)
                } ?: kotlin.run {
                    onError.invoke("接口返回实体数据是否为空")
                    EventLogger.reportLog("接口返回实体数据=null")
                }
            }
        }

    }
}
