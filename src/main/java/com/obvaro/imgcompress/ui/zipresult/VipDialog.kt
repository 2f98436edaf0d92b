/*
 * A dialog offering ways to unlock features through buy, share, login and an action button, each
 * wired to a VipDialogClickListener with its own action code while close goes to
 * HomeViewClickListener. showResultDialog builds it, sets the title or the action button text
 * depending on whether the host is a ResultActivity, then shows it. Page events are logged through
 * trackEvent with mSourcePage and currentPage.
 */
package com.obvaro.imgcompress.ui.zipresult

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.config.ToolsType
import com.obvaro.imgcompress.ui.home.HomeViewClickListener
import com.obvaro.imgcompress.ui.kt.BaseKtLayoutDialog
import com.obvaro.imgcompress.ui.login.UserSession
import app.stats.EventLogger

class VipDialog(
    val mSourcePage: String,
    activity: Activity,
    type: ToolsType?,
    result: (Int) -> Unit = {}
) : BaseKtLayoutDialog(activity, R.layout.dialog_todo_one, 0.7f) {

    companion object {
        fun showResultDialog(
            sourcePage: String,
            activity: FragmentActivity,
            type: ToolsType?,
            isVip: Boolean?,
            result: (Int) -> Unit
        ) {
            val vipDialog = VipDialog(sourcePage, activity, type, result)
            if (activity is ResultActivity) {
                // A null isVip is treated as not VIP and picks limit_open_vip.
                val content = activity.getString(if (isVip == true) R.string.time_open_vip else R.string.limit_open_vip)
                vipDialog.titleView?.text = content
            } else {
                // Outside ResultActivity, the action button is made visible with its own label.
                val btnTxt = activity.getString(R.string.open_vip, 1)
                vipDialog.actionButton?.text = btnTxt
                vipDialog.actionButton?.visibility = View.VISIBLE
                val title = activity.getString(R.string.share_id_open_more_times, 1, 30)
                vipDialog.titleView?.text = title
            }
            vipDialog.show()
        }
    }

    val currentPage: String = "高级功能解锁"
    // Read once on first use in init, so every later show sees that same login state.
    private val isLogin by lazy { UserSession.isBound() }
    @JvmField
    val loginButton = findViewById<TextView?>(R.id.tvLogin)
    val actionButton = findViewById<TextView?>(R.id.tvAction)
    private val titleView = findViewById<TextView?>(R.id.tvTitle)

    init {
        // Codes 0 to 2 receive the activity as extra and code 3 the result callback; the listener
        // casts extra by code, so these pairings must match.
        findViewById<TextView>(R.id.tvBuyMore)?.setOnClickListener(VipDialogClickListener(this, activity, 1))
        findViewById<TextView>(R.id.tvShareMore)?.setOnClickListener(VipDialogClickListener(this, activity, 0))
        if (isLogin) {
            loginButton?.visibility = View.GONE
        } else {
            loginButton?.setOnClickListener(VipDialogClickListener(this, activity, 2))
        }
        actionButton?.setOnClickListener(VipDialogClickListener(this, result, 3))
        findViewById<AppCompatImageView>(R.id.ivClose)?.setOnClickListener(HomeViewClickListener(3, this))


    }

    fun trackEvent(eventName: String) {
        EventLogger.reportPageEvent(mSourcePage, currentPage, eventName, "event_fun")
    }


    override fun show() {
        super.show()
        // Each show repeats the hide and logs an exposure event, including the re-show after
        // sharing.
        if (isLogin) {
            loginButton?.visibility = View.GONE
        }
        trackEvent("高级功能解锁页面曝光")
    }
}
