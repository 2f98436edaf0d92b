/*
 * Alert dialog at 75% of the screen width with an optional title, a body text and two buttons.
 * Both buttons pass this dialog and the `result` callback to AlertButtonClickListener, with index
 * 0 for the first and 1 for the second. Back presses and outside touches do not cancel it.
 */
package com.obvaro.imgcompress.ui.kt

import android.content.Context
import android.view.View
import android.widget.TextView
import com.obvaro.imgcompress.R
import ext.RES
import listener.AlertButtonClickListener

class MyAlertDialog(
    context: Context,
    title: String?,
    contentText: String,
    firstButtonTxt: Int?,
    secondButtonTxt: Int?,
    result: (Boolean) -> Unit = {}
) : BaseKtLayoutDialog(context, R.layout.dialog_my_alert, 0.75f) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        val tvTitle = findViewById<TextView>(R.id.title)!!
        val content = findViewById<TextView>(R.id.content)!!
        val button1 = findViewById<TextView>(R.id.first_button)!!
        val button2 = findViewById<TextView>(R.id.second_button)!!
        // A null resource id keeps the button text from the layout; otherwise the id is resolved
        // through RES.
        if (firstButtonTxt != null) button1.text = firstButtonTxt.RES
        if (secondButtonTxt != null) button2.text = secondButtonTxt.RES
        // A null or empty title hides the title view entirely rather than leaving a blank line.
        if (title.isNullOrEmpty()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }
        content.text = contentText
        button1.setOnClickListener(AlertButtonClickListener(this, result, 0))
        button2.setOnClickListener(AlertButtonClickListener(this, result, 1))
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }


}
