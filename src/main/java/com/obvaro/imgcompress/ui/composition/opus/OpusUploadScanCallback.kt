/*
 * Dismisses the optional loading dialog, whatever the success flag says.
 */
package com.obvaro.imgcompress.ui.composition.opus

import com.obvaro.imgcompress.ui.composition.NetLoadingDialog

class OpusUploadScanCallback(private val d: NetLoadingDialog?) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        d?.dismiss()
    }
}
