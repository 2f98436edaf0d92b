/*
 * Shows the result images passed in by intent as a horizontal pager, with an info line for the
 * current image, and offers save, save with deletion of the originals, and share. These actions
 * pass through tryOperation, which either runs operation at once, spends a usage count through
 * NetApi, or opens a VipDialog whose reward callback runs it. operation checks storage permission
 * and then calls saveImages or sends a share intent. Saved Uris are cached in savedUris, so share
 * and save copy the images only once. Deletion that needs user consent returns through
 * onActivityResult with request code 1001.
 */
package com.obvaro.imgcompress.ui.zipresult

import android.Manifest
import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.stats.EventLogger
import app.storage.KvStore

import com.solraren.component.BayesLogger
import com.solraren.component.activity.BasicActivity
import com.solraren.component.activity.eventbus.PageMessenger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ad.AdvanceAD
import com.obvaro.imgcompress.ad.constant.AdIdEnum
import com.obvaro.imgcompress.base.BaseBottomDialog
import com.obvaro.imgcompress.config.ToolsType
import com.obvaro.imgcompress.databinding.ActivityResultBinding
import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.selectImage.ImageInfo
import com.obvaro.imgcompress.tool.AppUtils
import com.obvaro.imgcompress.tool.ImageTool
import com.obvaro.imgcompress.tool.NormalUtils
import com.obvaro.imgcompress.ui.composition.ActionClickListener
import com.obvaro.imgcompress.ui.composition.CompositionUtils
import com.obvaro.imgcompress.ui.kt.SystemUtil
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.preview.OnViewPagerListener
import com.obvaro.imgcompress.ui.preview.ViewPagerLayoutManger
import com.obvaro.imgcompress.ui.singleimage.SingleImgActivity
import com.hjq.permissions.XXPermissions
import com.umeng.socialize.UMShareAPI

import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Date

import kotlin.math.abs

/**
 * Uses mCurrentPage from BasicActivity both as the page name for reports and as an argument to
 * NetApi.
 */
class ResultActivity : BasicActivity() {

    /**
     * Stays null if the "toolsType" extra is missing or is not a ToolsType, and in that case
     * allowReward works out to true.
     */
    private var toolsType: ToolsType? = null

    /**
     * Read once in onCreate to choose between the ad and the enlarged preview, while tryOperation
     * queries UserSession.isVip2() again on every call.
     */
    private var isVip = false

    // 当前滑到第几张
    var currentIndex = 0

    // 是否已执行过删除原图
    var deleted = false

    // 页面是否有保存过
    private var saved = false

    // 由工具类型与 expect_model 决定，影响保存前的校验流程
    private var allowReward = false

    // 奖励已发放
    private var rewardGranted = false
    /**
     * Created only for non-VIP users and destroyed in onDestroy.
     */
    private var advanceAd: AdvanceAD? = null
    /**
     * Lazy, so the first getBinding() call in onCreate inflates the layout, and every later call
     * returns that same instance.
     */
    private val bindingLazy = lazy { ActivityResultBinding.inflate(LayoutInflater.from(this)) }

    /**
     * Empty when the extra is absent. It is sent with every reported event and usage update.
     */
    var sourcePage = ""

    /**
     * Filled by the first save or share and then reused. If mutiSaveAblum returned nothing, it
     * stays empty, so the next save or share tries to copy again.
     */
    private var savedUris = ArrayList<Uri>()
    /**
     * Replaced by the intent list in onCreate and indexed by currentIndex. A successful deletion
     * clears oriPath on each entry.
     */
    var imageInfos = ArrayList<ImageInfo>()
    /**
     * -1 means no "FRAME" extra was passed.
     */
    private var frame = -1
    /**
     * Rebuilt on every saveImages call, and holds the original paths that are about to be deleted.
     */
    private var imgPaths: ArrayList<String> = ArrayList()

    fun getBinding(): ActivityResultBinding = bindingLazy.value

    /**
     * Does nothing when currentIndex is out of range, for example with an empty list. Otherwise it
     * shows the type, the formatted size and the dimensions, so an 800 by 600 image ends with its
     * width 800, then " X ", then the height label and 600.
     */
    fun updateInfoText() {
        if (currentIndex < imageInfos.size) {
            val imageInfo = imageInfos[currentIndex]
            val stringBuilder = StringBuilder()
            stringBuilder.append(getString(R.string.img_type))
                    .append(": ")
                    .append(imageInfo.type)
                    .append(" ")
                    .append(getString(R.string.img_size))
                    .append(": ")
                    .append(ImageTool.formatSize(imageInfo.size))
                    .append(" ")
                    .append(getString(R.string.img_wh))
                    .append(": ")
                    .append(getString(R.string.img_multiply))
                    .append(imageInfo.width)
                    .append(" X ")
                    .append(getString(R.string.img_height))
                    .append(imageInfo.height)
            // The frame number is appended only when the caller passed one.
            if (frame != -1) {
                stringBuilder.append(" ").append(getString(R.string.given_frame)).append(frame)
            }
            getBinding().tvArInfo.text = stringBuilder
        }

    }

    /**
     * Request code 1001 is the one deleteFileUri uses to ask for delete consent. Approval is
     * handled the same way as a direct successful deletion. Every result is still forwarded to
     * UMShareAPI afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 删除原图授权返回
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            BayesLogger.debug("bayes_log", "已授予权限")
            setResult(RESULT_OK)
            for (imgInfo in imageInfos) {
                imgInfo.oriPath = ""
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
        // Reports and the usage update read this value, while chooseBuyOrShow uses its own local
        // page name for the dialog.
        mCurrentPage = "结果页"
        sourcePage = intent?.getStringExtra("sourcePage") ?: ""
        // Defaults to false when the extra is absent.
        val expectModel = intent.getBooleanExtra("expect_model", false)
        // 帧序号，未传时为 -1
        frame = intent.getIntExtra("FRAME", -1)
        // Images arrive as a Serializable ArrayList under "zipImage".
        val imgInfos = intent.getSerializableExtra("zipImage")
        val toolsTypeTemp =
            intent.getSerializableExtra("toolsType") as? ToolsType
        toolsType = toolsTypeTemp
        // Worked cases: TYPE_TOOL_EXIF always gives false, TYPE_TOOL_ZIP1 gives false unless
        // expect_model is true, and any other type, including null, gives true.
        allowReward = (toolsTypeTemp != ToolsType.TYPE_TOOL_ZIP1 || expectModel) &&
                toolsTypeTemp != ToolsType.TYPE_TOOL_EXIF
        // The cast does not check element types. If the extra is not an ArrayList, imageInfos
        // keeps its empty default.
        if (imgInfos is java.util.ArrayList<*>) {
            try {
                imageInfos = imgInfos as java.util.ArrayList<ImageInfo>
            } catch (e: Exception) {
                BayesLogger.error("bayes_log", e.message)
            }
        }
        // finish() does not return from onCreate, so the rest of setup still runs on an empty
        // list, and the index guards keep it from reading entries.
        if (imageInfos.size == 0) {
            com.hjq.toast.e.n(getString(R.string.data_error))
            finish()
        } else if (imageInfos.size > 1) {
            getBinding().ivArPrevious.visibility = View.VISIBLE
            getBinding().ivArNext.visibility = View.VISIBLE
        }
        isVip = UserSession.isVip2()
        // VIP users get an empty, hidden ad area. Others get one AdvanceAD, reused if it already
        // exists, loaded into flAd.
        getBinding().vArArea.visibility = if (isVip) {
            // 广告
            getBinding().flAd.removeAllViews()
            View.GONE
        } else {
            if (advanceAd == null) {
                advanceAd = AdvanceAD(this)
            }
            advanceAd?.let { AdvanceAD.loadNativeExpressAndShow(it, getBinding().flAd, AdIdEnum.AD_ID_PREVIEW) }
            View.VISIBLE
        }

        // Runs before the first info text and before the adapter receives the list.
        NormalUtils.fillImageInfo(imageInfos)

        // 信息
        updateInfoText()

        // 切换图片
        val manager = ViewPagerLayoutManger(
            this, RecyclerView.HORIZONTAL
        )
        // Keeps currentIndex in step with the page the layout manager settles on, which both the
        // info text and the preview click rely on.
        manager.setOnViewPagerListener(OnViewPagerListener { index: Int ->
            currentIndex = index
            updateInfoText()
        })

        // 会员时放大预览区域
        if (isVip) {
            // For example, a 2000 px screen gives a 1600 px preview area, with 130 px of padding
            // above and below.
            val layoutParam = getBinding().clView.layoutParams
            layoutParam.height = (SystemUtil.screenHeight * 0.8).toInt()
            getBinding().clView.layoutParams = layoutParam
            getBinding().clView.setPadding(0, 130, 0, 130)
        }

        // The click opens the image at currentIndex, not the clicked adapter position, so the two
        // must stay in step through the pager listener.
        val adapter1 = ResultAdapter(isVip, imageInfos) {
            // 点击预览大图
            if (currentIndex < imageInfos.size) {
                val imgPath = imageInfos[currentIndex].path
                val intent = Intent(this, SingleImgActivity::class.java)
                intent.putExtra(SINGLE_IMG_PATH, imgPath)
                startActivity(intent)
                overridePendingTransition(R.anim.no_anim, R.anim.activity_bottom_out)
            }
        }
        getBinding().rvArPhotos.adapter = adapter1

        getBinding().rvArPhotos.layoutManager = manager

        // Every control gets its own ResultNavListener, and the integer code is the only thing
        // that tells them apart.
        getBinding().ivArPrevious.setOnClickListener(ResultNavListener(this, 0))

        getBinding().ivArNext.setOnClickListener(ResultNavListener(this, 1))

        getBinding().tvArSave.setOnClickListener(ResultNavListener(this, 2))

        getBinding().tvArSaveWithDelete.setOnClickListener(ResultNavListener(this, 3))
        getBinding().tvArShare.setOnClickListener(ResultNavListener(this, 4))

        getBinding().titleBar.leftTextView?.setOnClickListener(ResultNavListener(this, 5))
        getBinding().titleBar.rightTextView?.setOnClickListener(ResultNavListener(this, 6))

        // 广告区域点击
        getBinding().vArArea.setOnClickListener(ResultNavListener(this, 7))
    }

    /**
     * If WRITE_EXTERNAL_STORAGE is already granted, onGranted runs synchronously. Otherwise both
     * callbacks are handed to the permission dialog and this returns. A Throwable is only logged,
     * and neither callback runs from here.
     */
    fun checkPermission(
        onGranted: () -> Unit,
        onDenied: (Any?) -> Unit
    ) {
        try {
            val storage = XXPermissions.isGranted(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (!storage) {
                AppUtils.showPermissionDialog(
                    null,
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    null,
                    onGranted,
                    onDenied
                )
                return
            }
            onGranted()
        } catch (e: Throwable) {
            BayesLogger.error("bayes_log", e.message)
        }
    }

    /**
     * The paid path. A positive usage count is spent through NetApi, and the operation runs only
     * if the server call succeeds. Without a count, VipDialog is shown, and only a callback value
     * of 1 grants the reward and runs the operation.
     */
    fun chooseBuyOrShow(type: Int) {
        // 有剩余使用次数时直接扣除次数
        if (UserSession.loadCachedUser().usageCount > 0) {
            // The page names are captured before the asynchronous call.
            val sourcePageNow = sourcePage
            val mCurrentPageNow = mCurrentPage
            NetApi.updateUsage(
                UserSession.loadCachedUser(), { isSucess ->
                    if (isSucess) {
                        rewardGranted = true
                        operation(type)
                    } else {
                        com.hjq.toast.e.n("使用次数扣除失败")
                    }

                },
                sourcePageNow,
                mCurrentPageNow
            )
            return
        }


        // For example, OPERATION_SHARE, or any value that is neither keep nor delete, becomes
        // "分享", so the dialog page name is "结果页-分享".
        var str = type.let {
            when (it) {
                OPERATION_KEEP -> "保存"
                OPERATION_DEL_ORI -> "保存删原图"
                else -> "分享"
            }
        }
        val mCurrentPage = "结果页-${str}"
        VipDialog.showResultDialog(
            mCurrentPage,this, toolsType, allowReward
        ) {
            if (it == 1) {
                BayesLogger.debug("fu_fu", "$str   激励视频奖励：operation")
                rewardGranted = true
                operation(type)
            }
        }
    }

    /**
     * Decides in this order: an earlier grant or VIP status runs at once; then the per-tool
     * free-use counter applies when rewards are not allowed; then the one-shot ZIP flag; and
     * otherwise the paid path.
     */
    fun tryOperation(type: Int) {
        if (rewardGranted || UserSession.isVip2()) {
            operation(type)
            return
        }
        // allowReward is false only for ZIP1 or EXIF, so toolsType is non-null on this branch.
        if (!allowReward) {
            toolsType?.let {
                val code = AppUtils.buildFileNamePrefix(it)
                // 各工具的itCount是否大于0 判断
                val itCount = KvStore.mmkv?.decodeLong(code, 0L) ?: 0L
                BayesLogger.debug("bayes_log", "key:$code    ----count:${itCount}---------")
                // Worked case: on the first EXIF save the counter is 0, so the operation runs for
                // free and the counter becomes 1. On a later page the counter is 1, so
                // chooseBuyOrShow is called.
                if (itCount > 0) {
                    chooseBuyOrShow(type)
                    return
                }
            }
            // The counter is incremented after operation is started, whether or not the permission
            // check later lets the save go ahead.
            rewardGranted = true
            operation(type)
            val code1 = AppUtils.buildFileNamePrefix(toolsType)
            BayesLogger.debug("bayes_log", "key:$code1    ----")
            val itCount1 = KvStore.mmkv?.decodeLong(code1, 0L) ?: 0L
            BayesLogger.debug("bayes_log", "key:$code1    ----count:${itCount1}---------")
            KvStore.put((itCount1 + 1), code1)
            return
        }
        // image_multiple_reward grants one free operation for the ZIP tool and is reset to false
        // as soon as it is used.
        if (toolsType == ToolsType.TYPE_TOOL_ZIP) {
            val multRew = KvStore.mmkv?.decodeBool("image_multiple_reward") ?: false
            if (multRew) {
                rewardGranted = true
                operation(type)
                KvStore.put(false, "image_multiple_reward")
                return
            }
        }
        //操作弹窗
        chooseBuyOrShow(type)
    }

    /**
     * Counts as a success when at least one Uri was saved. Uris cached by an earlier share are
     * reused instead of copying again.
     */
    fun saveImages(dataList: ArrayList<ImageInfo>, isDel: Boolean) {
        // 保存内容
        if (saved) {
            com.hjq.toast.e.n(getString(R.string.saved))
            return
        }
        imgPaths = ArrayList()
        if (savedUris.size == 0) {
            savedUris = mutiSaveAblum(dataList)
        }
        if (savedUris.size > 0) {
            // 删除原图
            var delSize = 0
            // Every oriPath is collected, including empty ones, so delSize is the number of
            // images, not the number of non-empty paths.
            if (isDel) {
                for (imageInfo in dataList) {
                    imgPaths.add(imageInfo.oriPath)
                }
                delSize = imgPaths.size
                BayesLogger.debug("bayes_log","【startDel】 delSize = $delSize")
                if (delSize > 0) {
                    // The callback can report false while a consent request is still pending.
                    // Approval is applied later in onActivityResult.
                    deleteFileUri(imgPaths.toTypedArray()) { result ->
                        BayesLogger.debug("bayes_log", "deleteFileUri result : $result")
                        // 删除成功
                        if (result) {
                            setResult(RESULT_OK)
                            for (imgInfo in imageInfos) {
                                imgInfo.oriPath = ""
                            }
                        }
                    }
                }
                // Set as soon as deletion was attempted, whatever the result.
                deleted = true
            }
            com.hjq.toast.e.n(getString(R.string.saved))
            // From here on, another save only repeats the saved message.
            saved = true
            reportEvent("保存成功")
            var showEvaluate: Boolean
            val s = KvStore.mmkv?.decodeString(EVATUATE_SHOW, "")
            // 格式：日期_是否评价过
            val s1 = s?.split("_")
            // The stored value has the form yyyy-MM-dd_flag, and only "true", in any case, counts
            // as rated. If the stored date is more than 10 days away in either direction,
            // AppUtils.shouldShowEvaluate decides. Within 10 days, a user who has already rated is
            // not asked again. A missing or malformed value also falls back to shouldShowEvaluate.
            if (s1 != null && s1.size == 2) {
                val time = s1[0]
                val aBoolean = s1[1].toBoolean()
                val currentTimeMillis = System.currentTimeMillis()
                val currentDate =
                    SimpleDateFormat("yyyy-MM-dd").format(currentTimeMillis)
                val diffDay = getDiffDay(time, currentDate ?: "")
                BayesLogger.debug("bayes_log","相差天数：$diffDay")
                if (abs(diffDay) > 10) {
                    //大于10天,判断当天是否展示过
                    BayesLogger.debug("bayes_log",">10天,判断当天是否展示过")
                    showEvaluate = AppUtils.shouldShowEvaluate()
                } else {
                    BayesLogger.debug("bayes_log","小于10天,如果评价过就不展示了，isShow：$aBoolean")
                    if (aBoolean) {
                        //如果评价过就不展示了
                        showEvaluate = false
                    } else {
                        BayesLogger.debug("bayes_log","小于10天,没评价过")
                        showEvaluate = AppUtils.shouldShowEvaluate()
                    }
                }
            } else {
                showEvaluate = AppUtils.shouldShowEvaluate()
            }

            if (showEvaluate) {
                var bottomDialog = BaseBottomDialog(this)
                bottomDialog.show()
                bottomDialog.setCancelable(true)
                var dialogWindow = bottomDialog.window
                if (dialogWindow != null) {
                    // 格式：日期_当天次数
                    var s2 = KvStore.mmkv?.decodeString(EVATUATE_CURRENT, "")
                    var num = 1
                    if (!s2.isNullOrEmpty()) {
                        val s3 = s2.split("_")
                        if (s3.size == 2){
                            val time = s3[0]
                            val i = s3[1].toInt()
                            val currentTimeMillis = System.currentTimeMillis()
                            val currentDate = SimpleDateFormat("yyyy-MM-dd").format(currentTimeMillis)
                            if (time == (currentDate ?: "")){
                                BayesLogger.debug("bayes_log","当天，加次数")
                                num = i + 1
                            } else{
                                //非当天的话，重置次数
                                BayesLogger.debug("bayes_log","非当天的话，重置次数")
                            }
                        }
                    }
                    val currentTimeMillis = System.currentTimeMillis()
                    val currentDate =
                        SimpleDateFormat("yyyy-MM-dd").format(currentTimeMillis)
                    KvStore.put("${currentDate ?: ""}_$num",EVATUATE_CURRENT)
                    // Centred and 70% of the screen width, so a 1080 px screen gives 756 px, on a
                    // transparent background.
                    dialogWindow.setContentView(R.layout.evaluate_bottom)
                    val layoutParams = dialogWindow.attributes
                    layoutParams.gravity = Gravity.CENTER
                    layoutParams.width =  (SystemUtil.screenWidth * 0.7).toInt()
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    dialogWindow.attributes = layoutParams
                    dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // The click on main_bar is handled by ActionClickListener with code 11, which
                    // holds the dialog.
                    dialogWindow.findViewById<ConstraintLayout>(R.id.main_bar)?.setOnClickListener(
                        ActionClickListener(
                            11,
                            this,
                            bottomDialog
                        )
                    )
                }
            }
        } else {
            // saved stays false and savedUris stays empty, so a retry copies again.
            reportEvent("保存失败")
            com.hjq.toast.e.n(getString(R.string.saveFailed))
        }
    }

    /**
     * Returns the number of days from date to currentDate, which is negative when date is later.
     * For example, dates three days apart give 3, or -3 when reversed. Below API 26 the
     * millisecond difference is divided by 86,400,000 and truncated, and an unparsed date counts
     * as 0.
     */
    fun getDiffDay(date: String, currentDate: String): Long {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChronoUnit.DAYS.between(LocalDate.parse(date), LocalDate.parse(currentDate))
        } else {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val start: Date? = format.parse(date)
            val end: Date? = format.parse(currentDate)
            ((end?.time ?: 0L) - (start?.time ?: 0L)) / 86400000
        }
    }

    /**
     * Looks up each path by its _data column in MediaStore. If any rows are found, only those Uris
     * are deleted through the ContentResolver; otherwise File.delete is tried on every path. The
     * result is true if at least one deletion worked. callBack runs exactly once and
     * synchronously, even when a consent request has been started.
     */
    fun deleteFileUri(imgPaths: Array<String>, callBack: (Boolean) -> Unit) {
        val uris = ArrayList<Uri>()
        var delHasSucc = false
        try {
            for (path in imgPaths) {
                val cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf("_id", "_data"),
                    "_data == ?",
                    arrayOf(path),
                    null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    // Column 0 is _id, because it comes first in the projection.
                    val id = cursor.getLong(0)
                    uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))
                }
            }
            if (uris.size > 0) {
                BayesLogger.debug("bayes_log", "deleteFileUri try contentResolver.delete ; uris.size = ${uris.size}")
                for (uri in uris) {
                    val delete = contentResolver.delete(uri, null, null) > 0
                    delHasSucc = delHasSucc || delete
                }
            } else {
                BayesLogger.debug("bayes_log", "deleteFileUri try File.delete ; imgPaths.size = ${imgPaths.size}")
                for (path in imgPaths) {
                    val delete = File(path).delete()
                    delHasSucc = delHasSucc || delete
                }
            }
            BayesLogger.debug("bayes_log", "result delHasSucc = $delHasSucc")
        } catch (e: Exception) {
            e.printStackTrace()
            // On API 30 and above, one delete request covers every Uri collected. On API 29, the
            // exception's own action is used. Both report back to onActivityResult under code
            // 1001.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException) {
                // 需要用户授权后才能删除，结果在 onActivityResult 中处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val pendingIntent: PendingIntent = MediaStore.createDeleteRequest(contentResolver, uris)
                    try {
                        startIntentSenderForResult(pendingIntent.intentSender, 1001, null, 0, 0, 0)
                    } catch (ignored: IntentSender.SendIntentException) {
                    }
                } else {
                    startIntentSenderForResult(
                        e.userAction.actionIntent.intentSender, 1001, null, 0, 0, 0, null
                    )
                }
            } else {
                BayesLogger.debug("bayes_log", "Exception when call deleteFileUri")
                delHasSucc = false
            }
        }
        BayesLogger.debug("bayes_log", "callBack result delHasSucc = $delHasSucc")
        callBack(delHasSucc)
    }

    /**
     * Processes each image's path and a target path with the same file name in the works
     * directory, and notifies mPageMessenger with "composition" if it is set. Null Uris are
     * skipped, so the result can be shorter than the input.
     */
    private fun mutiSaveAblum(imageInfoList: List<ImageInfo>): ArrayList<Uri> {
        val uris = ArrayList<Uri>()
        var current = 0
        var total = imageInfoList.size
        for (imageInfo in imageInfoList) {
            val realPath = imageInfo.path
            val ado: PageMessenger? = mPageMessenger
            val oriPath = realPath
            val dirPath = CompositionUtils.getWorksDirectory()
            val filename = File(oriPath).name
            val newPath = "$dirPath/$filename"
            com.bumptech.glide.e.h(oriPath, newPath)
            ado?.sendMessage("composition")
            val uri = com.hjq.toast.e.g(this@ResultActivity, imageInfo) {
                BayesLogger.debug("bayes_log", "failedReason: $it")
            }
            uri?.let { uris.add(it) }
            current++
            BayesLogger.debug("bayes_log", "保存进度：${current} / ${total}")
        }
        return uris
    }

    /**
     * Keep saves only after permission is granted, while delete-original still saves when
     * permission is denied. Share copies the images first if nothing is cached yet, which fills
     * savedUris but leaves saved false. Any other type does nothing.
     */
    fun operation(type: Int) {
        when (type) {
            OPERATION_KEEP -> {
                checkPermission({
                    saveImages(imageInfos, false)
                }, { _ ->
                })
            }
            OPERATION_DEL_ORI -> {
                checkPermission({
                    saveImages(imageInfos, true)
                }, { _ ->
                    com.hjq.toast.e.n(getString(R.string.goto_setting_tip_fail))
                    saveImages(imageInfos, true)
                })
            }
            OPERATION_SHARE -> {
                checkPermission({
                    var intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                    // 未保存时先保存再分享
                    if (savedUris.size == 0) {
                         savedUris = mutiSaveAblum(imageInfos)
                    }
                    if (savedUris.size == 0) {
                        com.hjq.toast.e.n(getString(R.string.shareFail))
                        return@checkPermission
                    }
                    reportEvent("点击分享")
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, savedUris)
                    intent.setType("image/*")
                    startActivity(Intent.createChooser(intent, getString(R.string.types_share_hint)))
                }, { _ -> })
            }
        }
    }

    /**
     * Releases the share API, clears the ad container and destroys the ad, if one was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
        getBinding().flAd.removeAllViews()
        advanceAd?.destroyAd()
    }

    /**
     * Every event is tagged with sourcePage, mCurrentPage and EVENT_ID.
     */
    fun reportEvent(eKey: String) {
        EventLogger.reportPageEvent(sourcePage, mCurrentPage, eKey, EVENT_ID)
    }

    companion object {

        /**
         * Intent key under which SingleImgActivity receives the image path.
         */
        const val SINGLE_IMG_PATH = "single_img_path"
        /**
         * Operation codes shared by tryOperation, chooseBuyOrShow and operation.
         */
        const val OPERATION_KEEP = 1
        const val OPERATION_DEL_ORI = 2
        const val OPERATION_SHARE = 3

        const val EVENT_ID = "event_other"

        /**
         * KvStore keys for the rating prompt. Both values are stored as a date, an underscore and
         * a second field.
         */
        const val EVATUATE_CURRENT = "evaluate_current"// 日期_当前次数
        const val EVATUATE_SHOW = "evaluate_show"// 日期_是否评价过


        /**
         * A null expectModel or frame leaves the extra unset, so onCreate falls back to false and
         * -1. A null context starts nothing.
         */
        fun start(
            context: Context?,
            sourcePage: String,
            zipImg: ArrayList<ImageInfo>,
            toolsType: ToolsType,
            expectModel: Boolean?,
            frame: Int?
        ) {
            BayesLogger.debug("fu_fu","   sourcePage:${sourcePage}   $zipImg     $frame      toolsType:${toolsType}")
            val intent = Intent(context, ResultActivity::class.java)
            intent.putExtra("zipImage", zipImg)
            intent.putExtra("toolsType", toolsType)
            intent.putExtra("sourcePage", sourcePage)
            expectModel?.let {
                intent.putExtra("expect_model", it)
            }
            frame?.let {
                intent.putExtra("FRAME", it)
            }
            context?.startActivity(intent)
        }
    }
}
