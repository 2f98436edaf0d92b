/*
 * Closes the dialog before passing the tapped option's fixed index to select, so the caller acts
 * after the dialog is gone.
 */
package listener

import android.view.View
import com.obvaro.imgcompress.ui.kt.CleanExifDialog

/**
 * CleanExifDialog 的选项点击：关闭弹窗并回调选项（0 全部，1 GPS，2 自定义）
 */
class ExifChoiceClickListener(
    private val select: (Int) -> Unit,
    private val dialog: CleanExifDialog,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        select.invoke(index)
    }
}
