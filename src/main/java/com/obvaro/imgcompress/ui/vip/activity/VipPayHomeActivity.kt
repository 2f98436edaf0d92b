/*
 * Follows VipPayActivity's structure with VipPayHomePresenter. Arguments set the source and page
 * names, and loadData gives the presenter both names before fetching goods. The presenter shows or
 * hides the agreement box through updateSubscriptionState. Both click targets share
 * VipPayHomeClickListener, told apart by the integer passed.
 */
package com.obvaro.imgcompress.ui.vip.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solraren.component.activity.base.BaseComActivity
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ActivityVipPayHomeBinding
import com.obvaro.imgcompress.ui.vip.present.VipPayHomePresenter
import contract.PayHomeView

/**
 * 首页会员购买页：终身会员、价格、支付方式、订阅协议与支付
 */
class VipPayHomeActivity : BaseComActivity<VipPayHomePresenter>(), PayHomeView {

    /**
     * Created on first use from bindingRootView, then reused.
     */
    val binding: ActivityVipPayHomeBinding by lazy {
        ActivityVipPayHomeBinding.bind(bindingRootView)
    }

    override fun getLayoutId(): Int = R.layout.activity_vip_pay_home

    override fun onReceiveArguments(bundle: Bundle) {
        // An absent sourcePage extra is kept as an empty string.
        setSourcePage(bundle.getString("sourcePage") ?: "")
        mCurrentPage = "首页会员购买页"
    }

    override fun initPresenter() {
        mPresenter.init(this)
    }

    override fun onInitializeView() {
        // The agreement box shows only once a subscription product is chosen.
        updateSubscriptionState(false)
    }

    override fun onInitializeViewListener() {
        binding.ivClose.setOnClickListener { finish() }
        // 0: the chosen price, 1: the lifetime offer in the title area
        binding.btnPay.setOnClickListener(VipPayHomeClickListener(this, 0))
        binding.llLifeLong.setOnClickListener(VipPayHomeClickListener(this, 1))
    }

    override fun loadData() {
        mPresenter.initPage(getSourcePage() ?: "", mCurrentPage)
        mPresenter.fetchGoodsData()
    }

    override fun updateSubscriptionState(isSubscription: Boolean) {
        binding.checkLayout.root.visibility = if (isSubscription) View.VISIBLE else View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results returned to this activity go on to the presenter after the base class handles
        // them.
        mPresenter.handleActivityResult(requestCode, resultCode, intent)
    }
}
