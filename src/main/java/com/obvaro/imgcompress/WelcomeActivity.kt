/*
 * Runs the launch screen. onCreate calls initApp at once when the stored privacy flag is true, and
 * otherwise from the privacy dialog's callback. initApp updates the per-day open count, the last
 * start time and the first-launch time in KvStore. It then sets up the analytics, sharing and ad
 * SDKs unless the application's initialized flag is already set, and for a bound user it refreshes
 * the account. Finally it either opens MainActivity and finishes, or shows a splash ad whose
 * listener opens MainActivity; onDestroy releases that ad.
 */
package com.obvaro.imgcompress

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.advance.AdvanceConfig
import com.advance.AdvanceSDK
import com.advance.AdvanceSplash
import com.advance.model.CacheMode
import com.solraren.component.BayesLogger
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.ad.AdvanceAD
import com.obvaro.imgcompress.ad.constant.AdIdEnum
import com.obvaro.imgcompress.ad.listener.MyAdvancePrivacyController
import com.obvaro.imgcompress.ad.listener.MyAdvanceSplashListener
import com.obvaro.imgcompress.databinding.ActivityWelcomeBinding
import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.tool.ChannelUtils
import com.obvaro.imgcompress.tool.ChannelUtils2
import com.obvaro.imgcompress.tool.RewardDialogUtils
import com.obvaro.imgcompress.ui.kt.BaseApplication
import com.obvaro.imgcompress.ui.kt.UserPrivacyDialog
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.vip.hw.HWPurchaseHelper
import app.storage.KvStore
import com.huawei.agconnect.common.api.HaConnector
import com.huawei.agconnect.common.network.AccessNetworkManager
import com.huawei.agconnect.datastore.annotation.DefaultCrypto
import com.huawei.agconnect.datastore.core.SharedPrefUtil
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsTools
import com.huawei.hms.analytics.type.ReportPolicy
import com.melsaro.sdk.core.config.MercuryAD
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import app.stats.EventLogger


class WelcomeActivity : BasicActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate, so the container used in
     * initApp and onDestroy is the one on screen.
     */
    private val binding: ActivityWelcomeBinding by lazy { ActivityWelcomeBinding.inflate(LayoutInflater.from(this)) }
    /**
     * Created only on the splash-ad path in initApp; it stays null otherwise, and then the ?. call
     * in onDestroy does nothing.
     */
    var advanceAd: AdvanceAD? = null


    /**
     * Needs the privacy agreement first, and mCurrentPage set, because the purchase resume below
     * reads it. Every path except the splash-ad one starts MainActivity and finishes here; on the
     * ad path that is left to the ad listener.
     */
    fun initApp() {

        // 今日次数 和 最后一次开启时间
        var currentTime: Long = System.currentTimeMillis()
        // A missing key or a null store both give 0.
        var count = KvStore.mmkv?.decodeLong("app_same_day_open_count", 0) ?: 0L
        // On first launch this is 0, which formats to a 1970 date, so it never matches today and
        // the count resets to 1.
        var lastTime = KvStore.mmkv?.decodeLong("last_start_time", 0) ?: 0L
        var isSameDay: Boolean
        try {
            // Both times are cut to the day in the device's default time zone; the locale only
            // affects formatting. Equal strings mean the same calendar day.
            var sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            isSameDay = (sdf.format(lastTime) == sdf.format(currentTime))
        } catch (e: Exception) {
            e.printStackTrace()
            // If formatting fails, the launch is treated as the first one of a new day.
            isSameDay = false
        }
        // Example: stored count 2 with the last start earlier today gives 3; the last start
        // yesterday gives 1.
        count = if (isSameDay) {
            ++count
            BayesLogger.debug("mmkv_record_log", "每日打开app次数：[同一天，次数+1]  time:$count")
            count
        } else {
            BayesLogger.debug("mmkv_record_log", "每日打开app次数：[不同天，次数重置  time:=1")
            1
        }
        // 每日打开app次数 -> 用来判断是否展示开屏广告
        KvStore.put(count, "app_same_day_open_count")

        BayesLogger.debug("mmkv_record_log", "保存当前启动得时间，用来后一次启动，判断启动时间是否在同一天")
        KvStore.put(System.currentTimeMillis(), "last_start_time")

        // -1 marks a missing key. The time is written only when the key is missing, so it keeps
        // the first launch.
        var downloadTime = KvStore.mmkv?.decodeLong("first_download_time", -1) ?: -1L
        if (downloadTime == -1L) {
            BayesLogger.debug("mmkv_record_log", "record first download time")
            KvStore.put(System.currentTimeMillis(), "first_download_time")
        }

        // 各SDK只初始化一次
        val myApp = MyApplication.getInstance()
        // The flag is set only after every SDK step below has run, so an exception part-way leaves
        // it false and the next initApp repeats the setup.
        if (myApp.initialized) {
            BayesLogger.debug("bayes_log", "[MyApplication]: sdk already started")
        } else {
            // 开启AGC网络访问，并通知已注册的网络就绪监听
            val accessNetwork = AccessNetworkManager.a
            val accessSwitch = c3.b.b
            accessSwitch.a = true
            (c3.c.a().b as SharedPrefUtil).put(
                "AGConnectAccessNetwork",
                "enableAccessNetwork",
                Boolean::class.javaObjectType,
                accessSwitch.a,
                DefaultCrypto::class.java
            )
            HaConnector.getInstance().setAnalyticsEnabled(true)
            // Registered listeners are notified only after the switch is stored and analytics is
            // enabled.
            for (listener in accessNetwork.b) {
                listener.onNetWorkReady()
            }

            // 启用日志
            HiAnalyticsTools.enableLog()
            // 获取 hiAnalyticsInstance 对象
            val instance = HiAnalytics.getInstance(myApp)
            instance.setUserProfile("userKey", "YOUR_HA_USER_KEY")

            // 设置上报策略
            var policyTimed = ReportPolicy.ON_SCHEDULED_TIME_POLICY
            // The timed policy gets a threshold of 600, and a report on moving to the background
            // is added; both are passed as one set.
            policyTimed.setThreshold(600)
            var policyBackground = ReportPolicy.ON_MOVE_BACKGROUND_POLICY
            instance.setReportPolicies(hashSetOf(policyTimed, policyBackground))

            // 友盟加载。
            com.uyumao.d.a = false
            MobclickAgent.setCatchUncaughtExceptions(true)
            // The channel comes from ChannelUtils; the last argument, the push secret, is empty.
            UMConfigure.init(
                myApp,
                "YOUR_UMENG_APP_KEY",
                ChannelUtils.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            //设置分享
            PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET")
            // Both WeChat and QQ use the same FileProvider authority: the package name plus
            // ".fileprovider".
            PlatformConfig.setWXFileProvider(myApp.packageName + ".fileprovider")
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
            PlatformConfig.setQQFileProvider(myApp.packageName + ".fileprovider")

            // Set before initSDK below, so the controller is in place when the ad SDK starts.
            AdvanceSDK.setPrivacyController(MyAdvancePrivacyController())

            // 获取接入的渠道号
            val channel = ChannelUtils2.getChannelFromMetaData()
            // TextUtils.isEmpty also covers null. When there is no channel, neither ad SDK
            // receives a custom map; otherwise both get the same single-entry map.
            if (channel != null && !TextUtils.isEmpty(channel)) {
                BayesLogger.debug("bayes_log_ad", "当前渠道：$channel")
                val customMap = HashMap<String, String>()
                customMap["channel"] = channel
                AdvanceSDK.initCustom(customMap)
                MercuryAD.initCustom(customMap)
            }
            // 广告初始化
            AdvanceSDK.initSDK(myApp, "YOUR_ADVANCE_APP_ID")
            AdvanceConfig.getInstance().setSupplierEmptyAsErr(true)
            // Reading debugLazy.value evaluates that lazy value here if nothing has read it
            // before.
            AdvanceSDK.setDebug(BaseApplication.debugLazy.value)
            MercuryAD.needPreLoadMaterial(true)
            AdvanceConfig.getInstance()?.setDefaultStrategyCacheTime(CacheMode.WEEK)

            // 是否允许个性化推荐
            val personalAllow = KvStore.mmkv?.decodeBool("sp_person_ad") ?: false
            BayesLogger.debug("bayes_log_ad", "initPersonal ,allow = $personalAllow")
            AdvanceSDK.enableTrackAD(personalAllow)

            //初始化完毕
            myApp.initialized = true
        }


        // Only for a bound user: it fetches fresh user info starting from the cached user, then
        // resumes a pending purchase with this page's messenger and its name "欢迎页".
        if (UserSession.isBound()) {
            BayesLogger.debug("bayes_log", "[initApp]: getUserInf")
            NetApi.fetchUserInfoQuietly(UserSession.loadCachedUser())
            HWPurchaseHelper.resumeHWPurchase(
                mPageMessenger,
                this, mCurrentPage, true
            );
        }

        // 是否是vip 或者 今日第一次进入app
        val openCount = KvStore.mmkv?.decodeLong("app_same_day_open_count", 1) ?: 1L
        val needShowAd = (openCount != 1L) && !UserSession.isVip2()
        if (!needShowAd) {
            BayesLogger.debug(
                "bayes_log",
                "今天首次或者vip，不显示开屏广告" + openCount + "   " + UserSession.isVip2()
            )
            BayesLogger.debug("bayes_log", "[initApp]: today one start")
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            BayesLogger.debug("bayes_log", "显示开屏广告")
            //判断是否为弱网环境及以下
            var netStatus = 0
            try {
                val connectMgr = MyApplication.getInstance().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectMgr.activeNetworkInfo
                netStatus = if (networkInfo != null && networkInfo.isConnected) {
                    when (networkInfo.type) {
                        ConnectivityManager.TYPE_WIFI -> 10
                        ConnectivityManager.TYPE_MOBILE -> when (networkInfo.subtype) {
                            TelephonyManager.NETWORK_TYPE_LTE -> 4
                            TelephonyManager.NETWORK_TYPE_NR -> 5
                            TelephonyManager.NETWORK_TYPE_HSPAP -> 3
                            TelephonyManager.NETWORK_TYPE_GPRS -> 2
                            TelephonyManager.NETWORK_TYPE_CDMA -> 2
                            TelephonyManager.NETWORK_TYPE_EDGE -> 2
                            TelephonyManager.NETWORK_TYPE_1xRTT -> 2
                            TelephonyManager.NETWORK_TYPE_IDEN -> 2
                            TelephonyManager.NETWORK_TYPE_UMTS -> 3
                            TelephonyManager.NETWORK_TYPE_HSPA -> 3
                            TelephonyManager.NETWORK_TYPE_HSDPA -> 3
                            TelephonyManager.NETWORK_TYPE_HSUPA -> 3
                            TelephonyManager.NETWORK_TYPE_EVDO_0 -> 3
                            TelephonyManager.NETWORK_TYPE_EVDO_A -> 3
                            TelephonyManager.NETWORK_TYPE_EVDO_B -> 3
                            TelephonyManager.NETWORK_TYPE_EHRPD -> 3
                            else -> when {
                                // Subtypes not listed above are matched by name, ignoring case;
                                // any other name gives 0.
                                networkInfo.subtypeName.equals(
                                    "TD-SCDMA",
                                    ignoreCase = true
                                ) ||
                                        networkInfo.subtypeName.equals(
                                            "WCDMA",
                                            ignoreCase = true
                                        ) ||
                                        networkInfo.subtypeName.equals(
                                            "CDMA2000",
                                            ignoreCase = true
                                        ) -> 3
                                else -> 0
                            }
                        }
                        else -> 0
                    }
                } else {
                    0
                }
            } catch (e: Throwable) {
                netStatus = 0
            }

            BayesLogger.debug("bayes_log", "netStatus = $netStatus ")

            // Only Wi-Fi, LTE and NR reach 4 or more. Example: HSPA gives 3, so the ad is skipped;
            // LTE gives 4, so it is shown.
            if (netStatus < 4) {
                // 弱网
                val value = "弱网跳过开屏广告，netStatus = $netStatus"
                // The same text is reported to both event trackers before navigating away.
                RewardDialogUtils.reportEvent(value, "running_event")
                EventLogger.reportPageEvent(
                    "启动页", "启动页", value,
                    "event_running"
                )
                BayesLogger.debug("bayes_log", "[net unable] skip splash ad")
                startActivity(Intent(this, MainActivity::class.java))
                finish()
                // Returning here keeps the ad setup below from running after finish().
                return
            }

            // The ad container is made visible only on the ad path.
            binding.container.visibility = View.VISIBLE


            // An existing AdvanceAD is reused if initApp runs again on this activity.
            if (advanceAd == null) {
                advanceAd = AdvanceAD(this)
            }

            advanceAd?.apply {
                BayesLogger.debug("bayes_log_ad", "开屏广告,id=")
                AdvanceSplash(
                    mActivity,
                    AdIdEnum.AD_SPLASH_ID.adId.toString(),
                    binding.container,
                    null
                ).also {
                    // The splash is stored in adspot before the listener is attached and loading
                    // starts.
                    adspot = it
                }.apply {
                    // The lambda opens MainActivity and finishes this screen whenever
                    // MyAdvanceSplashListener invokes it.
                    setAdListener(MyAdvanceSplashListener {
                        startActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
                        finish()
                    })
                    // Loading starts only after the listener is set, so callbacks from the load
                    // reach it.
                    loadStrategy()
                }
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access inflates the lazy binding.
        setContentView(binding.root)
        // Set before initApp, which passes it to the purchase resume.
        mCurrentPage = "欢迎页"

        // Only a stored true skips the dialog; a missing key or a null store shows it, and initApp
        // then runs from its callback.
        if (KvStore.mmkv?.decodeBool("bf_sp_user_privacy") == true) {
            // 已经阅读过 隐私协议
            initApp()
        } else {
            // 没有阅读过
            UserPrivacyDialog(this) {
                initApp()
            }.show()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The ad is destroyed before its container views are removed; with no ad, only the views
        // are cleared.
        advanceAd?.destroyAd()
        binding.container.removeAllViews()
    }

    companion object

}
