/*
 * Dismisses the dialog before calling result. Index 1 maps to true and any other index to false.
 */
package listener

import android.view.View
import com.obvaro.imgcompress.ui.kt.MyAlertDialog

/**
 * MyAlertDialog 的按钮点击：关闭弹窗，第二个按钮（确认）回调 true，第一个按钮（取消）回调 false
 */
class AlertButtonClickListener(
    private val dialog: MyAlertDialog,
    private val result: (Boolean) -> Unit,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        result.invoke(index == 1)
    }
}
