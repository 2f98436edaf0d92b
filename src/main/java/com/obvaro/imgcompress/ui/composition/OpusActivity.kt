/*
 * Shows one collection of works with multi-select and delete, scan-upload and save-to-album
 * actions, with the work done by OpusPresenter. choosePhotoPath starts as the path from the launch
 * intent and later holds the select-all state: "-1" for all, "-2" for none. That value is passed
 * to the presenter on load and drives the right title text. updateBottomBar shows how many images
 * CptConfig holds as selected and dims the actions when none are. startOpusActivity writes the
 * extras that onReceiveArguments reads.
 */
package com.obvaro.imgcompress.ui.composition

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.solraren.component.BayesLogger
import com.solraren.component.activity.base.BaseComActivity
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.databinding.ActivityOpusBinding
import com.obvaro.imgcompress.tool.AppUtils
import com.obvaro.imgcompress.ui.composition.opus.OpusPresenter
import com.obvaro.imgcompress.ui.composition.opus.OpusView
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.scwang.smart.refresh.header.ClassicsHeader

class OpusActivity : BaseComActivity<OpusPresenter>(), OpusView {
    /**
     * Holds the launch path at first, and "-1" or "-2" after a toggle.
     */
    var choosePhotoPath: String = "-2"
    var choosePhotoPosition: Int? = 0

    override fun initPresenter() {
        mPresenter.init(this)
    }

    override fun loadData() {
        updateRightText(null)
        mPresenter.onPhotoChosen(choosePhotoPath)
    }

    override fun getLayoutId(): Int = R.layout.activity_opus

    override fun onInitializeView() {
        binding.includedList.recycler.layoutManager = LinearLayoutManager(this)
        binding.includedList.refreshLayout.apply {
            setRefreshHeader(ClassicsHeader(this@OpusActivity))
            setOnRefreshListener {
                postDelayed({
                    finishRefresh()
                    // Refresh resets the presenter's selectMode to "-2" but passes choosePhotoPath
                    // on unchanged.
                    mPresenter.selectMode = "-2"
                    mPresenter.onPhotoChosen(choosePhotoPath)
                }, 1000)
            }
        }
    }

    override fun onInitializeViewListener() {
        // 全选/取消全选
        binding.titleBar.rightTextView?.setOnClickListener {
            toggleSelectAll()
        }
        // 删除
        binding.tvDelete.setOnClickListener(OpusClickListener(this, 2))

        // 上传到电脑（扫码）
        binding.tvScan.setOnClickListener(OpusClickListener(this, 3))

        // 保存到相册
        binding.tvOutline.setOnClickListener(OpusClickListener(this, 1))
    }

    override fun onReceiveArguments(bundle: Bundle) {
        choosePhotoPath = bundle.getString("choose_photo_path") ?: "-2"
        // Defaults to 0 when the extra is missing.
        choosePhotoPosition = bundle.getInt("choose_photo_position", 0)
    }

    /**
     * Lazy, so it binds on first use, which must come after bindingRootView is available.
     */
    val binding: ActivityOpusBinding by lazy { ActivityOpusBinding.bind(bindingRootView) }

    /**
     * 显示全选，还是取消全选
     */
    fun updateRightText(flag: String?) {
        // A null flag keeps the current value; e.g. updateRightText("-1") stores it and shows the
        // cancel-select-all text.
        if (flag != null) {
            choosePhotoPath = flag
        }
        binding.titleBar.rightTextView?.text =
            getString(if (choosePhotoPath == "-1") R.string.cancel_select_all else R.string.select_all)
    }

    // 显示几个，以及底部事件相关状态
    fun updateBottomBar() {
        val count = CptConfig.selectedImages.size
        // Title is has_choose + count + pieces, e.g. the count 3 sits between the two strings.
        var title = getString(R.string.has_choose)
        title += CptConfig.selectedImages.size
        title += getString(R.string.pieces)
        BayesLogger.debug(TAG, title)
        binding.titleBar.setTitle(title)
        // With nothing selected the actions drop to half opacity; alpha alone does not block their
        // clicks.
        if (count == 0) {
            binding.tvDelete.alpha = 0.5f
            binding.tvScan.alpha = 0.5f
            binding.tvOutline.alpha = 0.5f
        } else {
            binding.tvDelete.alpha = 1.0f
            binding.tvScan.alpha = 1.0f
            binding.tvOutline.alpha = 1.0f
        }
    }

    override fun onResume() {
        super.onResume()
        // Android 13 and up check READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE;
        // WRITE_EXTERNAL_STORAGE is checked on every version.
        val permissions = arrayOf(
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Permission.READ_MEDIA_IMAGES
            } else {
                Permission.READ_EXTERNAL_STORAGE
            }, Permission.WRITE_EXTERNAL_STORAGE
        )
        // Once all permissions are granted, for example after returning from system settings, the
        // shared permission dialog in AppUtils is closed if one is set.
        if (mPresenter.mActivity != null && XXPermissions.isGranted(mPresenter.mActivity!!, permissions)) {
            BayesLogger.debug("bayes_log_permission","--hideDialog----")
            AppUtils.dialogListener?.dismiss()
        }
    }

    fun toggleSelectAll() {
        BayesLogger.debug("bayes_log","=====")
        // "-1" becomes "-2" and any other value, including a launch path, becomes "-1", so the
        // first toggle always selects all.
        choosePhotoPath = if (choosePhotoPath == "-1") "-2" else "-1"
        BayesLogger.debug(TAG, "是否全选：$choosePhotoPath")
        updateRightText(null)
        // The presenter's mode is set before applySelection runs, and then the whole list is
        // redrawn.
        mPresenter.apply {
            selectMode = choosePhotoPath
            applySelection()
        }
        mPresenter.adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * The extra keys must match those read in onReceiveArguments; with a null context the
         * intent is built but nothing is started.
         */
        fun startOpusActivity(context: FragmentActivity?, sourcePage: String, chooseImagePath: String, position: Int) {
            val intent = Intent(context, OpusActivity::class.java)
            intent.putExtra("sourcePage", sourcePage)
            intent.putExtra("choose_photo_path", chooseImagePath)
            intent.putExtra("choose_photo_position", position)
            context?.startActivity(intent)
        }
    }
}
