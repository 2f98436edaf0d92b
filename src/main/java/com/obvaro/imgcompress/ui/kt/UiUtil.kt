/*
 * Provides a dp-to-pixel conversion and a way to open a URL in WebViewActivity from the
 * application context.
 */
package com.obvaro.imgcompress.ui.kt

import android.content.Intent
import com.obvaro.imgcompress.ui.meinsidepage.WebViewActivity

object UiUtil {

    /**
     * Adding 0.5 before truncation rounds positive results to the nearest pixel; for example, 10
     * dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
     */
    fun dpToPx(dp: Float): Int {
        val appContext = BaseApplication.getInstance()
        return (dp * appContext.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 跳转webView（内部浏览器）内容展示
     */
    fun openWebPage(url: String){
        val context = PrefUtil.appContext
        val intent = Intent(context, WebViewActivity::class.java).apply {
            // The URL is passed under the extra key "url".
            putExtra("url", url)
            // 如果在非Activity的Context中启动Activity，需要添加FLAG_ACTIVITY_NEW_TASK标志
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

}
