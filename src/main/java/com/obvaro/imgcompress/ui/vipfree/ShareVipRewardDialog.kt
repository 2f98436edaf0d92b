/*
 * Builds a reward dialog from its layout, with a share button and two reward-dialog buttons;
 * sourcePage and activity are public so the listeners can read them.
 */
package com.obvaro.imgcompress.ui.vipfree

import android.app.Activity
import android.view.View
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.kt.BaseKtLayoutDialog
import app.share.RewardDialogClickListener

class ShareVipRewardDialog(val activity: Activity, val sourcePage: String) :
    BaseKtLayoutDialog(activity, R.layout.dialog_share_vip_reward, 0.75f) {


    init {
        // Tapping outside cancels the dialog directly, so none of the click listeners runs in that
        // case.
        setCanceledOnTouchOutside(true)

        //设置窗口弹出动画
        window?.setWindowAnimations(R.style.mask_dimiss_anim)

        // The share button uses its own listener, while "no thanks" (0, giving up the reward) and
        // close (1) share RewardDialogClickListener.
        findViewById<View>(R.id.start_share)?.setOnClickListener(
            ShareRewardClickListener(
                this
            )
        )
        // findViewById may return null here, in which case no listener is set.
        findViewById<View>(R.id.mfl_close)?.setOnClickListener(
            RewardDialogClickListener(
                this,
                1
            )
        )
        findViewById<View>(R.id.mtv_no_thanks)?.setOnClickListener(
            RewardDialogClickListener(
                this,
                0
            )
        )
    }


}
