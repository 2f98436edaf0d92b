/*
 * Runs the photo-picking screen as a thin view whose logic sits in PicSelectPresenter, which calls
 * back through the PicSelectContract.View setters below to fill the photo list, the group list,
 * the bottom bar, the title and the banner. The screen is opened through start, and
 * onInitializeView reads the toolsType extra and passes it to the presenter before anything else
 * is built. Taps on the title or the shadow toggle the group list through the presenter, which
 * supplies the animation and visibility. onDestroy releases the banner ad and then clears the
 * presenter.
 */
package com.obvaro.imgcompress.selectImage

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.solraren.component.activity.base.BaseComActivity
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ad.AdvanceAD
import com.obvaro.imgcompress.ad.constant.AdIdEnum
import com.obvaro.imgcompress.config.ToolsType
import com.obvaro.imgcompress.databinding.ActivityPicSelectBinding
import com.obvaro.imgcompress.tool.NormalUtils
import com.obvaro.imgcompress.tool.StatusBarUtil

class PicSelectActivity : BaseComActivity<PicSelectPresenter>(), PicSelectContract.View {

    private var mAd: AdvanceAD? = null

    companion object {
        fun start(context: Context?, sourcePage: String, toolsType: ToolsType) {
            // A null context makes start return without launching anything; of the two extras,
            // this activity reads back only toolsType.
            val intent = Intent(context ?: return, PicSelectActivity::class.java)
            intent.putExtra("toolsType", toolsType)
            intent.putExtra("sourcePage", sourcePage)
            context?.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityPicSelectBinding.bind(bindingRootView) }

    //  取消关联
    override fun clearView() {
        // Errors while removing banner views or destroying the ad are printed, not thrown, so
        // onDestroy still reaches mPresenter.onClear.
        try {
            binding.flBanner.removeAllViews()
            mAd?.destroyAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_pic_select

    override fun initPresenter() {
        mPresenter.init(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        clearView()
        mPresenter.onClear()
    }

    override fun loadData() {}

    override fun onInitializeView() {
        super.onInitializeView()
        StatusBarUtil.setStatusBarLightMode(this)
        // The cast is non-null, so launching without a toolsType extra throws here; open this
        // screen through start.
        mPresenter.onInit(intent?.getSerializableExtra("toolsType") as ToolsType)
        NormalUtils.setDrawableEndWithPadding(binding.layoutTitle.tvPicTitle, R.mipmap.icon_sharp_down)
        // The presenter receives the tool type before it is asked to refresh the bottom bar and
        // set up the lists.
        mPresenter.refreshBottomInfo()
        mPresenter.initRecycleView()
    }

    override fun onInitializeViewListener() {
        super.onInitializeViewListener()
        binding.viewShadow.setOnClickListener { mPresenter.showOrHide() }
        binding.layoutTitle.tvPicTitle.setOnClickListener { mPresenter.showOrHide() }
        binding.includeBottom.tvPreview.setOnClickListener { mPresenter.goToPreview() }
        binding.layoutTitle.ivBack.setOnClickListener { finish() }
        // Next goes through checkVip(true) instead of moving on directly.
        binding.includeBottom.tvNext.setOnClickListener { mPresenter.checkVip(true) }
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    override fun setBanner() {
        // bannerAd
        if (mAd == null) {
            mAd = AdvanceAD(this)
        }
        mAd?.loadBanner(binding.flBanner, AdIdEnum.AD_ID_SELECT_PIC)
    }

    override fun setRvPic(manager: LinearLayoutManager, imageAdapter: ImageTimeAdapter) {
        binding.rvPhotos.layoutManager = manager
        binding.rvPhotos.adapter = imageAdapter
    }

    override fun setRvTitle(manager: LinearLayoutManager, imageAdapter: ImgGroupAdapter) {
        binding.rvTitle.layoutManager = manager
        binding.rvTitle.adapter = imageAdapter
    }

    override fun setTvNext(txt: StringBuilder) {
        binding.includeBottom.tvNext.text = txt
    }

    override fun setTvNextColor(color: Int) {
        binding.includeBottom.tvNext.setBackgroundColor(ContextCompat.getColor(this, color))
    }

    override fun setTvTitle(txt: String) {
        binding.layoutTitle.tvPicTitle.text = txt
    }

    /**
     * The animation starts before visibility changes, and the shadow follows the group list's
     * visibility, so a tap on the shadow can hide the list again.
     */
    override fun setRvTitleAnimation(visibility: Int, textColor: Int, animation: TranslateAnimation) {
        NormalUtils.setDrawableEndWithPadding(binding.layoutTitle.tvPicTitle, textColor)
        binding.rvTitle.startAnimation(animation)
        binding.rvTitle.visibility = visibility
        binding.viewShadow.visibility = visibility
    }

    override fun showTopTips(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden tips container takes no layout space.
        binding.layoutRequession.container.visibility = if (show) View.VISIBLE else View.GONE
    }
}
