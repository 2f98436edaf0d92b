/*
 * Shows the contact page and reports each action through EventLogger. The row listeners receive
 * the source page and an index, while the copy button is handled inline. Other screens open this
 * page through launchMe, which passes the source page as an extra.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.stats.EventLogger
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.R

/**
 * 联系我们: e-mail (with copy), WeChat customer service and the Xiaohongshu profile; each row is
 * handled by ContactClickListener.
 */
class ContactActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        mCurrentPage = "联系我们"
        // The page that opened this one, appended to every reported event.
        val sourcePage = intent.getStringExtra("sourcePage") ?: "个人中心"

        findViewById<TextView>(R.id.tvEmail).text = EMAIL
        findViewById<View>(R.id.v_acu_mail).setOnClickListener(ContactClickListener(this, sourcePage, 0))
        // Puts the address on the clipboard under the label "email", then reports 复制邮箱 with the
        // source page appended; without a sourcePage extra the event name is 复制邮箱-个人中心.
        findViewById<View>(R.id.tvCopy).setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("email", EMAIL))
            com.hjq.toast.e.n("已复制")
            reportEvent("复制邮箱-$sourcePage")
        }
        findViewById<View>(R.id.viewWx).setOnClickListener(ContactClickListener(this, sourcePage, 1))
        findViewById<View>(R.id.viewRedBook).setOnClickListener(ContactClickListener(this, sourcePage, 2))
    }

    companion object {
        const val EMAIL = "support@example.com"

        /**
         * A null activity means nothing starts; the source page travels as the sourcePage extra
         * read in onCreate.
         */
        fun launchMe(activity: Activity?, sourcePage: String) {
            activity?.startActivity(Intent(activity, ContactActivity::class.java).putExtra("sourcePage", sourcePage))
        }

        /**
         * Every event carries the fixed strings 个人中心, 联系我们 and event_fun whatever the source page
         * is, which appears only inside eventName.
         */
        fun reportEvent(eventName: String) {
            EventLogger.reportPageEvent("个人中心", "联系我们", eventName, "event_fun")
        }
    }
}
