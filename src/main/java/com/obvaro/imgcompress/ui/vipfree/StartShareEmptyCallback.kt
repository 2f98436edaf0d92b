/*
 * No-op callback passed to ShareHelper.openShare by ShareRewardClickListener.
 */
package com.obvaro.imgcompress.ui.vipfree

internal object StartShareEmptyCallback : Function0<Unit> {
    override fun invoke() {

    }
}
