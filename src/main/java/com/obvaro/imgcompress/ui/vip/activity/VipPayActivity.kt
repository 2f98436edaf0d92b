/*
 * Overrides BaseComActivity's hooks so VipPayPresenter does the work. Arguments set the source and
 * page names, loadData gives the presenter both names and requests the goods, and the presenter
 * calls back through PayView to show or hide the agreement box. Activity results are passed to the
 * presenter as well.
 */
package com.obvaro.imgcompress.ui.vip.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solraren.component.activity.base.BaseComActivity
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ActivityVipPayBinding
import com.obvaro.imgcompress.ui.vip.hw.HWPurchaseHelper
import com.obvaro.imgcompress.ui.vip.present.VipPayPresenter
import contract.PayView

/**
 * 会员购买页：价格、支付方式、订阅协议、支付与恢复购买
 */
class VipPayActivity : BaseComActivity<VipPayPresenter>(), PayView {

    /**
     * Bound lazily from the base class's bindingRootView on first access, then reused.
     */
    val binding: ActivityVipPayBinding by lazy { ActivityVipPayBinding.bind(bindingRootView) }

    override fun getLayoutId(): Int = R.layout.activity_vip_pay

    override fun onReceiveArguments(bundle: Bundle) {
        // An absent extra is stored as an empty string.
        setSourcePage(bundle.getString("sourcePage") ?: "")
        mCurrentPage = "会员购买页"
    }

    override fun initPresenter() {
        mPresenter.init(this)
    }

    override fun onInitializeView() {
        // The agreement box shows only once a subscription product is chosen.
        updateSubscriptionState(false)
        binding.bottomTipsView.setPageSources(getSourcePage() ?: "", mCurrentPage)
    }

    override fun onInitializeViewListener() {
        binding.ivVipClose.setOnClickListener { finish() }
        binding.btnPay.setOnClickListener { mPresenter.onPayClick(false, null) }
        // 恢复购买
        binding.tvRestore.setOnClickListener {
            // Restore bypasses the presenter and goes straight to HWPurchaseHelper with this
            // page's messenger and name.
            HWPurchaseHelper.resumeHWPurchase(mPageMessenger, this, mCurrentPage, false)
        }
    }

    override fun loadData() {
        // The page names reach the presenter before the goods request is made.
        mPresenter.initPage(getSourcePage() ?: "", mCurrentPage)
        mPresenter.fetchGoodsData()
    }

    override fun updateSubscriptionState(isSubscription: Boolean) {
        binding.checkLayout.root.visibility = if (isSubscription) View.VISIBLE else View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The presenter sees every activity result after the base class has handled it.
        mPresenter.handleActivityResult(requestCode, resultCode, intent)
    }

    companion object {
        /**
         * The source page travels as the sourcePage extra read in onReceiveArguments.
         */
        fun start(context: Context, sourcePage: String) {
            context.startActivity(Intent(context, VipPayActivity::class.java).apply {
                putExtra("sourcePage", sourcePage)
            })
        }
    }
}
