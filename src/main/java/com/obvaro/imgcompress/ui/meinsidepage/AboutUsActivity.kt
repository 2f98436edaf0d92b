/*
 * Builds the page in onCreate from activity_about_us, taking the logo from the installed app's own
 * icon and the version label from SystemUtil. Back and record-number clicks are wired to
 * AboutUsClickListener.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.kt.SystemUtil

/**
 * 关于我们: app icon, name and version, and the record number that opens the registration lookup.
 */
class AboutUsActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        mCurrentPage = "关于我们"

        findViewById<ImageView>(R.id.iv_logo).setImageDrawable(applicationInfo.loadIcon(packageManager))
        findViewById<TextView>(R.id.tvVersion).text = "V${SystemUtil.getVersionName()}"
        // Both views get the same listener class, so the integer argument is what tells the two
        // apart.
        findViewById<View>(R.id.tvBack).setOnClickListener(AboutUsClickListener(this, 0))
        findViewById<View>(R.id.tvRecordNumber).setOnClickListener(AboutUsClickListener(this, 1))
    }
}
