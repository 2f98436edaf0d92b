/*
 * Handles taps on the about-us screen: the type given at construction picks the action, with 0
 * closing the activity and any other value opening RECOR_URL through an ACTION_VIEW intent.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import android.content.Intent
import android.net.Uri
import android.view.View

class AboutUsClickListener(private val activity: AboutUsActivity, private val type: Int) :
    View.OnClickListener {

    companion object {
        private const val RECOR_URL = "https://beian.miit.gov.cn/#/Integrated/recordQuery"
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> activity.finish()
            else -> activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(RECOR_URL))
            )
        }
    }
}
