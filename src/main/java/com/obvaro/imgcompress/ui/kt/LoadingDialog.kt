/*
 * Half-screen-width dialog that shows `msg` in its title view; touching outside dismisses it, and
 * `cancelable` controls cancelling.
 */
package com.obvaro.imgcompress.ui.kt

import android.content.Context
import android.widget.TextView
import com.obvaro.imgcompress.R

class LoadingDialog(context: Context,msg:String, cancelable: Boolean = true) : BaseKtLayoutDialog(context, R.layout.dialog_my_loading,0.5f) {
    init {
        setCanceledOnTouchOutside(true)
        setCancelable(cancelable)
        findViewById<TextView>(R.id.title)!!.text = msg
    }


}
