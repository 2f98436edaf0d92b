/*
 * A loading dialog using layout_upload_dialog with 0.5f passed to the base; touching outside it
 * does not dismiss it.
 */
package com.obvaro.imgcompress.ui.composition

import android.content.Context
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.kt.BaseKtLayoutDialog

class NetLoadingDialog(context: Context) : BaseKtLayoutDialog(context, R.layout.layout_upload_dialog, 0.5f) {
  init {
    setCanceledOnTouchOutside(false)
  }
}
