/*
 * Lets the user compress the first selected image as a GIF: it shows the selection in a horizontal
 * pager, starts a DecodeThread behind a loading dialog, and offers a rate or size mode through two
 * tabs and two seek bars. UIHandler, created on the main thread, receives decode and compress
 * messages and mutates the activity's shared fields (sampleRate, stepSize, iterations, outputPath,
 * decodedFrames, frameBitmaps). It either restarts CompressThread or records an ImageInfo through
 * addResult and hands off to ResultActivity via showResult. handler must be assigned before the
 * decode thread starts, which onCreate does.
 */
package com.obvaro.imgcompress.ui.zip

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvaro.imgcompress.R
import com.solraren.component.BayesLogger
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.ad.AdvanceAD
import com.obvaro.imgcompress.ad.constant.AdIdEnum
import com.obvaro.imgcompress.config.ToolsType
import com.obvaro.imgcompress.databinding.ActivityGifBinding
import com.obvaro.imgcompress.giftool.GifFrame
import com.obvaro.imgcompress.selectImage.ImageInfo
import com.obvaro.imgcompress.tool.ImageTool
import com.obvaro.imgcompress.tool.NormalUtils
import com.obvaro.imgcompress.tool.StatusBarUtil
import com.obvaro.imgcompress.ui.kt.BaseApplication
import com.obvaro.imgcompress.ui.kt.LoadingDialog
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.preview.OnViewPagerListener
import com.obvaro.imgcompress.ui.preview.ViewPagerLayoutManger
import com.obvaro.imgcompress.ui.zipresult.ResultActivity
import com.hjq.toast.ToastUtils
import java.io.File
import java.lang.ref.WeakReference

class GifActivity : BasicActivity() {

    @JvmField
    var isOriginalMode = true
    var loadingDialog: LoadingDialog? = null
    @JvmField
    var sampleRate = 0.0
    var stepSize = 0.0
    var iterations = 0.0
    var stopped = false

    @JvmField
    var frames: Array<GifFrame>? = null
    @JvmField
    var decodedFrames: Array<GifFrame>? = null
    @JvmField
    var quality = 0
    var targetSize = 0
    @JvmField
    var outputPath: String? = null
    var advanceAd: AdvanceAD? = null
    @JvmField
    var handler: UIHandler? = null

    val cachedItems = ArrayList<Any?>()
    val resultInfos = ArrayList<ImageInfo>()
    val frameBitmaps = ArrayList<Bitmap?>()
    @JvmField
    var isPreviewChecked = true
    var sourcePage = ""
    /**
     * Builds one result entry; a null original path is stored as an empty string, so oriPath is
     * never null here.
     */
    fun addResult(outputPath: String?, oldImagePath: String?, newName: String) {
        val imageInfo = ImageInfo()
        imageInfo.path = (outputPath)
        imageInfo.name = (newName)
        imageInfo.oriPath = (oldImagePath ?: "")
        resultInfos.add(imageInfo)
    }


    /**
     * A toast appears only when the builder has more than 3 characters, so both an empty builder
     * and the bare "提示：" prefix (3 characters) stay silent. ResultActivity opens only if at least
     * one result was added, and it receives the current frames count.
     */
    fun showResult(builder: StringBuilder) {
        loadingDialog?.dismiss()
        if (builder.length > 3) {
            ToastUtils.show(builder)
        }
        if (resultInfos.size > 0) {
            ResultActivity.start(
                this,
                mCurrentPage,
                resultInfos,
                ToolsType.TYPE_TOOL_GIF,
                null,
                frames?.size
            )

        }
    }

    val binding: ActivityGifBinding by lazy {
        ActivityGifBinding.inflate(LayoutInflater.from(this))
    }
    /**
     * Recolours the pair so the chosen tab reads black on white, then toggles groups by identity:
     * only tvTabRate selects rate mode (isPreviewChecked true). Any other view passed as
     * selectedTab switches to size mode.
     */
    fun switchTab(selectedTab: TextView, unSelectedTab: TextView) {
        selectedTab.setTextColor(ContextCompat.getColor(this, R.color.black))
        selectedTab.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        unSelectedTab.setTextColor(ContextCompat.getColor(this, R.color.color_909090))
        unSelectedTab.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f8f8f8))


        when (selectedTab) {
            binding.layoutBottom.tvTabRate -> {
                isPreviewChecked = true
                binding.layoutBottom.groupRate.visibility = View.VISIBLE
                binding.layoutBottom.tvPercent.visibility = View.VISIBLE
                binding.layoutBottom.groupSize.visibility = View.GONE
                binding.layoutBottom.tvCompressTitle.text = getString(R.string.gif_compress_rate)
                binding.layoutBottom.tvSeekLabel.text = getString(R.string.sampling_rate)
            }
            else -> {
                isPreviewChecked = false
                binding.layoutBottom.groupRate.visibility = View.GONE
                binding.layoutBottom.groupSize.visibility = View.VISIBLE
                binding.layoutBottom.tvCompressTitle.text = getString(R.string.gif_compress_size)
                binding.layoutBottom.tvSeekLabel.text = getString(R.string.compress_size)
            }
        }

    }

    @JvmField
    var selectedImages: ArrayList<ImageInfo>? = null

    var rateProgress = 0
    @JvmField
    var sizeProgress = 0

    var currentIndex = 0
    /**
     * Throws if the list is empty; onCreate finishes before any use when selectedImages is null or
     * empty.
     */
    val firstImage: ImageInfo?
        get() = selectedImages?.get(0)
    var tipText: String? = null
    /**
     * Describes the page at currentIndex, which the pager listener keeps current, and appends the
     * decoded frame count; before decoding finishes decodedFrames is null and the text ends in
     * "null".
     */
    fun updateInfo() {
        val info = selectedImages?.get(
            currentIndex
        )
        val firstInfo = StringBuilder()
        val prevInfo = firstInfo.append(getString(R.string.image_type)).append(": ")
            .append(info?.type).append(" ")
            .append(getString(R.string.image_size)).append(": ").append(ImageTool.formatSize(info?.size))
            .append(" ")
            .append(getString(R.string.image_resolution)).append(": ")
            .append(getString(R.string.image_resolution2)).append(info?.width).append(" X ")
            .append(getString(R.string.image_resolution3))
            .append(info?.height).append(" ").append(getString(R.string.image_resolution4))
            .append(decodedFrames?.size)
        binding.tvImageInfo.text = prevInfo

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCurrentPage = "Gif压缩页面"
        setContentView(binding.root)
        StatusBarUtil.setStatusBarLightMode(this)
        // The contains check keeps the activity from being registered twice in the
        // application-wide list.
        val activities = BaseApplication.getInstance().activities

        // 将对象加入集合
        if (!activities.contains(this)) {
            activities.add(this)
        }
        val intent = intent
        sourcePage = intent.getStringExtra("sourcePage") ?: ""

        // The is-check only guards the outer type; the elements are cast unchecked to ImageInfo.
        if (intent.getSerializableExtra("selectImage") is ArrayList<*>) {
            selectedImages =
                intent.getSerializableExtra("selectImage") as ArrayList<ImageInfo>?
        }
        if (selectedImages == null || selectedImages?.size == 0) {
            finish()
            ToastUtils.show(getString(R.string.open_fail))
            return
        }

        NormalUtils.fillImageInfo(selectedImages)
        // These first readings from the XML defaults are replaced below for the rate bar, after
        // its range is reset.
        rateProgress = binding.layoutBottom.sbRate.progress
        sizeProgress = binding.layoutBottom.sbSize.progress
        binding.layoutBottom.tvPercent.text = formatPercent(rateProgress)

        binding.layoutBottom.tvSeekLabel.visibility = View.VISIBLE
        binding.layoutBottom.sbSize.visibility = View.VISIBLE
        binding.layoutBottom.tvCompressTitle.text = getString(R.string.gif_compress_rate)
        binding.layoutBottom.tvTabRate.text = getString(R.string.preview)

        // Rate bar spans 0..9 and is shown in tens, so the default 6 displays "60%" and the
        // maximum shows "90%".
        binding.layoutBottom.sbRate.max = 9
        binding.layoutBottom.sbRate.progress = 6
        rateProgress = binding.layoutBottom.sbRate.progress
        binding.layoutBottom.tvPercent.text = formatPercent(rateProgress * 10)

        val adContainer = binding.flAd
        // VIP users get an empty container; others get one lazily created AdvanceAD, which
        // onDestroy releases.
        if(UserSession.isVip2()){
            adContainer.removeAllViews()
        }else{
            if (advanceAd == null) {
                advanceAd = AdvanceAD(this)
            }
            advanceAd?.loadBanner(adContainer, AdIdEnum.AD_ID_FUN)
        }

        //设置点击回掉
        binding.titleBar.rightTextView?.setOnClickListener(GifActivityClickListener(this, 0))
        binding.titleBar.leftImageView?.setOnClickListener {
            finish()
        }
        binding.layoutBottom.tvTabSize.setOnClickListener(GifActivityClickListener(this, 3))
        binding.layoutBottom.tvTabRate.setOnClickListener(GifActivityClickListener(this, 2))
        binding.layoutBottom.sbRate.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress p is stored raw and shown as p*10 percent, e.g. 3 shows "30%".
                rateProgress = progress
                binding.layoutBottom.tvPercent.text =
                    formatPercent(10 * rateProgress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.layoutBottom.sbSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // The size bar is shown offset by ten, e.g. progress 0 shows "10%" and 25 shows
                // "35%"; only the raw value is stored in sizeProgress.
                sizeProgress = progress
                binding.layoutBottom.tvPercent.text =
                    formatPercent(sizeProgress + 10)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.layoutBottom.switchOption.setOnCheckedChangeListener(GifCheckedChangeListener(this))
        val layoutManger =
            ViewPagerLayoutManger(this, RecyclerView.HORIZONTAL)
        layoutManger.setOnViewPagerListener(object : OnViewPagerListener {
            // Repeated callbacks for the current page are ignored. The refresh is posted onto the
            // info view so it runs on the UI thread after the pending layout pass.
            override fun onPageSelected(position: Int) {
                if (currentIndex == position) {
                    return
                }

                currentIndex = position
                binding.tvImageInfo.post {
                    updateInfo()
                }
            }
        })
        binding.rvImages.layoutManager = layoutManger
        val zipAdapter = ZipAdapter(selectedImages, this)
        binding.rvImages.adapter = zipAdapter

        // Only the first selection's type is checked; a non-GIF first image closes the screen.
        if (ImageTool.getImageType(selectedImages?.get(0)?.path) == "gif") {
            // loading dialog
            loadingDialog = LoadingDialog(this, "解码中···", false)
            loadingDialog?.show()

            // The handler is created here, on the main thread, before DecodeThread starts, so the
            // thread's work has a handler to reach.
            handler = UIHandler(this)
            DecodeThread(this).start()
        } else {
            finish()
            ToastUtils.show(getString(R.string.open_fail))
        }
        // Read by the H_SHOW_RESULT branch when no usable output file exists.
        tipText = getString(R.string.tip_unknown_error)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner views are detached before the ad object is destroyed.
        binding.flAd.removeAllViews()
        advanceAd?.destroyAd()
    }

    companion object {
        // 用解码后的帧恢复帧数组，并写回缓存的位图
        @JvmStatic
        fun applyBitmaps(activity: GifActivity) {
            // frames now refers to the same array object as decodedFrames, so writing bitmaps
            // through frames also changes the decoded array. Bitmaps are restored by position:
            // index i of frameBitmaps goes to frame i.
            activity.frames = activity.decodedFrames
            if (activity.frameBitmaps.size > 0) {
                for ((index, bitmap) in activity.frameBitmaps.withIndex()) {
                    activity.frames?.get(index)?.bitmap = bitmap
                }
            }
        }

        @JvmStatic
        fun formatPercent(progress: Int) = "$progress%"
    }


    /**
     * The weak reference lets a finished activity be collected even while messages are queued;
     * every branch does nothing once the reference is cleared.
     */
    class UIHandler(zipActivity: GifActivity) : Handler() {
        private val activityRef: WeakReference<GifActivity> = WeakReference<GifActivity>(zipActivity)

        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            when (msg.what) {
                H_COMPRESS_SUC -> {
                    activity?.let { myActivity ->
                        myActivity.iterations++
                        //读取压缩后的大小
                        val gifSize = NormalUtils.getFileSize(myActivity.outputPath)
                        BayesLogger.log(4, "GifUtil", "压缩后大小为：" + gifSize)
                        val low = myActivity.targetSize - 0.2 * myActivity.targetSize
                        val high = myActivity.targetSize + 0.2 * myActivity.targetSize
                        myActivity.stepSize *= 0.5

                        if (myActivity.stopped || myActivity.iterations > 5.0) {
                            myActivity.addResult(
                                outputPath = myActivity.outputPath,
                                oldImagePath = myActivity.selectedImages?.get(0)?.path,
                                newName = ImageTool.generateUniqueFileName(
                                    myActivity.outputPath,
                                    myActivity.selectedImages?.get(0)?.name,
                                    false
                                )
                            )
                            myActivity.showResult(StringBuilder())
                        } else {
                            if (gifSize in low..high) {

                                myActivity.addResult(
                                    outputPath = myActivity.outputPath,
                                    oldImagePath = myActivity.selectedImages?.get(0)?.path,
                                    newName = ImageTool.generateUniqueFileName(
                                        myActivity.outputPath,
                                        myActivity.selectedImages?.get(0)?.name,
                                        false
                                    )
                                )
                                myActivity.showResult(StringBuilder())

                            } else {
                                // 根据大小差异增调 采样率
                                if (gifSize < low) {
                                    myActivity.sampleRate += myActivity.stepSize
                                } else {
                                    myActivity.sampleRate -= myActivity.stepSize
                                }
                                BayesLogger.log(
                                    4,
                                    "GifUtil",
                                    "新调整的采样rate为：" + myActivity.sampleRate
                                )

                                CompressThread(myActivity).start()
                            }
                        }

                    }
                }

                H_DEC_SUC -> {
                    activity?.let { myActivity ->
                        if (myActivity.decodedFrames == null || myActivity.decodedFrames?.size == 0) {
                            myActivity.finish()
                            ToastUtils.show(myActivity.getString(R.string.open_fail))
                        }

                        myActivity.decodedFrames?.let {
                            for (item in it) {
                                // The frame bitmaps are kept here so applyBitmaps can put them
                                // back onto the frame array after later work replaces them.
                                myActivity.frameBitmaps.add(item.bitmap)
                            }
                        }
                        myActivity.loadingDialog?.dismiss()
                        myActivity.updateInfo()

                    }
                }

                H_SHOW_RESULT -> {
                    activity?.let { myActivity ->
                        val tipInfo = StringBuilder("提示：")
                        val output = myActivity.outputPath
                        // A missing or empty outputPath, or a path with no file, ends the run with
                        // the tip text appended to the prefix.
                        if (TextUtils.isEmpty(output) || !File(output).exists()) {
                            myActivity.showResult(tipInfo.append(myActivity.tipText))
                        } else {
                            // The allowed size is (100 - quality)% of the source, plus 20%. For
                            // example, quality 40 gives 0.6 * 1.2 = 0.72, so for a 1,000,000-byte
                            // source any output over 720,000 bytes starts CompressThread again. A
                            // null firstImage size counts as 0, so any non-empty output exceeds
                            // it.
                            val maxRatio = (100 - myActivity.quality) / 100.0f * 1.2f
                            if (File(output!!).length().toFloat() >
                                (myActivity.firstImage?.size ?: 0L) * maxRatio
                            ) {
                                // 压缩后超过预期大小的120%，调节压缩率重新压缩
                                CompressThread(myActivity).start()
                            } else {
                                myActivity.addResult(
                                    outputPath = myActivity.outputPath,
                                    oldImagePath = myActivity.selectedImages?.get(0)?.path ?: "",
                                    newName = ImageTool.generateUniqueFileName(
                                        myActivity.outputPath,
                                        myActivity.selectedImages?.get(0)?.name,
                                        false
                                    )
                                )
                                myActivity.showResult(tipInfo)
                            }
                        }
                    }
                }
            }


        }

        companion object {
            const val H_SHOW_RESULT = 1
            const val H_DEC_SUC = 2
            const val H_COMPRESS_SUC = 3
        }
    }

}
