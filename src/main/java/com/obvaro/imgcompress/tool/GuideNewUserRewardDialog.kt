/*
 * Serves as a dialog's (Boolean) -> Unit result. A confirm reads the counter under
 * sp_free_vip_ensure_time, adds one and writes it back, starting from 0 when KvStore.mmkv is null.
 */
package com.obvaro.imgcompress.tool

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.storage.KvStore
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.ui.login.LoginDialogHelper

/**
 * 新用户领会员弹窗的结果：确认时记一次确认次数，并打开登录弹窗
 */
class GuideNewUserRewardDialog(private val activity: Activity) : (Boolean) -> Unit {
    override fun invoke(confirm: Boolean) {
        if (!confirm) return
        val times = KvStore.mmkv?.decodeInt("sp_free_vip_ensure_time") ?: 0
        KvStore.put(times + 1, "sp_free_vip_ensure_time")
        // Only a FragmentActivity gets the login dialog. The messenger is null unless the activity
        // is also a BasicActivity.
        if (activity is FragmentActivity) {
            LoginDialogHelper.showLoginDialog(
                activity,
                (activity as? BasicActivity)?.mPageMessenger,
                "新用户领会员弹窗"
            )
        }
    }
}
