/*
 * Receives the result of a UMeng third-party authorization and, on success, turns the returned
 * profile map into a UserInf and sends it to NetApi.login. The type set at construction picks the
 * caller. With 0 it serves the login page: the activity is cast to LoginActivity and gets
 * reportLoginEvent calls for success, error and cancel. Any other value serves the bottom login
 * dialog, which logs, reports only success and shows an error text on failure. Both paths map
 * WEIXIN to 2, QQ to 1 and anything else to 0, the codes UserSession.logout reads back.
 */
package com.obvaro.imgcompress.ui.login

import androidx.fragment.app.FragmentActivity
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.net.NetApi
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Holds one activity for its whole life, so it must be built for the activity that starts the
 * authorization; with type 0 that activity must be a LoginActivity, or the casts below throw
 * ClassCastException.
 */
class LoginAuthListener(
    private val activity: FragmentActivity,
    private val type: Int,
) : UMAuthListener {
    // type 0 serves LoginActivity, otherwise the bottom login dialog
    override fun onStart(platform: SHARE_MEDIA) {
        when (type) {
            0 -> {
                BayesLogger.debugDefaultTag("[loginActivity]: onStart")
            }

            else -> {
                BayesLogger.debug("dev_log", "onStart ")
            }
        }
    }

    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
        when (type) {
            0 -> {
                BayesLogger.debugDefaultTag("[loginActivity]: onComplete")
                val user = UserInf()
                // Keys uid, name, iconurl and gender are read straight from the SDK map, and a
                // missing key leaves that field null rather than failing; a QQ login, for example,
                // yields platform 1.
                val from = when (platform) {
                    SHARE_MEDIA.WEIXIN -> 2
                    SHARE_MEDIA.QQ -> 1
                    else -> 0
                }
                user.uid = data["uid"]
                user.name = data["name"]
                user.iconUrl = data["iconurl"]
                user.gender = data["gender"]
                user.platform = from
                activity as LoginActivity
                BayesLogger.debugDefaultTag("[startLogin]: $user")
                // The login page sends through LoginStartListener, while the dialog branch below
                // uses OnStartLoginListener; the success event is reported right after the request
                // is sent, before any server reply.
                NetApi.login(user, LoginStartListener(activity))
                activity.reportLoginEvent(from, null, true)
            }

            else -> {
                BayesLogger.debug("dev_log", "[loginActivity]: onComplete")
                val from = when (platform) {
                    SHARE_MEDIA.WEIXIN -> 2
                    SHARE_MEDIA.QQ -> 1
                    else -> 0
                }
                val user = UserInf()
                user.uid = data["uid"]
                user.name = data["name"]
                user.iconUrl = data["iconurl"]
                user.gender = data["gender"]
                user.platform = from
                BayesLogger.debug("dev_log", "[startLogin]: $user")
                BayesLogger.debug("app_log", "[startLogin]: $user")
                NetApi.login(user, OnStartLoginListener(activity))
                com.bumptech.glide.e.l(activity.javaClass.simpleName, "bottom登录弹窗", from, true, null)
            }
        }
    }

    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
        when (type) {
            0 -> {
                BayesLogger.debugDefaultTag("[loginActivity]: 失败 t.message = ${t.message}")
                activity as LoginActivity
                com.hjq.toast.e.n(activity.getString(R.string.authorize_failed) + "：" + t.message)
                activity.reportLoginEvent(
                    when (platform) {
                        SHARE_MEDIA.WEIXIN -> 2
                        SHARE_MEDIA.QQ -> 1
                        else -> 0
                    },
                    t.message, false
                )
            }

            else -> {
                BayesLogger.debug("dev_log", "失败 t.message = ${t.message}")
                com.hjq.toast.e.n(activity.getString(R.string.authorize_failed) + "：" + t.message)
            }
        }

    }

    /**
     * Only the login page records a cancel, as a failed event with the message "-cancel"; the
     * dialog branch just logs.
     */
    override fun onCancel(platform: SHARE_MEDIA, code: Int) {
        when (type) {
            0 -> {
                BayesLogger.debugDefaultTag("[loginActivity]: onCancel")
                activity as LoginActivity
                val source = when (platform) {
                    SHARE_MEDIA.WEIXIN -> 2
                    SHARE_MEDIA.QQ -> 1
                    else -> 0
                }
                activity.reportLoginEvent(source, "-cancel", false)
            }

            else -> {
                BayesLogger.debug("dev_log", "onCancel ")
            }
        }
    }
}
