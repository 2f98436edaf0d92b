/*
 * Handles clicks on the result screen, with the action code fixed at construction choosing the
 * effect. Codes 0 and 1 step ResultActivity's currentIndex and scroll rvArPhotos to it, 2 to 4 map
 * to tryOperation 1 to 3, 5 and 6 leave for or open MainActivity, and any other code opens
 * VipPayActivity.
 */
package com.obvaro.imgcompress.ui.zipresult

import android.content.Intent
import com.obvaro.imgcompress.MainActivity
import com.obvaro.imgcompress.ui.kt.BaseApplication
import com.obvaro.imgcompress.ui.vip.activity.VipPayActivity

class ResultNavListener(private val activity: ResultActivity, private val action: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (action) {
            0 -> {
                if (activity.currentIndex > 0) {
                    // The prefix step updates currentIndex before scrolling, so updateInfoText
                    // reads the new index; at either end the click does nothing.
                    activity.getBinding().rvArPhotos.scrollToPosition(--activity.currentIndex)
                    activity.updateInfoText()
                }
            }
            1 -> {
                if (activity.currentIndex < activity.imageInfos.size - 1) {
                    activity.getBinding().rvArPhotos.scrollToPosition(++activity.currentIndex)
                    activity.updateInfoText()
                }
            }
            2 -> {
                activity.tryOperation(1)
            }
            3 -> {
                activity.tryOperation(2)
            }
            4 -> {
                activity.tryOperation(3)
            }
            5 -> {
                // After a deletion, MainActivity is started and finishAll runs; otherwise only
                // this screen closes.
                if (activity.deleted) {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    BaseApplication.getInstance().finishAll()
                } else {
                    activity.finish()
                }
            }
            6 -> {
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.reportEvent("点击回到首页")
            }
            else -> {
                // The page source joins sourcePage and mCurrentPage with a hyphen, e.g. "a" and
                // "b" give "a-b".
                val pageSource = activity.sourcePage + '-' + activity.mCurrentPage
                VipPayActivity.start(activity, pageSource)
            }
        }
    }
}
