/*
 * Routes taps on the contact screen's entries by type: 0 only records a mail-contact event, 1
 * records a WeChat event and opens a customer-service chat through the WeChat SDK, and any other
 * value opens a Xiaohongshu profile. Each event name carries the detail text given at construction
 * and is reported through ContactActivity.reportEvent.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import android.content.Intent
import android.net.Uri
import android.view.View
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.kt.UiUtil
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class ContactClickListener(
    private val activity: ContactActivity,
    private val detail: String,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                ContactActivity.reportEvent("邮件联系-$detail")
            }
            1 -> {
                ContactActivity.reportEvent("微信联系-$detail")

                /* 微信客服 */
                val wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                // The client's reported API level must reach this fixed threshold; an older client
                // counts as unavailable even when it is installed.
                val isPaySupported = wxApi.wxAppSupportAPI >= 671090490
                val toastMsg = activity.getString(R.string.wx_client_not_install)
                var wxAppAvailable = false
                try {
                    // getPackageInfo throws when the package is not installed, so the catch leaves
                    // wxAppAvailable false and the code falls through to the not-installed
                    // message.
                    wxAppAvailable = activity.packageManager.getPackageInfo("com.tencent.mm", 0) != null && isPaySupported
                } catch (e: Exception) {
                    BayesLogger.error("bayes_log",e.message)
                }
                if (!wxAppAvailable) {
                    com.hjq.toast.e.n(toastMsg)
                    return
                }
                // A failure while building or sending the request shows the same not-installed
                // message.
                try {
                    val req = WXOpenCustomerServiceChat.Req()
                    req.corpId = "YOUR_CORP_ID"
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
                    wxApi.sendReq(req)
                } catch (e: Exception) {
                    e.printStackTrace()
                    com.hjq.toast.e.n(toastMsg)
                }
            }
            else -> {
                // A missing package makes getPackageInfo throw, and the catch turns that into
                // false.
                val appInstalled = try {
                    activity.packageManager.getPackageInfo("com.xingin.xhs", 0) != null
                } catch (e: Exception) {
                    BayesLogger.error("bayes_log",e.message)
                    false
                }
                val pageUrl =
                    "https://www.xiaohongshu.com/user/profile/YOUR_PROFILE_ID?xhsshare=CopyLink&appuid=YOUR_PROFILE_ID&apptime=1690268402"
                // With the app installed, the profile URL goes to an ACTION_VIEW intent; otherwise
                // UiUtil.openWebPage opens it.
                if (appInstalled) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)))
                } else {
                    UiUtil.openWebPage(pageUrl)
                }
                // Unlike the other branches, this event is reported after the page is opened.
                ContactActivity.reportEvent("联系我们-小红书-$detail")
            }
        }
    }
}
