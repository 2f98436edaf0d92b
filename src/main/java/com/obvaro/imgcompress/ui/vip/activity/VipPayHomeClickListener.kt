/*
 * Routes a tap on the VIP pay home screen to the activity's presenter: action 0 calls onPayClick
 * with false, and any other action calls it with true.
 */
package com.obvaro.imgcompress.ui.vip.activity

import android.view.View
import com.obvaro.imgcompress.ui.vip.present.VipPayHomePresenter

class VipPayHomeClickListener(
    val activity: VipPayHomeActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Both branches cast mPresenter, which throws ClassCastException if it is not a
                // VipPayHomePresenter, and both pass the presenter's own vipModel.
                val presenter = activity.mPresenter as VipPayHomePresenter
                presenter.onPayClick(false, presenter.vipModel)
            }
            else -> {
                val presenter = activity.mPresenter as VipPayHomePresenter
                presenter.onPayClick(true, presenter.vipModel)
            }
        }
    }
}
