/*
 * Drives the image compression screen for one or several picked images: onCreate reads the image
 * list from the intent, builds one ZipModelItem of parameters per image at the same index, and
 * sets up the pager, ad banner and controls. Each item uses either quality mode (a seek-bar
 * percentage) or expected-size mode (a number typed into etExpect). updateImageInfo and
 * updateItemUi redraw the panel for currentIndex, and the text watcher writes typed sizes back
 * into the items. startCompress runs each item in pendingItems through an optional PNG-to-JPEG
 * cache copy and a Luban job, counting successes and failures together until every item has
 * reported. Only then does it dismiss the loading dialog and open ResultActivity with the outputs
 * gathered in resultImages, while skipNextTextChange is shared between updateItemUi and the
 * watcher so text set from code is not taken as user input.
 */
package com.obvaro.imgcompress.ui.zip

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.OrientationHelper
import com.obvaro.imgcompress.R
import com.solraren.component.BayesLogger
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.ad.AdvanceAD
import com.obvaro.imgcompress.ad.constant.AdIdEnum
import com.obvaro.imgcompress.config.ToolsType
import com.obvaro.imgcompress.databinding.ActivityZipImageBinding
import com.obvaro.imgcompress.selectImage.ImageInfo
import com.obvaro.imgcompress.tool.ImageTool
import com.obvaro.imgcompress.tool.NormalUtils
import com.obvaro.imgcompress.ui.kt.LoadingDialog
import com.obvaro.imgcompress.ui.kt.PrefUtil
import com.obvaro.imgcompress.ui.kt.UiUtil
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.preview.ViewPagerLayoutManger
import com.obvaro.imgcompress.ui.zipresult.ResultActivity
import com.lorbelix.lubankt.Luban
import listener.ViewPagerListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

// 图片压缩页，支持单张和批量
class ZipImageActivity : BasicActivity() {

    /**
     * Holds private helpers; navigateToResult is an extension on ZipImageActivity, so it reads the
     * receiver's zipModel, currentIndex and toolsType, and it is called with the same activity as
     * receiver and as argument.
     */
    companion object {

        //切换文本和背景色
        private fun setTextAndBackgroundColor(textView: TextView, textColor: Int, bgColor: Int) {
            // Both colors are resource ids resolved against the view's own context, so callers
            // pass R.color values, not ARGB ints.
            textView.setTextColor(ContextCompat.getColor(textView.context, textColor))
            textView.setBackgroundColor(ContextCompat.getColor(textView.context, bgColor))
        }

        // 跳转到结果页
        private fun ZipImageActivity.navigateToResult(
            activity: ZipImageActivity,
            imgs: ArrayList<ImageInfo>
        ) {
            // An empty list means no item produced an output, so the user gets the
            // compression-error toast instead of a result page.
            if (imgs.size > 0) {
                // The mode flag for the result page comes from the item at currentIndex only;
                // itemModel true means quality mode, so expectSizeMode is its negation even when
                // items in a batch use different modes.
                val expectSizeMode = !zipModel.itemList[currentIndex].itemModel
                // With no toolsType read from the intent, nothing is started and no toast is
                // shown.
                toolsType?.let {
                    ResultActivity.start(
                        activity,
                        mCurrentPage,
                        imgs,
                        it,
                        expectSizeMode,
                        null
                    )
                }
            } else {
                // 压缩失败异常
                com.hjq.toast.e.n(getString(R.string.function_compress_err))
            }
        }
    }

    // 开始压缩
    fun startCompress() {
        // Quality mode always has a percentage, while expected-size mode needs a positive size, so
        // a single item in size mode with 0 (from empty or non-numeric input) aborts the whole run
        // before the dialog appears.
        val noMarketImage = pendingItems.all { it.itemModel || it.expectSize > 0 }
        if (!noMarketImage) {
            com.hjq.toast.e.n(getString(R.string.zip_no_image))
            return
        }

        // Counts finished items, successful or not; the run ends when it reaches
        // pendingItems.size, so each item must call exactly one of the two local callbacks below.
        var zipCount = 0;

        // Not cancelable, so the dialog stays until the last item reports.
        val loadingDialog = LoadingDialog(this, "玩命压缩中...", false)
        loadingDialog.show()

        // 单个压缩成功
        fun onSucCompleted(item: ZipModelItem, outPuthPath: String) {
            zipCount += 1
            // The output path is paired with the originally picked path, not the JPEG cache copy
            // made for PNGs, so the result keeps a link to the user's file.
            resultImages.add(ImageInfo().apply {
                path = outPuthPath
                oriPath = item.imageInfo.path
            })
            // 全部压缩完成
            if (zipCount == pendingItems.size) {
                loadingDialog.dismiss()
                navigateToResult(this, resultImages)
            }
        }

        // 单个压缩失败
        fun onErrorCompleted() {
            // A failure adds nothing to resultImages but still advances the counter; if every item
            // fails, navigateToResult gets an empty list and shows the error toast.
            zipCount += 1
            // 全部压缩完成
            if (zipCount == pendingItems.size) {
                loadingDialog.dismiss()
                navigateToResult(this, resultImages)
            }
        }

        // 开始压缩
        for (item in pendingItems) {
            BayesLogger.debug("bayes_log", item.toString())
            // png先转成jpeg
            var imgType = ImageTool.getImageType(item.imageInfo.path)
            // sourcePath is what Luban reads; it stays the picked file unless the PNG branch
            // replaces it with its JPEG copy.
            var sourcePath = item.imageInfo.path
            // PNG input is first re-encoded as a JPEG at quality 100 into the cache directory
            // under a name from generateUniqueFileName.
            if (imgType == "png") {
                // 先转成jpg
                val path = item.imageInfo.path
                val name = item.imageInfo.name
                val dirPath = ImageTool.getCacheDir(this).absolutePath
                val fileName = ImageTool.generateUniqueFileName(dirPath, name, true)
                var imgPath: String? = "$dirPath/$fileName"
                val file = File(imgPath)
                // A leftover file with the same name is removed so the stream writes a fresh file.
                if (file.exists()) file.delete()
                if (!TextUtils.isEmpty(path)) {
                    try {
                        // A null bitmap from an unreadable file is turned into an IOException so
                        // it takes the same failure path as a write error.
                        val bitmap = BitmapFactory.decodeFile(path) ?: throw IOException("decode failed: $path")
                        val os = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                        os.flush()
                        os.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        imgPath = null
                    }
                } else {
                    imgPath = null
                }

                // A null imgPath, from an empty source path or a failed decode or write, counts
                // the item as failed and skips Luban for it; continue is needed because the error
                // callback does not leave the loop.
                if (imgPath == null) {
                    // 转格式错误
                    onErrorCompleted()
                    continue
                } else {
                    // 转格式完成
                    imgType = "jpeg"
                    // From here the item is handled as a JPEG, so the format chosen below resolves
                    // to JPEG rather than PNG.
                    sourcePath = imgPath
                }
            } else if (imgType == null || imgType == "未能识别的图片") {
                // 未知格式
                onErrorCompleted()
                // Unknown types and the unrecognized-type marker are counted as failures without
                // calling Luban.
                continue
            }

            // 开始luban压缩
            var outPutDir = ImageTool.getCacheDir(this)?.absolutePath
            // The output name is computed once, so the path added on success is outPutDir plus the
            // same name returned from rename, not the file handed to the success callback.
            val rename =
                ImageTool.generateUniqueFileName(outPutDir, item.imageInfo.name, false)
            // Luban loads the picked file, or its JPEG copy after a PNG conversion; imgType decides
            // the output format, and after a PNG conversion that format is JPEG.
            Luban.with()
                .load(sourcePath)
                .setOutPutDir(outPutDir) //输出目录
                .concurrent(true)  //多任务压缩
                .useDownSample(true) //是否降采样
                .apply {
                    // 压缩格式
                    format(
                        when (imgType) {
                            "png" ->
                                Bitmap.CompressFormat.PNG

                            "webp" ->
                                Bitmap.CompressFormat.WEBP

                            else ->
                                Bitmap.CompressFormat.JPEG
                        }
                    )
                    // 压缩方式
                    if (item.itemModel) {
                        // 质量
                        val quantityPercent = item.quantityPercent
                        // Quality mode uses the slider percent as encoder quality and an ignoreBy
                        // threshold of that percent of the original size divided by 1000, in
                        // integer division: 50% of a 2,000,000-byte image gives 50 * 2,000,000 /
                        // 100 / 1000 = 1000. Size mode instead uses quality 100 and the typed
                        // expectSize as the threshold.
                        quality(quantityPercent)
                        // 过滤
                        ignoreBy(quantityPercent * item.imageInfo.size / 100 / 1000)
                    } else {
                        // 质量
                        quality(100)
                        // 过滤
                        ignoreBy(item.expectSize)
                    }
                }
                //重命名
                .rename {
                    // Returns the precomputed name, so each concurrent job in the batch writes
                    // under its own unique name.
                    rename
                }
                .compressObserver {
                    //压缩结果成功
                    it.setOnSuccess { file ->
                        onSucCompleted(item, outPutDir + "/" + rename)
                    }
                    //压缩开始
                    it.setOnStart {

                    }
                    //压缩结束回调
                    it.setOnCompletion {

                    }
                    //压缩异常
                    it.setOnError { e, path ->
                        onErrorCompleted()
                    }
                }.launch()//启动压缩
        }
    }

    // 根据当前选择项，更新页面ui
    fun updateItemUi(item: ZipModelItem) {
        // itemModel true selects quality mode, where the seek bar and percent label show
        // quantityPercent and the size input is hidden; false shows the size input and its unit
        // instead. The two mode tabs swap black-on-white and gray colors to mark the active one.
        if (item.itemModel) {
            binding.tvTipsText.text = this.getString(R.string.zip_item_model_text)

            binding.sbPercent.apply {
                visibility = View.VISIBLE
                progress = item.quantityPercent
            }
            binding.tvPercent.apply {
                visibility = View.VISIBLE
                text = item.quantityPercent.toString() + "%"
            }
            binding.etExpect.visibility = View.GONE
            binding.etExpectUnit.visibility = View.GONE

            setTextAndBackgroundColor(binding.tvQuantity, R.color.black, R.color.white)
            setTextAndBackgroundColor(binding.tvExpect, R.color.login_gray_2, R.color.login_gray_1)

        } else {
            binding.tvTipsText.text = this.getString(R.string.zip_setting_item_text)

            binding.sbPercent.visibility = View.GONE
            binding.tvPercent.visibility = View.GONE
            binding.etExpect.apply {
                visibility = View.VISIBLE
                if (item.expectSize > 0) {
                    // Set before setText so the watcher ignores this change and does not write the
                    // value back across items; when expectSize is 0 the field keeps its old text
                    // and the flag is left unchanged.
                    skipNextTextChange = true
                    setText(item.expectSize.toString())
                }
            }
            binding.etExpectUnit.visibility = View.VISIBLE

            setTextAndBackgroundColor(binding.tvQuantity, R.color.login_gray_2, R.color.login_gray_1)
            setTextAndBackgroundColor(binding.tvExpect, R.color.black, R.color.white)
        }
    }

    // 页面类型
    var toolsType: ToolsType? = null
    /**
     * Created in onCreate only for non-VIP users and destroyed in onDestroy.
     */
    var advanceAd: AdvanceAD? = null

    //页面显示类型，单张还是多张
    var singleImage: Boolean = false

    // 当前所选项
    var currentIndex = 0

    // 视图绑定
    val binding: ActivityZipImageBinding by lazy { ActivityZipImageBinding.inflate(LayoutInflater.from(this)) }

    // 压缩数据
    val zipModel = ZipModel()

    // 待压缩照片
    val pendingItems: ArrayList<ZipModelItem> = arrayListOf()

    // 已经压缩好照片
    val resultImages = ArrayList<ImageInfo>()

    // 质量压缩范围
    val minPercent = 1
    /**
     * Bounds for the quality percentage, 1 to 99 inclusive.
     */
    val maxPercent = 99

    // 输入框第一次加载时不更新压缩参数
    var skipNextTextChange = true

    // 展示当前图片信息
    fun updateImageInfo() {
        // imageList and itemList share indices, so both need an entry at currentIndex; onCreate
        // builds itemList and runs fillImageInfo before the first call so type, size and
        // dimensions are present.
        binding.tvImgInfo.text = "${this.getString(R.string.zip_type)}: ${zipModel.imageList[currentIndex].type} " +
                    "${this.getString(R.string.zip_size)}: ${ImageTool.formatSize(zipModel.imageList[currentIndex].size)} " +
                    "${this.getString(R.string.zip_resolution_ratio)}: ${this.getString(R.string.zip_width)}${zipModel.imageList[currentIndex].width}X ${this.getString(R.string.zip_height)}${zipModel.imageList[currentIndex].height}"
        updateItemUi(zipModel.itemList[currentIndex])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Both extras are read as Serializable; a missing or wrongly typed selectImage is not
        // assigned to imageList, and a missing toolsType stays null.
        val selectImage = this.intent?.getSerializableExtra("selectImage")
        toolsType = this.intent?.getSerializableExtra("toolsType") as? ToolsType
        // 当前页面名称
        mCurrentPage = if (toolsType?.picType == "single")
            "单张压缩页"
        else
            "批量压缩页面"

        // 获取图片list
        try {
            // The cast is unchecked, so element types are not verified here; any exception is only
            // logged, and the empty-list check below ends the screen.
            if (selectImage is ArrayList<*>) zipModel.imageList = selectImage as ArrayList<ImageInfo>
        } catch (e: Exception) {
            BayesLogger.error("bayes_log", e.message)
        }
        // 未获取到参数图片，直接关闭当前页
        if (zipModel.imageList.size <= 0) {
            com.hjq.toast.e.n(getString(R.string.no_image_data))
            finish()
            return
        }
        // 批量压缩
        if (zipModel.imageList.size > 1) {
            // More than one image enables the previous and next arrows and the batch title; the
            // page name above is chosen from toolsType, independently of this count.
            binding.ivPrevious.visibility = View.VISIBLE
            binding.ivNext.visibility = View.VISIBLE
            binding.titleBar.setTitle(getString(R.string.function_batch_compression))
            binding.titleBar.vipImageView?.visibility = View.VISIBLE
        }
        // 单张压缩
        else {
            // singleImage is set only here and later makes expected-size mode the default for the
            // lone image.
            singleImage = true
            binding.titleBar.setTitle(getString(R.string.function_single_compression))
            // In single mode the expected-size tab gets a 22dp icon on its right and 38dp
            // horizontal padding.
            val drawable = ContextCompat.getDrawable(PrefUtil.appContext, R.mipmap.ic_right)
            val size = UiUtil.dpToPx(22f)
            drawable?.setBounds(0, 0, size, size)
            binding.tvExpect.setCompoundDrawables(null, null, drawable, null)
            val padding = UiUtil.dpToPx(38f)
            binding.tvExpect.setPadding(padding, 0, padding, 0)
        }

        // 压缩参数初始化
        for (image in zipModel.imageList) {
            // One parameter item per image, at the same index as in imageList.
            zipModel.itemList.add(ZipModelItem(image))
        }

        // 读取图片宽高、格式与大小
        NormalUtils.fillImageInfo(zipModel.imageList)

        updateImageInfo()

        // 轮播图管理
        val viewPagerLayoutManger = ViewPagerLayoutManger(this, OrientationHelper.HORIZONTAL)
        // Page changes in the horizontal RecyclerView are reported to ViewPagerListener together
        // with this activity.
        viewPagerLayoutManger.setOnViewPagerListener(ViewPagerListener(4, this))

        // 滑动适配器
        val zipAdapter = ZipAdapter(zipModel.imageList, this)
        binding.rvPhotos.apply {
            layoutManager = viewPagerLayoutManger
            adapter = zipAdapter
        }

        // 单张压缩默认使用期望大小模式
        if (singleImage && zipModel.itemList[currentIndex].itemModel) {
            // This runs after the first updateImageInfo, so updateItemUi must run again to show
            // the size input instead of the slider.
            zipModel.itemList[currentIndex].itemModel = false

            updateItemUi(zipModel.itemList[currentIndex])
        }

        // 广告位渲染
        if (UserSession.isVip2()) {
            // VIP users get an empty ad container and no AdvanceAD.
            binding.flAd.removeAllViews()
        } else {
            if (advanceAd == null) advanceAd = AdvanceAD(this)
            advanceAd?.loadBanner(binding.flAd, AdIdEnum.AD_ID_FUN)
        }

        // 注册点击事件
        // 返回
        binding.titleBar.leftImageView?.setOnClickListener(ZipImageClickListener(this, 0))
        // 标题栏右侧按钮
        binding.titleBar.rightTextView?.setOnClickListener(ZipImageClickListener(this, 1))
        // 按质量压缩
        binding.tvQuantity.setOnClickListener(ZipImageClickListener(this, 2))
        // 按期望大小压缩
        binding.tvExpect.setOnClickListener(ZipImageClickListener(this, 3))
        // 上一张
        binding.ivPrevious.setOnClickListener(ZipImageClickListener(this, 4))
        // 下一张
        binding.ivNext.setOnClickListener(ZipImageClickListener(this, 5))

        // 滑动条事件
        binding.sbPercent.setOnSeekBarChangeListener(ActivitySeekBarListener(this, 2))

        // 期望文件大小输入
        binding.etExpect.addTextChangedListener(object : TextWatcher {
            // 在输入框中的字符发生变化之前调用的方法
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // 在输入框中的字符发生变化时调用的方法
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // 在输入框中的字符发生变化之后立即调用的方法
            override fun afterTextChanged(s: Editable?) {
                // The watcher fires for every edit, including text set from code.
                if (s != null) {
                    val intNum = try {
                        // Empty or non-numeric text parses to 0, which later blocks startCompress
                        // for items in size mode.
                        s.toString().toLong()
                    } catch (e: Exception) {
                        0L
                    }
                    // 输入框第一次加载时不更新压缩参数
                    if (skipNextTextChange) {
                        // The flag is consumed by exactly one change, so it must be set right
                        // before the setText it should hide; its initial true also swallows the
                        // first change after the screen opens.
                        skipNextTextChange = false
                        return
                    }
                    // 当前为第一张时，同步设置所有图片
                    if (currentIndex == 0) {
                        // An edit while the first image is shown pushes the size to every item and
                        // switches all of them to expected-size mode, replacing any quality mode
                        // chosen for later images.
                        zipModel.itemList.forEach {
                            it.itemModel = false
                            it.expectSize = intNum
                        }
                    } else {
                        // Skips the update when currentIndex is past the end of the item list.
                        if (zipModel.itemList.size <= currentIndex)
                            return

                        zipModel.itemList[currentIndex].itemModel = false
                        zipModel.itemList[currentIndex].expectSize = intNum
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner container is cleared first, then the ad object is destroyed.
        binding.flAd.removeAllViews()
        advanceAd?.destroyAd()
    }
}
