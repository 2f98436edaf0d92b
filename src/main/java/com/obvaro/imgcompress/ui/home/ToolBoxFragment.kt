/*
 * Builds the home toolbox screen: a banner of fixed images, a two-column grid of four tools, a
 * native ad slot and a floating purchase view. onViewCreated wires all of these through the
 * nullable binding field, which onBindBinding fills. The ad and the floating view follow
 * UserSession.isVip2(). Non-VIP users get an ad loaded into container and a visible purchase view,
 * while VIP users get the container cleared and the view hidden. refreshAd runs once on creation
 * and again whenever the host's page messenger reports a login, logout, quit or successful
 * payment.
 */
package com.obvaro.imgcompress.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ad.AdvanceAD
import com.obvaro.imgcompress.ad.constant.AdIdEnum
import com.obvaro.imgcompress.config.ToolsType
import com.obvaro.imgcompress.databinding.FragmentToolboxBinding
import com.obvaro.imgcompress.selectImage.PicSelectActivity
import com.obvaro.imgcompress.tool.RewardDialogUtils
import com.obvaro.imgcompress.ui.kt.BaseFragment
import com.obvaro.imgcompress.ui.login.UserSession
import com.bumptech.glide.Glide
import app.stats.EventLogger
import java.util.Locale

class ToolBoxFragment : BaseFragment<FragmentToolboxBinding>(R.layout.fragment_toolbox) {

    /**
     * Stays null until onBindBinding runs, so every safe call on it does nothing before then.
     */
    var binding: FragmentToolboxBinding? = null

    override fun onBindBinding(binding: FragmentToolboxBinding) {
        this.binding = binding
    }

    private var advanceAd: AdvanceAD? = null
    /**
     * The AdvanceAD object is created once and kept, and it stays null if the fragment has no
     * activity. destroyAd does not clear the field, so a later refresh reuses the same object.
     */
    private fun refreshAd() {
        if (!UserSession.isVip2()) {//不是vip
            BayesLogger.debug("bayes_log_ad", "信息流广告 开始请求:首页信息流")
            if (advanceAd == null) {
                advanceAd = activity?.let { AdvanceAD(it) }
            }
            advanceAd?.let { AdvanceAD.loadNativeExpressAndShow(it, binding?.container, AdIdEnum.AD_ID_HOME) }
        } else {//是vip
            binding?.container?.removeAllViews()
            advanceAd?.destroyAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.container?.removeAllViews()
        advanceAd?.destroyAd()
    }

    /**
     * Hides the purchase view on return if the user has become VIP. It never shows the view again
     * for a non-VIP user.
     */
    override fun onResume() {
        super.onResume()
        if (UserSession.isVip2()) {
            binding?.vipDragView?.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageName = "首页工具箱"
        //初始化banner
        val mImageUrlList = ArrayList<TopBannerModel>()
        mImageUrlList.add(TopBannerModel(R.mipmap.banner_top_contact_us, "contactUs"))
        mImageUrlList.add(TopBannerModel(R.mipmap.banner_top_xhs, "redBook"))
        val host = mActivity
        if (host != null) {
            // Only the first configured locale is used. For example, zh-HK and zh-TW become zh_TW
            // while zh-CN stays zh. Both start with zh, so any Chinese locale adds the compressApp
            // banner.
            val locale: Locale = host.resources.configuration.locales.get(0)
            var language = locale.language//en
            val country = locale.country//US
            if ("zh" == language) {//中文的哪个语种
                if ("HK" == country || "TW" == country) {
                    language = "${language}_TW"
                }
            }
            if (language.startsWith("zh")) {
                mImageUrlList.add(TopBannerModel(R.mipmap.banner_compress_pic, "compressApp"))
            }
        }


        // Banner order is contactUs, redBook, an optional compressApp, then imageApp.
        mImageUrlList.add(TopBannerModel(R.mipmap.banner_image_editor, "imageApp"))
        binding?.banner?.setBannerData(mImageUrlList)
        // 加载banner图片
        binding?.banner?.loadImage { _, model, view, _ ->
            val bannerModel = model as TopBannerModel
            Glide.with(this).load(bannerModel.url)
                .into(view as ImageView)
            // 点击banner：按 title 打开对应页面
            view.setOnClickListener(HomeClickListener(bannerModel, this, 0, view))
            // The event is reported inside the image loader callback, so it fires each time that
            // callback runs for a banner, not on click.
            reportBannerEvent(bannerModel.title)
        }

        val data = ArrayList<ToolsType>()
        data.add(ToolsType.TYPE_TOOL_ZIP1)
        data.add(ToolsType.TYPE_TOOL_ZIP)
        data.add(ToolsType.TYPE_TOOL_GIF)
        data.add(ToolsType.TYPE_TOOL_EXIF)
        binding?.recyclerView?.run {
            adapter = IconAdapter(data) { model ->
                val title = "功能点击-" + model.staticName
                RewardDialogUtils.reportEvent(title, "function_click")
                EventLogger.reportPageEvent("主页", "首页", title, "event_fun")
                // Opens the picture picker with the current pageName and the selected tool.
                PicSelectActivity.start(mActivity, pageName, model)
            }
            layoutManager = GridLayoutManager(mActivity, 2)
        }

        refreshAd()
        // Observing with the fragment as owner ties the subscription to its lifecycle. Message
        // strings other than the four listed are ignored.
        mActivity?.mPageMessenger?.response?.observe(this) {
            when (it) {
                "logout", "quit", "login", "pay_vip_success" -> refreshAd()
            }
        }

        binding?.vipDragView?.closeView?.setOnClickListener {
            RewardDialogUtils.reportEvent("首页购买悬浮窗关闭", "function_click")
            EventLogger.reportPageEvent("主页", "首页", "首页购买悬浮窗关闭", "event_fun")
            binding?.vipDragView?.visibility = View.GONE
        }
        binding?.vipDragView?.visibility = if (UserSession.isVip2()) {
            //隐藏掉
            View.GONE
        } else {
            //展示
            View.VISIBLE
        }
    }

    companion object {
        /**
         * Logs banner events under the home banner category with the event_other type.
         */
        fun reportBannerEvent(eventName: String) {
            EventLogger.reportPageEvent("主页", "首页banner", eventName, "event_other")
        }
    }
}
