/*
 * Makes a span of text clickable: a tap opens its url through UiUtil.openWebPage, and drawing
 * gives the text the app's blue colour with no underline.
 */
package com.obvaro.imgcompress.tool

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.obvaro.imgcompress.MyApplication
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.kt.UiUtil

class UrlClickSpan(val url: String) : ClickableSpan() {

    override fun onClick(widget: View) {
        UiUtil.openWebPage(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The colour is resolved from the application context, not from the widget.
        ds.color = ContextCompat.getColor(
            MyApplication.getInstance().applicationContext,
            R.color.blue
        )
        ds.isUnderlineText = false
    }
}
