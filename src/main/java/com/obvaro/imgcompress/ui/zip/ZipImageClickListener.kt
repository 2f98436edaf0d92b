/*
 * Handles clicks for ZipImageActivity, and action picks the handler: close, start compression,
 * switch the current item between quality and size mode, or step to the previous or next image.
 * Compression clears pendingItems and resultImages, copies the items of zipModel.itemList into
 * pendingItems, reports the event and calls startCompress. Navigation keeps currentIndex within
 * range, sets skipNextTextChange, scrolls rvPhotos and calls updateImageInfo.
 */
package com.obvaro.imgcompress.ui.zip

import android.view.View
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.tool.RewardDialogUtils
import app.stats.EventLogger

class ZipImageClickListener(
    private val activity: ZipImageActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            0 -> {
                activity.finish()
            }

            1 -> {
                activity.pendingItems.clear()
                activity.resultImages.clear()

                val itemList = activity.zipModel.itemList
                // With an empty list, nothing is reported or started.
                if (itemList.size > 0) {
                    // The mode in the theme comes only from the first item, so a batch with mixed
                    // modes is labelled by item 0.
                    val theme = "${if (itemList.size == 1) "单张" else "批量"}-image-${if (itemList[0].itemModel) "质量压缩" else "期望大小"}"
                    RewardDialogUtils.reportEvent(theme, "function_click")
                    EventLogger.reportPageEvent("选择图片页面", "图片压缩页面", theme, "event_fun")
                    // Both branches end in startCompress. A single item is added alone, and larger
                    // lists are added together.
                    if (itemList.size == 1) {
                        activity.pendingItems.add(itemList[0])
                        activity.startCompress()
                    } else {
                        activity.pendingItems.addAll(itemList)
                        activity.startCompress()
                    }
                } else {
                    com.hjq.toast.e.n(activity.getString(R.string.select_image))
                }
            }

            2 -> {
                val item = activity.zipModel.itemList[activity.currentIndex]
                // updateItemUi runs only when the mode actually changes, so clicking the mode
                // already selected does nothing.
                if (!item.itemModel) {
                    item.itemModel = true
                    activity.updateItemUi(item)
                }
            }

            3 -> {
                val item = activity.zipModel.itemList[activity.currentIndex]
                if (item.itemModel) {
                    item.itemModel = false
                    activity.updateItemUi(item)
                }
            }

            4 -> {
                // Stepping back stops at index 0, and stepping forward stops at the last index of
                // imageList.
                if (activity.currentIndex > 0) {
                    activity.currentIndex--
                    activity.skipNextTextChange = true
                    activity.binding.rvPhotos.scrollToPosition(activity.currentIndex)
                    activity.updateImageInfo()
                }
            }

            else -> {
                if (activity.currentIndex < activity.zipModel.imageList.size - 1) {
                    activity.currentIndex++
                    activity.skipNextTextChange = true
                    activity.binding.rvPhotos.scrollToPosition(activity.currentIndex)
                    activity.updateImageInfo()
                }
            }
        }

    }
}
