/*
 * Hosts the app's three bottom tabs in a view pager and, on startup, decides between a VIP
 * purchase page, a limited-time offer dialog or an interstitial ad. It also handles U-link deep
 * links, starts Huawei account and update services, and prefetches VIP prices on the IO
 * dispatcher. The showInterstitial flag and the KvStore key
 * "start_time_from_foreground_to_background" are shared by onCreate, onResume and the ad callback.
 * Together they decide whether an ad is shown again after the app returns to the foreground.
 * onDestroy releases the ad, the share API, the static Huawei update client and its callback, and
 * the dialog.
 */
package com.obvaro.imgcompress

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.solraren.component.BayesLogger
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.ad.AdvanceAD
import com.obvaro.imgcompress.ad.constant.AdIdEnum
import com.obvaro.imgcompress.databinding.ActivityMainBinding
import com.obvaro.imgcompress.tool.AppUtils
import com.obvaro.imgcompress.ui.composition.CompositionFragment
import com.obvaro.imgcompress.ui.home.ToolBoxFragment
import com.obvaro.imgcompress.ui.kt.PrefUtil
import com.obvaro.imgcompress.ui.login.LoginDialogHelper
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.me.MeFragment
import com.obvaro.imgcompress.ui.tab.TabBean
import com.obvaro.imgcompress.ui.vip.BuyVipConfig
import com.obvaro.imgcompress.ui.vip.activity.VipPayActivity
import com.obvaro.imgcompress.ui.vip.activity.VipPayHomeActivity
import com.obvaro.imgcompress.ui.vip.dialog.LimitedTimeFreeDialog
import com.obvaro.imgcompress.ui.vip.hw.AppUpdateCallback
import com.obvaro.imgcompress.ui.vip.hw.HWUpdateUtils
import com.obvaro.imgcompress.ui.vip.hw.HWUtils
import com.huawei.hms.jos.AppParams
import com.huawei.hms.jos.JosApps
import com.huawei.hms.support.account.request.AccountAuthParams
import com.umeng.socialize.UMShareAPI
import com.umeng.umlink.MobclickLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.OnViewPagerListener
import app.storage.KvStore
import resource.StringResolver
import kotlin.system.exitProcess

class MainActivity : BasicActivity() {

    /**
     * Set to false for popup types -1 and 1, and afterwards by the ad callback. onResume only
     * re-shows an ad while this is false, and onDestroy sets it back to true.
     */
    private var showInterstitial = true
    /**
     * Time of the previous back press in milliseconds. Because it starts at 0, the first press can
     * never fall inside the 1800 ms exit window.
     */
    private var lastBackPressTime: Long = 0
    private val tabs = ArrayList<TabBean>()
    private var fragments: ArrayList<Fragment>? = null
    private var umLinkListener: OnViewPagerListener? = null
    private var limitedTimeDialog: LimitedTimeFreeDialog? = null
    private var advanceAd: AdvanceAD? = null
    private var resumeGuard = 0

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy {
        ActivityMainBinding.inflate(LayoutInflater.from(this))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCurrentPage = "主页"
        setContentView(binding.root)
        tabs.clear()
        tabs.add(
            TabBean(
                R.drawable.selector_home_switch,
                StringResolver.getString(R.string.tab_compress)
            )
        )
        tabs.add(
            TabBean(
                R.drawable.selector_dynamic_switch,
                StringResolver.getString(R.string.tab_composite)
            )
        )
        tabs.add(
            TabBean(
                R.drawable.selector_mine_switch,
                StringResolver.getString(R.string.tab_me)
            )
        )
        // The list is cleared and refilled on every onCreate so its indices line up with tabs: 0
        // is compress, 1 is composite and 2 is me.
        if (fragments == null) {
            fragments = ArrayList()
        }
        fragments!!.clear()
        fragments!!.add(ToolBoxFragment())
        fragments!!.add(CompositionFragment())
        fragments!!.add(MeFragment())

        val dm = DisplayMetrics()
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(dm)
        val densityDpi = resources.displayMetrics.density
        // Converts the screen width to dp. For example, 1080 px at density 3.0 gives 360 dp, so
        // the indicator is 120 dp wide, one third per tab.
        val widthDp = (dm.widthPixels / densityDpi).toInt()
        binding.tabLayout.setIndicatorWidth(widthDp / 3)
        binding.tabLayout.indicatorColor = ContextCompat.getColor(this, R.color.color_9E65FD)
        binding.tabLayout.setViewPager(binding.viewPage, tabs, fragments!!)

        binding.tabLayout.setOnPageSelectListener { _: View?, position: Int ->
            BayesLogger.debug("bayes_log_home", "点击底部tab")
        }
        binding.viewPage.adapter?.notifyDataSetChanged()
        // The limit equals the page count (3), so every tab's fragment stays alive while switching
        // tabs.
        binding.viewPage.offscreenPageLimit = fragments?.size ?: 0

        //初始化U-link
        if (!PrefUtil.getBoolean("is_init_um_u_link", false)) {
            BayesLogger.debug("initUMLink", "[initUMLink] onLink path:")
            // The listener is created only while the pref is false. Otherwise it stays null, and
            // onNewIntent passes null to handleUMLinkURI.
            umLinkListener = OnViewPagerListener(3, this)
            val uri = intent.data
            if (null != uri) {
                MobclickLink.handleUMLinkURI(this, uri, umLinkListener)
            }
            MobclickLink.getInstallParams(this, false, umLinkListener)
        }

        //展示弹窗
        BayesLogger.debug("bayes_log", "是否需要显示弹窗")
        // Type -1 suppresses the startup ad. Type 2 shows the offer dialog and leaves
        // showInterstitial true. Type 1 opens the VIP purchase home page. Any other value shows
        // the interstitial immediately.
        when (AppUtils.getVipPopupType()) {
            -1 -> {
                showInterstitial = false
            }
            2 -> {
                BayesLogger.debug("bayes_log", "需要显示限时优惠弹窗")
                //显示限时优惠弹窗
                BayesLogger.debug("bayes_log", "显示限时优惠弹窗")
                limitedTimeDialog = LimitedTimeFreeDialog(this) {
                    VipPayActivity.start(this, "限时优惠弹窗")
                }
                limitedTimeDialog!!.show()
            }
            1 -> {
                showInterstitial = false
                //显示首页VIP购买弹窗
                BayesLogger.debug("bayes_log", "需要显示首页VIP购买弹窗")
                val sourcePage = mCurrentPage
                startActivity(Intent(this, VipPayHomeActivity::class.java).apply {
                    putExtra("sourcePage", sourcePage)
                })
                // Writing -1 makes onResume read s1 ≤ 0, so returning from the purchase page does
                // not trigger an ad.
                KvStore.put(-1L, "start_time_from_foreground_to_background")
            }
            else -> {
                showInterstitial = true
                BayesLogger.debug("bayes_log_ad", "isShowInterstitial Ad:true")
                showInterstitialAd()
            }
        }

        //华为登陆相关
        if (!HWUpdateUtils.shouldSkipHms()) {
            val authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM
            val mJosAppsClient = JosApps.getJosAppsClient(this)
            val task = mJosAppsClient.init(AppParams(authParams))
            task.addOnSuccessListener { BayesLogger.debug("bayes_log_hwjobs", "JosApps init success") }
            task.addOnFailureListener { e -> BayesLogger.error("bayes_log_hwjobs", "JosApps init failed: " + e.message) }

            // 检查应用更新，退出时结束进程
            val onExit: () -> Unit = {
                BayesLogger.debug("bayes_log", "退出按钮点击")
                exitProcess(0)
            }
            // The update client and callback are static fields on HWUpdateUtils and are only
            // created when null. onDestroy clears both so the next onCreate builds them for the
            // new activity.
            if (HWUpdateUtils.appUpdateClient == null) {
                HWUpdateUtils.appUpdateClient = JosApps.getAppUpdateClient(this)
            }
            if (HWUpdateUtils.checkUpdateCallBack == null) {
                // The callback is constructed with this activity and onExit, which ends the
                // process.
                HWUpdateUtils.checkUpdateCallBack = AppUpdateCallback(this, onExit)
            }
            HWUpdateUtils.appUpdateClient?.checkAppUpdate(this, HWUpdateUtils.checkUpdateCallBack)

            //沙盒模式监控
            HWUtils.checkSandboxActivated(this)
        }

        // The observer is tied to this activity's lifecycle. An "event_update_goods_info" message
        // triggers the same IO price refresh as the startup path below.
        mPageMessenger?.apply {
            response.observe(this@MainActivity) {
                when (it) {
                    "event_update_goods_info" -> {
                        BayesLogger.debug("bayes_log_pay", "监听event：更新商品信息")
                        BayesLogger.debug(
                            "bayes_log_pay",
                            "--单开线程，下载商品详情并缓存--"
                        )
                        lifecycleScope.launch(Dispatchers.IO) {
                            BayesLogger.debug(
                                "bayes_log_pay",
                                "---只缓存我的-会员购买页面的获取商品信息----"
                            )
                            val resultNoCache = HWUtils.priceType
                            HWUtils.isSupportHWPay(this@MainActivity) { result ->
                                BuyVipConfig().requestPayPrice(
                                    this@MainActivity,
                                    result,
                                    if (result) {
                                        // The price type is 2 when Huawei pay is supported and 0
                                        // otherwise.
                                        2
                                    } else {
                                        0
                                    },
                                    null,
                                    null
                                )
                            }
                        }
                    }
                }
            }
        }

        // The popup type is read again here so that startup price prefetching runs for every type
        // except 1, the type that opened the purchase home page.
        when (AppUtils.getVipPopupType()) {
            1 -> {

            }

            else -> {
                BayesLogger.debug(
                    "bayes_log_pay",
                    "非弹出首页会员购买页面：更新商品信息"
                )
                BayesLogger.debug(
                    "bayes_log_pay",
                    "--单开线程，下载商品详情并缓存--"
                )
                lifecycleScope.launch(Dispatchers.IO) {
                    BayesLogger.debug(
                        "bayes_log_pay",
                        "---只缓存我的-会员购买页面的获取商品信息----"
                    )
                    val resultNoCache = HWUtils.priceType
                    HWUtils.isSupportHWPay(this@MainActivity) { result ->
                        BuyVipConfig().requestPayPrice(this@MainActivity, result, if (result) {
                            2
                        } else {
                            0
                        }, null, null)
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        BayesLogger.debug("bayes_log", "newIntent start-------")
        val uri = intent.data
        if (null != uri) {
            MobclickLink.handleUMLinkURI(this, uri, umLinkListener)
        }
        try {
            MyApplication.getInstance().onActivityNewIntent(this)
        } catch (e: Exception) {
            BayesLogger.errorDefaultTag(e.message)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Stays -1 when the KvStore backing instance is null, which makes done false.
            var s1 = -1L
            if (KvStore.mmkv != null) {
                s1 = KvStore.getLong("start_time_from_foreground_to_background", -1)
            }
            // Compared in seconds. For example, a stored 1000 and a current 1006 give 6 ≥ 5, so
            // done is true. A stored value of 0 or less always gives false.
            val time2 = System.currentTimeMillis() / 1000
            val done: Boolean = if (s1 > 0) {
                time2 - s1 >= 5
            } else {
                false
            }
            var needShowInterstitial = done
            // An open limited-time dialog blocks the ad so the two never overlap.
            if (limitedTimeDialog != null && limitedTimeDialog!!.isShowing) {
                needShowInterstitial = false
            }
            // The ad is shown only after at least 5 seconds away, while showInterstitial is false,
            // for non-VIP users, and while resumeGuard is 0.
            if (needShowInterstitial && !showInterstitial && !UserSession.isVip2() && resumeGuard == 0) {
                showInterstitialAd()
            } else {
                // Any resume that does not show an ad resets the timestamp, so a stale value
                // cannot trigger an ad on a later resume.
                KvStore.put(-1L, "start_time_from_foreground_to_background")
            }

        } catch (e: Exception) {
            BayesLogger.errorDefaultTag(e.message)
        }
    }

    /**
     * VIP users never load an ad. The AdvanceAD instance is created once and reused across calls.
     */
    private fun showInterstitialAd() {
        //插屏
        if (!UserSession.isVip2()) {
            if (null == advanceAd) {
                advanceAd = AdvanceAD(this@MainActivity)
            }
            // The callback records whether the ad was shown and resets the stored timestamp, so
            // the next resume does not immediately show another ad.
            advanceAd?.loadInterstitial(AdIdEnum.AD_ID_INTERSTITIAL) { isShow ->
                showInterstitial = isShow

                BayesLogger.debug("bayes_log_ad", "isShowInterstitial Ad:$isShow")
                KvStore.put(-1L, "start_time_from_foreground_to_background")

            }
        }
    }

    override fun onBackPressed() {
        // Two presses within 1800 ms quit the app. For example, presses at 10000 and 11500 ms
        // (1500 apart) exit, while a second press at 12000 ms (2000 apart) only restarts the timer
        // and shows the hint.
        if (System.currentTimeMillis() - lastBackPressTime <= 1800) {
            // The application-level exit runs first, then the activity finishes, and finally the
            // process is killed.
            MyApplication.getInstance().exitApp()
            finish()
            exitProcess(0)
        } else {
            lastBackPressTime = System.currentTimeMillis()
            com.hjq.toast.e.n(getString(R.string.press_again_exit_app))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2329 is routed to the Huawei sign-in handler, and every other result goes
        // to the share SDK.
        if (requestCode == 2329) {
            LoginDialogHelper.onHuaweiSignInResult(this, requestCode, data)
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is reset so a later instance starts from its default state.
        showInterstitial = true
        advanceAd?.destroyAd()
        UMShareAPI.get(this).release()

        BayesLogger.info("bayes_log_hwjobs", "release AppUpdateClient mCheckUpdateCallBack")
        // The static client outlives the activity, so its callback is released and the field
        // cleared here.
        if (HWUpdateUtils.appUpdateClient != null) {
            HWUpdateUtils.appUpdateClient!!.releaseCallBack()
            HWUpdateUtils.appUpdateClient = null
        }

        if (HWUpdateUtils.checkUpdateCallBack != null) {
            HWUpdateUtils.checkUpdateCallBack = null
        }

        // The dialog is dismissed and the field cleared so the dialog is not left attached to a
        // destroyed activity.
        if (limitedTimeDialog != null) {
            limitedTimeDialog!!.dismiss()
            limitedTimeDialog = null
        }
    }
}
