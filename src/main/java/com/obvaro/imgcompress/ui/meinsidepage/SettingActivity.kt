/*
 * Builds the settings screen from the cached session: it fills the nickname, membership text and
 * masked ID, shows the current cache size, and wires each row to a listener keyed by a type
 * number. The bound flag and user are read once in onCreate and handed to every user-related
 * listener. Callbacks in this package reach back into binding and mPageMessenger to update or
 * close the screen.
 */
package com.obvaro.imgcompress.ui.meinsidepage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ActivitySettingBinding
import com.obvaro.imgcompress.tool.ImageTool
import com.obvaro.imgcompress.ui.composition.ActionClickListener
import com.obvaro.imgcompress.ui.login.LoginDialogHelper
import com.obvaro.imgcompress.ui.login.UserSession
import com.bumptech.glide.Glide
import com.umeng.socialize.UMShareAPI
import app.storage.KvStore

class SettingActivity : BasicActivity() {

    /**
     * Inflated on first use, which is setContentView in onCreate; callbacks such as
     * ClearCacheConfirmCallback read it later to change the cache label.
     */
    val binding: ActivitySettingBinding by lazy {
        ActivitySettingBinding.inflate(LayoutInflater.from(this))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        mCurrentPage = "设置页"

        val checkBound = UserSession.isBound()
        val vip = UserSession.isVip2()
        val user = UserSession.loadCachedUser()

        // Unbound users get placeholder texts and the avatar row keeps its layout visibility; only
        // bound users get the VIP text chosen by isVip2 and the ID row.
        if (!checkBound) {
            binding.tvNickname.text = getString(R.string.text_setting_hint_user)
            binding.vipText.text = getString(R.string.vip_text_seven)
        } else {
            binding.tvNickname.text = getString(R.string.text_setting_nickname)
            if (vip) {
                binding.vipText.text = getString(R.string.vip_text_even)
            } else {
                binding.vipText.text = getString(R.string.vip_text_six)
            }

            val sb = StringBuilder()
            val cid = user.cid
            // IDs longer than 10 characters show the first and last four with four stars between,
            // so 12345678901 becomes 1234****8901. Shorter IDs show in full, and a null cid shows
            // as the text null.
            if (cid != null && cid.length > 10) {
                // 获取前四位
                val front = cid.substring(0, 4)
                sb.append(front)
                sb.append("****")
                // 获取末尾四位
                val end = cid.substring(cid.length - 4, cid.length)
                sb.append(end)
            } else {
                sb.append(cid.toString())
            }

            // 设置uid
            binding.tvUid.text = sb
            binding.avatarContainer.visibility = View.VISIBLE
        }

        // 协议
        binding.tvAgreement.setOnClickListener(SettingItemClickListener(this, 1))

        // 用户
        binding.infoContainer.setOnClickListener(
            SettingUserClickListener(
                checkBound,
                this,
                user,
                0
            )
        )

        // 清除缓存
        binding.clearCacheContainer.setOnClickListener(SettingItemClickListener(this, 0))

        fun getCacheSizeString(): String {
            // 计算APP其他缓存大小
            val appOtherCacheSize = com.bumptech.glide.e.j(ImageTool.getCacheDir(this))
            val glideDiskCacheDir = Glide.getPhotoCacheDir(this)
            // 计算Glide的缓存大小
            val glideCacheSize = com.bumptech.glide.e.j(glideDiskCacheDir)

            // The two values from e.j are added and divided by 1024, and the label comes from
            // thresholds on that quotient: 0 gives 0B, 1 to 1023 give two decimals plus KB, up to
            // 1048575 give the value over 1024 plus MB, and anything larger gives GB. For example,
            // 3072 gives 3.00MB. String.format uses the default locale, so the decimal separator
            // follows the device.
            val totalCacheSizeKB: Long = (appOtherCacheSize + glideCacheSize) / 1024
            return if (totalCacheSizeKB < 1) {
                totalCacheSizeKB.toString() + "B"
            } else {
                if (totalCacheSizeKB / 1024.0 < 1) {
                    val format = String.format("%.2f", totalCacheSizeKB.toDouble())
                    "${format}KB"
                } else {
                    if (totalCacheSizeKB / 1024.0 / 1024.0 < 1) {
                        val format = String.format("%.2f", totalCacheSizeKB / 1024.0)
                        "${format}MB"
                    } else {
                        val format = String.format("%.2f", totalCacheSizeKB / 1024.0 / 1024.0)
                        "${format}GB"
                    }
                }
            }
        }

        val cacheSzie = getCacheSizeString()
        binding.tvClearCacheSize.text = cacheSzie

        // 关于我们
        binding.llAboutUs.setOnClickListener(SettingItemClickListener(this, 2))
        // 用户名
        binding.tvNickname.setOnClickListener(
            SettingUserClickListener(
                checkBound,
                this,
                user,
                1
            )
        )
        // 复制 id
        binding.tvUid.setOnClickListener(ActionClickListener(4, this, user))
        // 推出登录
        binding.tvLogout.setOnClickListener(SettingUserClickListener(checkBound, this, user, 1))

        // 个性化广告开关
        binding.switchAdPersonal.isChecked = KvStore.mmkv?.decodeBool("sp_person_ad") ?: false
        // Attached after isChecked is set from sp_person_ad, which is false when mmkv is null or
        // nothing is stored, so loading the value does not fire the listener.
        binding.switchAdPersonal.setOnCheckedChangeListener(AdSwitchListener())


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to UMShareAPI; only request code 2329 also goes to
        // LoginDialogHelper.onHuaweiSignInResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2329) {
            LoginDialogHelper.onHuaweiSignInResult(this, requestCode, data)
        }
    }

    companion object
}
