/*
 * Keeps the signed-in user as one UserInf cached in ACache under "saveUserInf", and every query
 * reads it back anew on each call. saveUser merges the server's UserModel fields into the profile
 * before storing it. logout revokes the platform authorization and overwrites the cache with an
 * empty UserInf.
 */
package com.obvaro.imgcompress.ui.login

import android.app.Activity
import android.text.TextUtils
import com.obvaro.imgcompress.net.UserModel
import com.obvaro.imgcompress.tool.ACache
import com.obvaro.imgcompress.ui.kt.BaseApplication
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

object UserSession {

    @JvmStatic
    fun loadCachedUser(): UserInf {
        return ACache.get(BaseApplication.getInstance()).getAsObject("saveUserInf").let {
            // Anything stored that is not a UserInf, including nothing at all, yields a fresh
            // empty UserInf, so callers never get null.
            if (it is UserInf) {
                it
            } else {
                UserInf()
            }
        }
    }

    @JvmStatic
    fun isBound(): Boolean {
        // A user counts as bound once the server user id has been saved as cid; an empty or null
        // cid counts as unbound.
        return !TextUtils.isEmpty(loadCachedUser().cid)
    }

    @JvmStatic
    fun isVip2(): Boolean {
        return loadCachedUser().isVip
    }

    @JvmStatic
    fun saveUser(user: UserInf, userModel: UserModel?) {
        // With a null UserModel the profile is stored as given, which is how logout clears the
        // cache; is_vip counts as VIP only when it equals 1.
        userModel?.let {
            user.isVip = it.is_vip == 1
            user.cid = it.user_id
            user.expiration = it.vip_expire_time
            user.vipType = it.vip_purchase_type
            user.usageCount = it.usage_count
        }
        ACache.get(BaseApplication.getInstance()).put("saveUserInf", user)
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun logout(activity: Activity, from: Int) {
        // The platform codes match the login paths: 4 is Huawei, 1 is QQ, and anything else is
        // treated as WeChat.
        if (from == 4) {
            val mAuthParam = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setProfile().setAuthorizationCode().createParams()
            val mAuthService = AccountAuthManager.getService(BaseApplication.getInstance(), mAuthParam)
            mAuthService.cancelAuthorization()
        } else {
            UMShareAPI.get(BaseApplication.getInstance()).deleteOauth(activity, when (from) {
                1 -> SHARE_MEDIA.QQ
                else -> SHARE_MEDIA.WEIXIN
            }, null)
        }
        saveUser(UserInf(), null)
    }
}
