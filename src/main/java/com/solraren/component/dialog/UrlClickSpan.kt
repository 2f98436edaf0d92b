/*
 * A clickable text span that is drawn blue with no underline; a tap passes its url to the given
 * Callback3.
 */
package com.solraren.component.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import callback.Callback3

import com.solraren.component.BasicApplication
import com.solraren.component.R

/**
 * 可点击的链接文字，点击时把链接交给回调
 */
class UrlClickSpan(val url: String, private val clickSpan: Callback3) :
    ClickableSpan() {

    /**
     * Overriding this replaces ClickableSpan's default link color and underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(BasicApplication.getInstance(),R.color.blue)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        clickSpan.invoke(url)
    }
}
