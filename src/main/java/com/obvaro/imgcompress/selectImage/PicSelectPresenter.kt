/*
 * Presenter for the image picker screen: it reads images from MediaStore, lets the user browse
 * them by folder and by day, and hands the chosen images to the next tool screen. Once permission
 * is granted, a LoaderManager cursor feeds addItem, which filters rows by the tool theme and files
 * each one into mImgLists and the folder map hashMap. refreshData then adds an "all images" group
 * and builds the folder titles, and reprocessingData splits the current group into per-day
 * PhotoTimeBean rows for the time adapter. Selection lives in the shared ImgSelectModel, and
 * checkVip decides how much of it goes on to gotoCompress. onInit sets mToolsType before the first
 * load, and initRecycleView must create the adapters before data arrive, since updates to a null
 * adapter are skipped.
 */
package com.obvaro.imgcompress.selectImage

import android.Manifest
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import com.solraren.component.BayesLogger
import com.solraren.component.activity.base.BasePresenter
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.config.ToolsType
import com.obvaro.imgcompress.tool.AppUtils
import com.obvaro.imgcompress.ui.exif.ExifActivity
import com.obvaro.imgcompress.ui.login.UserSession
import com.obvaro.imgcompress.ui.preview.PreviewActivity
import com.obvaro.imgcompress.ui.zip.GifActivity
import com.obvaro.imgcompress.ui.zip.ZipImageActivity
import com.obvaro.imgcompress.ui.zip.ZipModel
import com.obvaro.imgcompress.ui.zipresult.VipDialog
import com.hjq.permissions.XXPermissions
import resource.StringResolver
import java.io.File
import java.text.SimpleDateFormat

class PicSelectPresenter : BasePresenter<PicSelectContract.View>(), PicSelectContract.Presenter {


    //相册查询条件
    private val mImageProjection = arrayOf(
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.TITLE,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.Media.ORIENTATION,  //朝向
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    )

    /**
     * Serves both as the title and as the hashMap key of the combined group, so createGroupTitle
     * can find that group by comparing titles.
     */
    private val allImageStr = StringResolver.getString(R.string.all_image_text)
    private var mToolsType: ToolsType? = null
    private var picClickCallBack: ImageAdapter.ClickCallBack? = null
    private var translateAnimation: TranslateAnimation? = null
    private var isShowTitleGroup = false
    /**
     * Shared selection state; it is read by the adapters and by refreshBottomInfo, and emptied
     * only by onClear.
     */
    var imgSelectModel: ImgSelectModel = ImgSelectModel.getInstance()
    /**
     * Becomes true when the user dismisses the VIP dialog with a non-zero clickID while not going
     * to the next step; after that, checkVip skips the dialog and the adapter callback stops
     * calling checkVip.
     */
    private var isFreeCount = false

    private val mImgLists = ArrayList<ImageInfo>()
    /**
     * Keyed by bucket display name; refreshData adds the combined group under allImageStr.
     */
    private val hashMap = HashMap<String, ImgGroupModel>()
    private var groupedByDate: Map<String, List<ImageInfo>>? = null
    private val groupTitles = ArrayList<ImgGroupTitle>()
    /**
     * A group with an empty title makes showCurrentGroup fall back to mImgLists; a null group is
     * reset to the combined group.
     */
    private var currentGroup: ImgGroupModel? = ImgGroupModel()
    private var mImageTileList: ArrayList<PhotoTimeBean>? = null
    private var mPermiss: Array<String>? = null
    /**
     * Set only when the delivered cursor had at least one row, so the groups are rebuilt only for
     * non-empty results.
     */
    private var needRefresh = false

    /**
     * 适配器
     */
    private var mImageTimeAdapter: ImageTimeAdapter? = null
    private var imageGroupAdapter: ImgGroupAdapter? = null

    /**
     * 图片选择最大数
     */
    private var mMaxSize = 30
    /**
     * Sent as the "sourcePage" extra to every screen that gotoCompress opens.
     */
    private var mCurrentPage: String = "图片选择页"

    /**
     * Rows with no path or a size of zero or less are dropped. The gif theme keeps only image/gif
     * rows, and every other theme drops them, so a PNG row under the gif theme is discarded.
     */
    private fun addItem(cursor: Cursor) {
        val item = getImageInfo(cursor)

        if (TextUtils.isEmpty(item.path) || item.path.isEmpty() || item.size <= 0) {
            return
        }

        if ("gif" == mToolsType?.theme) {
            if ("image/gif" == item.type) {
                mImgLists.add(item)
                createHashMap(item)
            }
        } else {

            if ("image/gif" == item.type) {
                return
            }
            mImgLists.add(item)
            createHashMap(item)
        }
    }

    /**
     * Fills indexes with the cursor column of each projection entry, or -1 when the cursor lacks
     * that column; indexes must hold at least mImageProjection.size slots.
     */
    private fun checkError(indexes: IntArray, cursor: Cursor) {
        val count: Int = mImageProjection.size
        for (i in 0 until count) {
            indexes[i] = cursor.getColumnIndex(mImageProjection[i])
        }
    }

    /**
     * 权限检查
     */
    private fun checkPermission() {
        // onInit always fills this first, so this branch matters only for calls made without it;
        // API 33 and up ask for READ_MEDIA_IMAGES instead of external storage read.
        if (mPermiss == null) {
            mPermiss = arrayOf(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        // 判断是否有SD卡读取权限和存储权限，没有就申请
        if (mActivity != null && !XXPermissions.isGranted(mActivity!!, mPermiss!!)) {
            // Judging by their bodies, one callback shows the top tips, one reads the gallery and
            // hides the tips, and the last shows an error toast and closes the screen.
            AppUtils.showPermissionDialog({
                mView?.showTopTips(true)
            }, mActivity!!, mPermiss!!, null, {
                readGallery()
                mView?.showTopTips(false)
            }, {
                val toast: String =
                    mContext?.getString(R.string.request_permission_error) ?: ""
                com.hjq.toast.e.n(toast)
                mActivity?.finish()
            })
        } else {
            readGallery()
        }
    }


    /**
     * Adds one title per map entry without clearing groupTitles first; readGallery clears the list
     * before a rebuild.
     */
    private fun createGroupTitle() {
        if (hashMap.size <= 0) {
            return
        }
        for (e in hashMap.entries) {
            val title = ImgGroupTitle()
            title.img = e.value?.homeImg
            title.title = e.value?.title
            title.size = e.value?.imgList?.size ?: 0
            // Inserting the combined group at index 0 keeps it first, whatever order the HashMap
            // iterates in.
            if (title.title == allImageStr) {
                groupTitles.add(0, title)
            } else {
                groupTitles.add(title)
            }
        }
    }

    /**
     * The first image seen in a bucket becomes its cover; the query sorts by DATE_ADDED DESC, so
     * that is the newest one. Items with a null dir go into mImgLists but into no bucket.
     */
    private fun createHashMap(item: ImageInfo?) {
        if (item != null && item.dir != null) {
            if (hashMap.get(item.dir) == null) {
                val imgGroupModel = ImgGroupModel()
                imgGroupModel.imgList.add(item)
                imgGroupModel.homeImg = item
                imgGroupModel.title = item.dir
                hashMap[item.dir] = imgGroupModel
            } else {
                val model = hashMap.get(item.dir)
                model?.imgList?.add(item)
            }
        }
    }


    /**
     * 回调数据
     */
    private fun createPicClickCallBack() {
        // Built once and reused on later initRecycleView calls.
        if (picClickCallBack != null) {
            return
        }
        picClickCallBack = object : ImageAdapter.ClickCallBack {
            override fun onClick(
                isSelect: Boolean,
                parentPosition: Int,
                position: Int,
                imageInfo: ImageInfo
            ) {
                // Deselecting while other images stay selected refreshes the whole time adapter,
                // so the selection numbers on the other tiles are redrawn.
                if (!isSelect && imgSelectModel.selectedImg.size > 0) {
                    BayesLogger.debug("bayes_log", "取消选中，且已选中数量大于0，则对其他编号进行刷新")
                    for (i in imgSelectModel.selectedImg) {
                        BayesLogger.debug("bayes_log", "需要刷新的父类：${i.parentPosition}")
                        mImageTimeAdapter?.let {
                            it.addNotifyViewId()
                            it.notifyDataSetChanged()
                        }
                    }
                } else {
                    BayesLogger.debug("bayes_log", "选中，且已选中数量大于0，则对其他编号进行刷新")
                }
                refreshBottomInfo()
            }

        }
    }


    /**
     * 二级列表弹出动画
     */
    private fun getAnimation() {
        // Offsets are fractions of the view's own height. While hidden it slides in from -1 to 0,
        // and while shown it slides out from 0 to -1; it reads isShowTitleGroup before showOrHide
        // flips it.
        var fromXDelta = 0f
        var toXDelta = 0f
        var fromYDelta = 0f
        var toYDelta = 0f
        if (!isShowTitleGroup) {
            fromYDelta = -1f
        } else {
            toYDelta = -1f
        }
        translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, fromXDelta,
            Animation.RELATIVE_TO_SELF, toXDelta,
            Animation.RELATIVE_TO_SELF, fromYDelta,
            Animation.RELATIVE_TO_SELF, toYDelta - 0
        )

        translateAnimation?.duration = 400 //设置动画时间
        translateAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {

            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }


    /**
     * 获取图片对象
     */
    private fun getImageInfo(cursor: Cursor): ImageInfo {

        // 获取对应图片属性的列的下标
        val item = ImageInfo()
        // Twelve slots match mImageProjection, in the same order: 0 is DATA, 2 is DATE_ADDED, 4 is
        // SIZE, 6 is MIME_TYPE and 11 is BUCKET_DISPLAY_NAME.
        val index = IntArray(12)

        checkError(index, cursor)
        if (index[0] >= 0) {
            // path and oriPath both start as the DATA column.
            item.path = cursor.getString(index[0])
            item.oriPath = cursor.getString(index[0])
        }

        if (index[1] >= 0) {
            item.name = cursor.getString(index[1])
        }
        if (index[2] >= 0) {
            // MediaStore DATE_ADDED is in seconds; reprocessingData converts it to milliseconds.
            item.addTime = cursor.getLong(index[2])
        }
        if (index[3] >= 0) {
            item.modifiedTime = cursor.getLong(index[3])
        }
        if (index[4] >= 0) {
            item.size = cursor.getLong(index[4])
        }
        if (index[5] >= 0) {
            item.title = cursor.getString(index[5])
        }
        if (index[6] >= 0) {
            item.type = cursor.getString(index[6])
        }
        if (index[7] >= 0) {
            item.width = cursor.getLong(index[7])
        }
        if (index[8] >= 0) {
            item.height = cursor.getLong(index[8])
        }
        if (index[9] >= 0) {
            item.orientation = cursor.getInt(index[9])
        }
        if (index[10] >= 0) {
            item.id = cursor.getLong(index[10])
        }
        if (index[11] >= 0) {
            item.dir = cursor.getString(index[11])
        }
        return item
    }


    /**
     * An empty selection does nothing. A user who is not VIP, has no usages left and has not set
     * isFreeCount gets the VIP dialog when more than one image is selected: clickID 0 goes on with
     * only the first image, so selecting 3 hands over 1. Other clickIDs either go on with all of
     * them when isNext is true, or set isFreeCount. A single selected image goes on directly,
     * whatever isNext is. VIP users, or users with usages left, go on only when isNext is true.
     */
    override fun checkVip(isNext: Boolean) {
        //数量为0不处理
        if (imgSelectModel.selectedImg.size == 0) {
            return
        }
        if (!UserSession.isVip2() && UserSession.loadCachedUser().usageCount <= 0 && !isFreeCount) {

            if (imgSelectModel.selectedImg.size > 1) {
                mActivity?.let {
                    VipDialog.showResultDialog(
                        "图片选择-超过最大选择数",
                        it,
                        mToolsType,
                        null
                    ) { clickID ->
                        if (clickID == 0) {
                            val newItemList: ArrayList<ImageInfo> = ArrayList()
                            newItemList.add(imgSelectModel.selectedImg[0])
                            gotoCompress(newItemList)
                        } else {
                            if (isNext) {
                                gotoCompress(imgSelectModel.selectedImg)
                            } else {
                                isFreeCount = true
                            }
                        }

                    }
                }
            } else {
                gotoCompress(imgSelectModel.selectedImg)
            }

        } else {
            if (isNext) {
                gotoCompress(imgSelectModel.selectedImg)
            }
        }
    }

    /**
     * Chooses the target by theme: exif opens ExifActivity, gif opens GifActivity, and anything
     * else opens ZipImageActivity, which also gets toolsType. Each gets the list as "selectImage".
     */
    private fun gotoCompress(newItemList: ArrayList<ImageInfo>) {

        if ("exif" == mToolsType?.theme) {
            mActivity.let {
                val currentPage: String = mCurrentPage
                val itemList: ArrayList<ImageInfo> = newItemList

                val intent = Intent(it, ExifActivity::class.java)
                intent.putExtra("sourcePage", currentPage)
                intent.putExtra("selectImage", itemList)
                it?.startActivity(intent)
            }
        } else if ("gif" == mToolsType?.theme) {
            mActivity.let {

                val currentPage: String = mCurrentPage
                val itemList: ArrayList<ImageInfo> = newItemList

                val intent = Intent(it, GifActivity::class.java)
                intent.putExtra("sourcePage", currentPage)
                intent.putExtra("selectImage", itemList)
                it?.startActivity(intent)

            }
        } else {
            ZipModel().imageList = newItemList
            mActivity.let {

                val currentPage: String = mCurrentPage
                val itemList: ArrayList<ImageInfo> = newItemList
                val toolsType: ToolsType? = mToolsType

                val intent = Intent(it, ZipImageActivity::class.java)
                intent.putExtra("sourcePage", currentPage)
                intent.putExtra("selectImage", itemList)
                intent.putExtra("toolsType", toolsType)
                it?.startActivity(intent)

            }
        }
        // Closes the picker after the next screen starts, so back does not return to it.
        mActivity?.finish()
    }

    /**
     * Opens the preview only when something is selected; no extras are passed.
     */
    override fun goToPreview() {
        if (imgSelectModel.selectedImg != null && imgSelectModel.selectedImg.size > 0) {
            val intent = Intent(mActivity, PreviewActivity::class.java)
            mActivity?.startActivity(intent)
        }
    }

    override fun initRecycleView() {
        val manager = LinearLayoutManager(mActivity)
        createPicClickCallBack()
        mImageTimeAdapter = ImageTimeAdapter(
            mToolsType?.picType,
            mMaxSize,
            imgSelectModel,
            picClickCallBack
        ) {
            // The adapter's extra callback runs checkVip(false) until isFreeCount is set.
            if (!isFreeCount) {
                checkVip(false)
            }
        }
        mView?.setRvPic(manager, mImageTimeAdapter!!)


        val titleManager = LinearLayoutManager(mActivity)
        // A folder tap looks up the bucket by title, collapses the folder list, and rebuilds the
        // day rows for that bucket.
        imageGroupAdapter = ImgGroupAdapter(groupTitles, mActivity) { i: Int ->
            if (groupTitles.size >= i) {
                currentGroup = hashMap.get(groupTitles[i].title)
            }
            showOrHide()
            if (currentGroup != null) {
                mView?.setTvTitle(currentGroup?.title)
                reprocessingData(currentGroup?.imgList)
            }

        }
        mView?.setRvTitle(titleManager, imageGroupAdapter!!)

    }

    override fun onClear() {
        imgSelectModel.selectedImg.clear()
    }

    override fun onInit(mToolsType: ToolsType?) {
        mPermiss = arrayOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Stored before checkPermission, because addItem reads its theme while filtering rows.
        this.mToolsType = mToolsType
        checkPermission()
        showSelectAd()
    }


    /**
     * Covers returning from system settings with permission now granted: it reloads and dismisses
     * the permission dialog.
     */
    override fun onResume() {
        if (mPermiss != null && mActivity != null && XXPermissions.isGranted(mActivity!!, mPermiss!!)) {
            readGallery()
            mView?.showTopTips(false)
            BayesLogger.debug("bayes_log_permission", "--hideDialog----")
            AppUtils.dialogListener?.dismiss()
        }
    }

    /**
     * Loader id 1 is reused by LoaderManager, so repeated calls from onResume or the permission
     * callback reattach to the same query instead of starting a new one. The query covers all
     * external images, newest first.
     */
    override fun readGallery() {
        try {
            if (mActivity == null || mContext == null) {
                return
            }
            val loaderManager = LoaderManager.getInstance(mActivity!!)
            loaderManager.initLoader(
                1,
                null,
                object : LoaderManager.LoaderCallbacks<Cursor> {
                    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
                        val cursorLoader = CursorLoader(
                            mContext!!,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            mImageProjection,
                            null,
                            null,
                            mImageProjection[2] + " DESC"
                        )
                        return cursorLoader
                    }

                    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
                        if (data == null) {
                            return
                        }
                        needRefresh = false

                        //有数据时才清空旧数据并刷新
                        if (data.moveToNext()) {
                            mImgLists.clear()
                            hashMap.clear()
                            groupTitles.clear()
                            needRefresh = true
                            addItem(data)
                        }
                        while (data.moveToNext()) {
                            addItem(data)
                        }
                        if (needRefresh) {
                            refreshData()
                        }
                        // Runs after every non-null cursor, even when nothing was rebuilt.
                        showCurrentGroup()
                    }

                    override fun onLoaderReset(loader: Loader<Cursor>) {

                    }

                })
        } catch (e: Throwable) {
            // Any failure is only logged; the screen keeps whatever it showed before.
            BayesLogger.error("bayes_log", e.message)
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        val imgGroup = ImgGroupModel()
        imgGroup.imgList = mImgLists
        // With no images, the combined group keeps its default cover and size.
        if (mImgLists.size > 0) {
            imgGroup.homeImg = mImgLists[0]
            imgGroup.size = mImgLists.size
        }
        imgGroup.title = allImageStr
        // Stored before createGroupTitle so that the combined group gets a title entry.
        hashMap.put(allImageStr, imgGroup)
        this.createGroupTitle()

        if (groupTitles.size > 0) {
            imageGroupAdapter?.notifyData(groupTitles)
        }

        setCurrentGroup()
    }


    /**
     * 重新处理数据
     */
    private fun reprocessingData(imgLists: ArrayList<ImageInfo>?) {
        // Keys are local dates formatted as yyyy/MM/dd. groupBy keeps first-seen order, so the day
        // rows follow the list's newest-first order, and two images added seconds apart on the
        // same day share one PhotoTimeBean.
        groupedByDate = imgLists?.groupBy {
            val time = it.addTime // addTime 为秒级时间戳
            val dateFormat = SimpleDateFormat("yyyy/MM/dd")
            dateFormat.format(time * 1000) // 转换为毫秒并格式化日期
        }

        mImageTileList = ArrayList()
        mImageTileList?.clear()
        groupedByDate?.entries?.forEach { (key, value) ->
            val p = PhotoTimeBean()
            p.key = key
            isParentCheck(value, p)
            p.listImageInfo = value
            mImageTileList?.add(p)
        }

        mImageTimeAdapter?.setNewData(mImageTileList)
    }

    /**
     * Ticks the day header only when the day has at most 30 images and every one of them is
     * selected: 5 of 5 selected ticks it, 31 of 31 does not. An empty list counts as all selected.
     * The flag is never set to false here, since each bean is new.
     */
    private fun isParentCheck(value: List<ImageInfo>, pTile: PhotoTimeBean) {
        if (value.size <= 30) {
            var select = 0
            value.forEach { p ->
                if (p.selected) select++
            }
            if (select == value.size) pTile.isParentCheck = true
        }
    }

    private fun setCurrentGroup() {
        //移除已选中但本地已不存在的图片
        if (imgSelectModel.selectedImg != null && imgSelectModel.selectedImg.size > 0) {
            val imageInfos = ArrayList<ImageInfo>()
            for (i in imgSelectModel.selectedImg) {
                val file = File(i.path)
                if (file.exists()) {
                    imageInfos.add(i)
                }
            }
            imgSelectModel.selectedImg = imageInfos
        }

        if (currentGroup != null) {
            if (currentGroup?.title != null) {
                // Rebinds to the rebuilt model with the same title. A title no longer in the map
                // gives null, which showCurrentGroup turns back into the combined group.
                currentGroup = hashMap.get(currentGroup?.title)
            }
        }
        refreshBottomInfo()
    }


    /**
     * 显示的数据
     */
    private fun showCurrentGroup() {
        if (currentGroup != null) {
            if (TextUtils.isEmpty(currentGroup?.title)) {
                reprocessingData(mImgLists)
            } else {
                reprocessingData(currentGroup?.imgList)
            }
        } else {
            // With no group chosen, the screen falls back to the combined group and all images.
            mView?.setTvTitle(allImageStr)
            currentGroup = hashMap.get(allImageStr)
            reprocessingData(mImgLists)
        }
        refreshBottomInfo()
    }

    /**
     * 会员清除广告位，非会员显示横幅
     */
    private fun showSelectAd() {
        // VIP users get the ad area cleared; others get the banner.
        if (UserSession.isVip2()) {
            mView?.clearView()
        } else {
            mView?.setBanner()
        }
    }

    /**
     * 刷新下方文字显示
     */
    fun refreshBottomInfo() {
        if (imgSelectModel.selectedImg == null) {
            return
        }
        // The next button is grey with nothing selected and uses the main color otherwise.
        val color = if (imgSelectModel.selectedImg.size == 0) R.color.un_select_text else R.color.main_color

        mView?.setTvNextColor(color)
        // Only multiple-pick mode shows the count, for example "(3/30)" after the next-step text.
        if ("multiple" == mToolsType?.picType) {
            val selectText = mActivity?.getString(R.string.next_step).toString() + "(" + imgSelectModel.selectedImg.size + "/" + mMaxSize + ")"
            mView?.setTvNext(StringBuilder(selectText))
        }
    }

    /**
     * The animation is built from the current state before the flag is flipped, so hiding slides
     * up and showing slides down.
     */
    override fun showOrHide() {
        if (isShowTitleGroup) {
            getAnimation()
            //隐藏
            mView?.setRvTitleAnimation(View.GONE, R.drawable.icon_arrow_expand, translateAnimation)
            isShowTitleGroup = false
        } else {
            getAnimation()
            //显示
            mView?.setRvTitleAnimation(View.VISIBLE, R.drawable.icon_arrow_back, translateAnimation)
            isShowTitleGroup = true
        }
    }

}
