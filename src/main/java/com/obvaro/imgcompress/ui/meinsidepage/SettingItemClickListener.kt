/*
 * Routes a click on a settings row to one of three outcomes, picked by the action code fixed at
 * construction: a clear-cache confirmation dialog, a privacy-authorization revocation dialog, or
 * the about screen. Both dialogs go through StringResolver.showDialog with strings resolved from
 * the activity, and each is handed a callback object built around the same activity.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import android.content.Intent
import android.view.View
import com.obvaro.imgcompress.R
import dialog.StringResolver

class SettingItemClickListener(private val activity: SettingActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Only 0 and 1 open dialogs; any other value, negative ones included, falls through to
        // opening AboutUsActivity.
        when(action){
            0 -> {
                StringResolver.showDialog(
                    activity,
                    activity.getString(R.string.clear_cache),
                    activity.getString(R.string.confirm),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.confirm_delete_work_at_cloud),
                    true,
                    true,
                    ClearCacheConfirmCallback(activity)
                )
            }
            1 -> {
                StringResolver.showDialog(
                    activity,
                    activity.getString(R.string.privacy_auth_revocation),
                    activity.getString(R.string.confirm),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.privacy_auth_revocation_detail),
                    true,
                    true,
                    PrivacyDisagreeCallback(activity)
                )
            }
            else -> {
                val mCurrentPage = activity.mCurrentPage
                activity.startActivity(Intent(activity,AboutUsActivity::class.java))
            }
        }
    }

}
