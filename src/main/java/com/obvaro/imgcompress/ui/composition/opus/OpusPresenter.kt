/*
 * Presents the list of saved works. It lets the user select them, then save them to the gallery or
 * delete them. refreshList reloads the compositions into photos and inserts a banner for non-VIP
 * users. It then calls applySelection, which rebuilds the shared CptConfig.selectedImages from
 * selectMode. download and delete act only on that shared list, and delete refreshes afterwards,
 * so selectMode must stay meaningful across reloads. onPhotoChosen is the entry point: it creates
 * the adapter once, attaches it, and loads the list with the chosen path preselected.
 */
package com.obvaro.imgcompress.ui.composition.opus

import android.Manifest
import android.os.Build
import android.view.View
import com.solraren.component.BayesLogger as AppLogger
import com.solraren.component.activity.base.BasePresenter
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.selectImage.ImageInfo
import com.obvaro.imgcompress.selectImage.OpusBannerBean
import com.obvaro.imgcompress.selectImage.PhotoMultBeans
import com.obvaro.imgcompress.tool.AppUtils
import com.obvaro.imgcompress.tool.RewardDialogUtils
import com.obvaro.imgcompress.ui.composition.CompositionUtils
import com.obvaro.imgcompress.ui.composition.CptConfig
import com.obvaro.imgcompress.ui.composition.OpusActivity
import com.obvaro.imgcompress.ui.composition.OpusAdapter
import com.obvaro.imgcompress.ui.login.UserSession
import com.hjq.permissions.XXPermissions
import feedback.ResultTips
import app.stats.EventLogger
import java.io.File

class OpusPresenter : BasePresenter<OpusView>(), Deletable {
    /**
     * Holds ImageInfo items mixed with OpusBannerBean entries; only the ImageInfo items can be
     * selected.
     */
    var photos: ArrayList<PhotoMultBeans>? = null
    var adapter: OpusAdapter? = null
    var selectMode = "-2" //-1 是全选 -2 未选择 其他则为选择的某个

    fun applySelection() {
        if (photos == null) {
            return
        }
        // The shared selection is cleared and refilled each time, so afterwards it holds exactly
        // the images that selectMode matches.
        CptConfig.selectedImages.clear()
        AppLogger.debug("app_log", "是否全选：" + selectMode)
        photos?.forEach {
            if (it is ImageInfo) {
                val isSelected =
                    when (selectMode) {
                        "-1" -> true
                        "-2" -> false
                        else -> it.path == selectMode
                    }
                it.selected = isSelected
                if (isSelected) CptConfig.selectedImages.add(it)
            }
        }
        (mView as OpusActivity?)?.updateBottomBar()
    }

    fun download() {
        if (!hasSelectedPhotos()) {
            return
        }
        AppLogger.debug("app_log", "[download]: start ------")

        // Without an attached activity, nothing is saved and no permission is asked.
        val activity = this.activity ?: return
        val granted: () -> Unit = {
            AppLogger.debug("app_log", "[download]: granted ------")
            var errorTips: String? = null
            val callback: (String) -> Unit = {
                errorTips = it
                AppLogger.debug("app_log", it)
            }
            val uris = CptConfig.selectedImages.mapNotNull {
                it.name = File(it.path).name
                com.hjq.toast.e.g(activity, it, callback)
            }
            val result = if (uris.isEmpty()) {
                // The result counts as success if at least one image was saved. Otherwise it shows
                // the last recorded error, or the fallback text when none was recorded.
                if (errorTips.isNullOrEmpty()) "保存失败" else errorTips ?: ""
            } else {
                "保存成功"
            }
            com.hjq.toast.e.n(result)

            if (uris.isEmpty()) {
                // Only a total failure is reported, tagged with the cached user's cid.
                val action = result + " 页面：OpusActivity  user:" + UserSession.loadCachedUser().cid
                RewardDialogUtils.reportEvent(action, "tool_selected")
                EventLogger.reportPageEvent("首页", "我的作品", action, "tool_selected")
            }

            (mView as OpusActivity?)?.binding?.bottom?.container?.visibility = View.GONE
        }

        val denied: (Any?) -> Unit = {
            AppLogger.debug("app_log", "[download]: denied ------")
        }
        // On API 33 and above the read permission is READ_MEDIA_IMAGES, otherwise
        // READ_EXTERNAL_STORAGE. WRITE_EXTERNAL_STORAGE is requested in both cases.
        val perms = arrayOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // If any permission is missing, the dialog runs granted or denied later. Denial only logs,
        // and no save happens.
        if (!XXPermissions.isGranted(activity, perms)) {
            AppUtils.showPermissionDialog(
                null,
                activity,// 使用当前activity
                perms,
                activity.getString(R.string.open_photos_permission_lingle),
                granted,
                denied
            )
        } else {
            granted()
        }
    }

    fun hasSelectedPhotos(): Boolean {
        val selected = CptConfig.selectedImages
        AppLogger.debug("app_log", selected.size.toString())
        return selected.size > 0
    }

    fun onPhotoChosen(choosePhotoPath: String) {
        // The adapter is built only once, so later calls reuse the same selection listener.
        if (adapter == null) {
            adapter = OpusAdapter(
                preview = { CompositionUtils.openSingleImage(activity, it.path) },
                selectionListener = { selectType ->
                    when (selectType) {
                        // Type 0 only redraws the bottom bar. Type 1 switches to none-selected,
                        // and type 2 switches to all-selected without touching the bottom bar.
                        0 -> (mView as OpusActivity?)?.updateBottomBar()
                        1 -> {
                            selectMode = "-2"
                            (mView as OpusActivity?)?.updateRightText(selectMode)
                            (mView as OpusActivity?)?.updateBottomBar()
                        }

                        2 -> {
                            selectMode = "-1"
                            (mView as OpusActivity?)?.updateRightText(selectMode)
                        }
                    }
                }
            )
        }
        (mView as OpusActivity?)?.let {
            val binding = it.binding
            binding.includedList.recycler.also { rv ->
                rv.adapter = adapter!!
                // Only positions above 5 are scrolled to, 500 ms after the adapter is attached.
                if ((it.choosePhotoPosition ?: 0) > 5) {
                    rv.postDelayed({ rv.scrollToPosition(it.choosePhotoPosition ?: 0) }, 500)
                }
            }
        }
        selectMode = choosePhotoPath
        refreshList(choosePhotoPath)
    }

    fun refreshList(mode: String?) {
        // A null mode keeps the current selection mode.
        if (mode != null) {
            selectMode = mode
        }
        if (photos == null) {
            photos = ArrayList()
        }
        photos?.let {
            it.clear()
            it.addAll(CompositionUtils.getCompositions())

            // 非会员添加banner逻辑
            if (!UserSession.isVip2()) {
                // With 5 compositions the banner goes to index 3 and the list grows to 6. With 2
                // it is appended at index 2. With none, no banner is added, so the empty-list
                // image can show.
                if (it.size > 3) {
                    it.add(3, OpusBannerBean()) // 在第4个位置插入元素（索引为3）
                } else if (it.size != 0) {
                    it.add(OpusBannerBean()) // 长度为1~3时在末尾添加
                }
            }
        }
        // 应用全选状态
        applySelection()

        // The adapter gets the same list instance that was just rebuilt in place.
        adapter?.setNewData(photos)
        (mView as OpusActivity?)?.binding?.includedList?.image?.visibility =
            if (photos?.isEmpty() == true) View.VISIBLE else View.GONE
    }

    /**
     * 删除选中的图片文件并提示结果，然后刷新列表；异常时提示错误信息。
     */
    override fun delete() {
        if (!hasSelectedPhotos()) {
            return
        }
        AppLogger.debug("app_log", "[delete]: start ------")
        try {
            var hasSuccess = false
            var errorMsg: String? = null
            // Files that are missing record an error and are skipped. Each successful delete sets
            // hasSuccess, so a batch can report an error and a success together.
            for (item in CptConfig.selectedImages) {
                val file = File(item.path)
                if (!file.exists()) {
                    errorMsg = "file is not exists"
                    continue
                }
                if (file.delete()) {
                    hasSuccess = true
                } else {
                    errorMsg = "删除失败"
                }
            }
            // 提示删除结果
            ResultTips.show(errorMsg, hasSuccess)
            // The list reloads with the same mode. If the mode was the path of a deleted file,
            // nothing is selected afterwards.
            refreshList(selectMode)
        } catch (e: Exception) {
            // An exception skips the refresh and shows its message as a failure.
            AppLogger.error("app_log", "出错啦:" + e.message)
            ResultTips.show(e.message, false)
        }
    }
}
