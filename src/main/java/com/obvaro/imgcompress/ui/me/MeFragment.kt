/*
 * Shows the personal-center screen: the user's name, avatar and VIP state, a four-column tool
 * grid, a list of promoted apps, and login, logout and VIP buttons. Views are reached only through
 * the nullable binding field set in onBindBinding, so view updates made before then are skipped.
 * updateUserInformation asks NetApi for fresh user info when an account is bound, and
 * refreshUserInfo then redraws the header from the user cached in UserSession. The fetch runs on
 * every onResume, while page messages such as login, logout or a VIP payment call refreshUserInfo
 * directly, with no network request.
 */
package com.obvaro.imgcompress.ui.me

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.solraren.component.BasicApplication
import com.solraren.component.BayesLogger
import com.solraren.component.R as ComponentR
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.config.MeToolsType
import com.obvaro.imgcompress.databinding.FragmentMeBinding
import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.ui.kt.BaseFragment
import com.obvaro.imgcompress.ui.kt.LoadingDialog
import com.obvaro.imgcompress.ui.kt.OwnAppModel
import com.obvaro.imgcompress.ui.kt.PrefUtil
import com.obvaro.imgcompress.ui.kt.SystemUtil
import com.obvaro.imgcompress.ui.kt.UiUtil
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.meinsidepage.ContactActivity
import com.obvaro.imgcompress.ui.meinsidepage.QuestionActivity
import com.obvaro.imgcompress.ui.meinsidepage.SettingActivity
import com.obvaro.imgcompress.ui.vipfree.ShareVipRewardDialog
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.header.ClassicsHeader
import resource.StringResolver
import app.stats.EventLogger
import java.util.ArrayList

/**
 * 个人中心
 */
class
MeFragment : BaseFragment<FragmentMeBinding>(R.layout.fragment_me) {

    // Stays null until onBindBinding runs; every use goes through safe calls, so work done before
    // that point is silently skipped.
    var binding: FragmentMeBinding? = null

    // The hosting activity, null until attached.
    val hostActivity get() = mActivity

    override fun onBindBinding(binding: FragmentMeBinding) {
        // Keeps the binding handed over by BaseFragment so the other methods can reach the views.
        this.binding = binding as FragmentMeBinding
    }

    /**
     * 刷新用户信息
     */
    fun refreshUserInfo() {
        // Any exception while reading the cached user or updating views is logged under the
        // bayes_log tag and swallowed, which can leave the header partly updated.
        try {
            // With no bound account the header falls back to the default avatar, the plain VIP
            // tag, the bind prompt in place of a name and the seek-VIP button text, and the badge
            // after the name is removed.
            if (!UserSession.isBound()) {
                binding?.avatarImage?.let { Glide.with(this).load(R.drawable.ic_me_headimg).into(it) }
                binding?.vipStatusText?.text = getString(R.string.me_vip_tag)
                binding?.userNameText?.text = getString(R.string.me_bind_tag)
                binding?.vipButton?.text = getString(R.string.me_seek_vip_tag)
                binding?.userNameText?.setCompoundDrawables(null, null, null, null);
                return
            }

            // From here an account is bound, so the cached user record is read; a null or empty
            // iconUrl falls back to the default avatar drawable.
            val inf = UserSession.loadCachedUser()
            binding?.userNameText?.text = inf.name
            binding?.avatarImage?.let {
                Glide.with(this)
                    .load(if(inf.iconUrl.isNullOrEmpty()) R.drawable.ic_me_headimg else inf.iconUrl)
                    .into(it)
            }
            var drawable: Drawable? = null
            //是VIP
            if (inf.isVip) {
                // Lifetime text is chosen when vipType is 100 or the expiration equals one fixed
                // timestamp string; otherwise, for example with vipType 5 and any other
                // expiration, the text is the expiration, a space, then the deadline tag.
                val text = when (inf.vipType == 100 || inf.expiration == "2100-01-01 00:00:00") {
                    true ->  getString(R.string.life_vip_tag)
                    false -> "${inf.expiration} ${getString(R.string.me_vip_deadline_tag)}"
                }
                binding?.vipStatusText?.text = text
                drawable = ContextCompat.getDrawable(PrefUtil.appContext, R.drawable.ic_me_vip);
                binding?.vipButton?.text = getString(R.string.me_vip_renewal_tag)
            }
            else {
                // Non-VIP users see the remaining-uses message only while usageCount is positive:
                // 3 puts 3 into the message, while 0 or a negative count shows the plain VIP tag.
                binding?.vipStatusText?.text = when (inf.usageCount > 0) {
                    true -> "还剩余 ${inf.usageCount} 次使用"
                    false -> getString(R.string.me_vip_tag)
                }
                drawable = ContextCompat.getDrawable(PrefUtil.appContext, R.drawable.ic_me_seek_vip);
                binding?.vipButton?.text = getString(R.string.me_seek_vip_tag)
            }

            // setCompoundDrawables draws a drawable at the bounds already set on it, so the badge
            // is given a 25dp square converted to pixels first.
            val size = UiUtil.dpToPx(25F)
            drawable?.setBounds(0, 0, size, size);
            binding?.userNameText?.setCompoundDrawables(null, null, drawable, null);
        } catch (e: Exception) {
            BayesLogger.error("bayes_log", e.message)
        }
    }

    /**
     * 主动拉接口，校验本地是否存在用户信息
     */
    fun updateUserInformation(showDialog: Boolean, finish: (Boolean) -> Unit = {}) {

        // 未登录，直接刷新界面
        if(!UserSession.isBound()) {
            // An unbound user needs no request: the header is redrawn from local state, finish
            // reports success at once, and pull-to-refresh is turned off.
            refreshUserInfo()
            finish.invoke(true)
            binding?.refreshLayout?.setEnableRefresh(false)
            // 关闭下拉刷新
            return
        }

        // 已绑定账号，请求期间按需显示加载dialog
        binding?.refreshLayout?.setEnableRefresh(true)
        // The loading dialog is built whenever a host activity exists but is shown only when
        // showDialog is true; it is dismissed after the request either way.
        var loading: Dialog? = null

        val host = hostActivity
        if(host != null) {
            loading = LoadingDialog(host, "正在更新用户信息", false)
            if (showDialog) {
                loading.show()
            }
        }

        // The callback redraws the header from the cache whether or not the request succeeded,
        // closes the dialog and passes the flag on, so a caller can hand in, for example, a
        // RefreshFinishCallback to end a pull-to-refresh with the matching state.
        NetApi.fetchUserInfo(UserSession.loadCachedUser()) { succeed ->
            refreshUserInfo()
            loading?.dismiss()
            finish.invoke(succeed)
        }

    }

    override fun onResume() {
        // onResume also runs after the first onViewCreated, so the first display of the page
        // already triggers a fetch.
        super.onResume()

        // 检测后台是否更新用户信息后返回前台，显示最新的信息
        updateUserInformation(showDialog = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pageName is later passed to ShareVipRewardDialog, so it has to be set before any grid
        // click can open that dialog.
        pageName = "个人中心"

        // 下拉刷新
        binding?.refreshLayout?.setRefreshHeader(ClassicsHeader(hostActivity))
        // Pull-to-refresh handling goes to MeRefreshListener, which is given this fragment.
        binding?.refreshLayout?.setOnRefreshListener(MeRefreshListener(this))

        // Insertion order is the grid order: with four columns, the eight entries fill two rows.
        val list = ArrayList<MeToolsType>()
        list.add(MeToolsType.ME_TYPE_USER_INFO)
        list.add(MeToolsType.ME_TYPE_PRIVACY)
        list.add(MeToolsType.ME_TYPE_APPRAISE)
        list.add(MeToolsType.ME_TYPE_SHARE)
        list.add(MeToolsType.ME_TYPE_CONNECT_US)
        list.add(MeToolsType.ME_TYPE_SETTING)
        list.add(MeToolsType.ME_TYPE_FREE_VIP)
        list.add(MeToolsType.ME_TYPE_QUESTION)
        binding?.toolsList?.apply {
            layoutManager = GridLayoutManager(activity, 4)
            // Every click is reported with the resolved tool name before its action runs; a tool
            // with no branch below only gets the report.
            val adapter = MeAdapter(list, {
                val data = it
                // 上报统计
                EventLogger.reportPageEvent("首页", "个人中心", "点击${StringResolver.resolve(data.funName)}", "event_fun")
                when (data) {
                    MeToolsType.ME_TYPE_APPRAISE -> {
                        // Opens the store page for this app's own package through SystemUtil.
                        SystemUtil.openMarket(hostActivity, "com.obvaro.imgcompress");
                    }
                    MeToolsType.ME_TYPE_SHARE -> {
                        val host = hostActivity
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.putExtra(Intent.EXTRA_TEXT, "https://a.app.qq.com/o/simple.jsp?pkgname=com.obvaro.imgcompress")
                        intent.setType("text/plain")
                        // Nothing is launched while the fragment has no host activity.
                        if (host != null) {
                            host.startActivity(Intent.createChooser(intent, host.getString(R.string.me_recommend_video_compress_title)))
                        }

                    }
                    MeToolsType.ME_TYPE_PRIVACY -> {
                        // Both protocol pages are local asset files whose names come from the
                        // component library's string resources, opened through UiUtil.openWebPage.
                        val privacy_protocol: String = BasicApplication.getInstance().getString(ComponentR.string.privacy_protocol)
                        UiUtil.openWebPage("file:///android_asset/protocol/$privacy_protocol.html")
                    }
                    MeToolsType.ME_TYPE_USER_INFO -> {
                        val user_protocol: String = BasicApplication.getInstance().getString(ComponentR.string.user_protocol)
                        UiUtil.openWebPage("file:///android_asset/protocol/$user_protocol.html")
                    }
                    MeToolsType.ME_TYPE_CONNECT_US -> {
                        val intent = Intent(hostActivity, ContactActivity::class.java)
                        hostActivity?.startActivity(intent)
                    }
                    MeToolsType.ME_TYPE_SETTING -> {
                        val intent = Intent(hostActivity, SettingActivity::class.java)
                        hostActivity?.startActivity(intent)
                    }
                    MeToolsType.ME_TYPE_FREE_VIP -> {
                        // The dialog needs the activity as its context and is also given pageName.
                        hostActivity?.also {
                            // 打开免费领会员弹窗
                            val dialog = ShareVipRewardDialog(it, pageName)
                            dialog.show()
                        }
                    }
                    MeToolsType.ME_TYPE_QUESTION -> {
                       val intent = Intent(hostActivity, QuestionActivity::class.java)
                       hostActivity?.startActivity(intent)
                    }
                    else -> {
                    }
                }
            })
            this.adapter = adapter
        }

        // 相关app推广
        val list1 = ArrayList<OwnAppModel>()
        // Each promoted app carries a title, a description, the package name used for its store
        // link and a local icon.
        list1.add(OwnAppModel(getString(R.string.me_recommend_video_compress_title), getString(R.string.me_recommend_video_compress_desc),
            "com.solraren.collage", R.drawable.me_video_compress_icon))
        list1.add(OwnAppModel(getString(R.string.me_recommend_gif_make_title), getString(R.string.me_recommend_gif_make_desc),
            "com.solraren.imgmeta", R.drawable.me_gif_make_icon))

        binding?.ownAppList?.apply {
            layoutManager = LinearLayoutManager(activity)
            val adapter = OwnAppAdapter(list1, {
                val data = it
                // 上报统计
                val sb = StringBuffer()
                sb.append("app推广-")
                sb.append(data.title)
                // The event label joins a fixed prefix with the app's title.
                EventLogger.reportPageEvent("首页", "个人中心", sb.toString(), "event_fun")
                SystemUtil.openMarket(hostActivity, data.pkgName)
            })
            this.adapter = adapter
        }

        // 点击登录和退出登录
        binding?.loginView?.setOnClickListener(MeClickListener(this, 0))
        binding?.logoutView?.setOnClickListener(MeClickListener(this, 1))

        // 开通会员
        binding?.vipButton?.setOnClickListener(MeClickListener(this, 2))


        // 接收页面消息
        hostActivity?.let { owner ->
            owner.mPageMessenger?.run {
                // Messages are observed with this fragment as owner; login, logout, quit, VIP
                // payment and the refresh message all just redraw the header from the cache.
                response.observe( this@MeFragment) { msgType ->
                run {

                    // Each message must be a String for this cast to succeed; strings not listed
                    // fall through with no effect.
                    when (msgType as String) {
                        "logout",
                        "quit",
                        "login",
                        "pay_vip_success",
                        "ME_REFRESH" -> {
                            refreshUserInfo()
                        }
                    }
                }
            } } }
    }
}
