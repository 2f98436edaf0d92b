/*
 * Builds a MyAlertDialog with the caller's button texts, cancelability and confirm behaviour,
 * shows it, and returns it so the caller can close it later.
 */
package dialog

import android.app.Activity
import android.widget.TextView
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.kt.MyAlertDialog

/**
 * 通用提示弹窗（基于 MyAlertDialog）
 */
object StringResolver {

    /**
     * 显示并返回弹窗。按钮文字为 null 时沿用布局文字；确认回调 true，取消回调 false；
     * dismissOnClick 为 false 时点击确认不关闭弹窗（如去设置页后回来再由页面关闭）
     */
    fun showDialog(
        activity: Activity,
        title: String?,
        cancelText: String?,
        confirmText: String?,
        message: String,
        cancelable: Boolean,
        dismissOnClick: Boolean,
        result: (Boolean) -> Unit
    ): MyAlertDialog {
        // Button texts go in as null here, so the layout's own labels stay unless the lines below
        // override them.
        val dialog = MyAlertDialog(activity, title, message, null, null, result)
        // The !! throws if the dialog's layout lacks either id.
        val cancelButton = dialog.findViewById<TextView>(R.id.first_button)!!
        val confirmButton = dialog.findViewById<TextView>(R.id.second_button)!!
        if (cancelText != null) cancelButton.text = cancelText
        if (confirmText != null) confirmButton.text = confirmText
        // setOnClickListener replaces any earlier listener on the button, so confirm now only
        // reports true and leaves the dialog open.
        if (!dismissOnClick) confirmButton.setOnClickListener { result.invoke(true) }
        dialog.setCancelable(cancelable)
        dialog.show()
        return dialog
    }
}
