/*
 * No-op callback handed to ShareHelper.showShareBoard by ShareGrantCallback.
 */
package com.obvaro.imgcompress.ui.vipfree

internal object ShareEmptyCallback : Function0<Unit> {
    override fun invoke() {

    }
}
