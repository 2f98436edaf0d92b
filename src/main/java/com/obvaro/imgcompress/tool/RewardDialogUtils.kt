/*
 * Shows the new-user free membership dialog when the stored conditions allow it, and sends
 * analytics events through MobclickAgent.
 */
package com.obvaro.imgcompress.tool

import android.app.Activity
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.kt.BaseApplication
import com.obvaro.imgcompress.ui.kt.MyAlertDialog
import com.obvaro.imgcompress.ui.login.UserSession
import com.umeng.analytics.MobclickAgent
import app.storage.KvStore

object RewardDialogUtils {
    /**
     * 新用户免费领会员
     */
    fun guideNewUserReward(activity: Activity?) {
        // Shown only when the activity is non-null, UserSession reports the user as not bound, and
        // the stored sp_free_vip_ensure_time is at most 1. A missing store counts as 0, and this
        // method never changes that value.
        if (activity != null && !UserSession.isBound()) {
            val freeVipEnsureTime = KvStore.mmkv?.decodeInt("sp_free_vip_ensure_time") ?: 0
            if (freeVipEnsureTime <= 1) {
                val message =  activity.getString(R.string.tips_new_user_reward)
                MyAlertDialog(
                    activity, null, message,
                    R.string.bt_get_new_user_reward_cancel, R.string.bt_get_new_user_reward_confirm,
                    GuideNewUserRewardDialog(activity)
                ).show()
            }
        }
    }

    /**
     * 埋点方法
     * @param detail 作为 "action" 上报的值
     * @param eventId Event ID
     */
    fun reportEvent(detail: String, eventId: String?) {
        val info = HashMap<String, Any>()
        info["action"] = detail
        // The event map holds only the "action" key, and the event is sent with the application
        // instance rather than an activity.
        MobclickAgent.onEventObject(BaseApplication.getInstance(), eventId, info)
    }
}
