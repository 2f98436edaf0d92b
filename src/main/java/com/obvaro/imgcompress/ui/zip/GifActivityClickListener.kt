/*
 * Handles clicks for GifActivity, and action picks the handler: 0 starts compression, 1 finishes
 * the activity, and 2 or any other value switches between the rate and size tabs and sets the
 * matching hint. Action 0 reports analytics events, copies selectedImages into cachedItems, resets
 * the iteration fields and resultInfos, and shows a loading dialog. In preview mode it sets
 * quality from rateProgress and starts GifQualityTask. Otherwise it checks the typed target size
 * against the first image's file size, derives a starting quality from their ratio and starts
 * CompressThread. Each of the three rejection branches on the size path dismisses the dialog.
 */
package com.obvaro.imgcompress.ui.zip

import android.text.TextUtils
import android.view.View
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.tool.NormalUtils
import com.obvaro.imgcompress.tool.RewardDialogUtils
import com.obvaro.imgcompress.ui.kt.LoadingDialog
import app.stats.EventLogger

class GifActivityClickListener(
    private val activity: GifActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            0 -> {
                // The event name joins single or batch (单张/批量) with gif and the mode: quality
                // compression (质量压缩) in preview mode and expected size (期望大小) otherwise.
                RewardDialogUtils.reportEvent(
                    "${if (activity.selectedImages?.size == 1) "单张" else "批量"}-gif-${if (activity.isPreviewChecked) "质量压缩" else "期望大小"}",
                    "function_click"
                )
                val type = "gif"
                // The label starts with GIF压缩 for a single image, because type is fixed to gif,
                // and with 批量压缩 otherwise. A null selection counts as 0 images, so it is labelled
                // as batch.
                EventLogger.reportPageEvent(
                    activity.sourcePage,
                    "GifActivity",
                    "${if ((activity.selectedImages?.size ?: 0) == 1) (if (type == "gif") "GIF压缩" else "单张压缩") else "批量压缩"}-${if (activity.selectedImages?.size == 1) "单张" else "批量"}-gif-${if (activity.isPreviewChecked) "质量压缩" else "期望大小"}",
                    "event_fun"
                )
                activity.cachedItems.clear()
                activity.selectedImages?.let { activity.cachedItems.addAll(it) }
                // 弹个loading框
                activity.loadingDialog = LoadingDialog(activity, "玩命压缩中...", false)
                activity.iterations = 1.0
                activity.stepSize = 0.5
                activity.sampleRate = 0.51
                activity.resultInfos.clear()
                activity.loadingDialog?.show()

                if (activity.isPreviewChecked) {
                    activity.stopped = true
                    // Rate progress is stored in tenths, so progress 6 gives quality 60.
                    activity.quality = activity.rateProgress * 10
                    GifQualityTask(activity).start()
                } else {
                    activity.stopped = false
                    if (activity.binding.layoutBottom.sizeInput.text != null) {
                        if (!TextUtils.isEmpty(activity.binding.layoutBottom.sizeInput.editableText.toString())) {
                            val inputText = activity.binding.layoutBottom.sizeInput.editableText.toString()
                            // The input is read as kilobytes and converted to bytes, so 200
                            // becomes 204800. Characters at or below space are trimmed first.
                            activity.targetSize = (inputText.trim { it <= ' ' }.toInt()) * 1024

                            // The target must lie between zero and the first image's file size. A
                            // larger target is rejected and the dialog is dismissed.
                            if (activity.targetSize < 0 || activity.targetSize > NormalUtils.getFileSize(
                                    activity.firstImage?.path
                                )
                            ) {
                                activity.loadingDialog?.dismiss()
                                com.hjq.toast.e.n(activity.getString(R.string.input_too_large))
                            } else {
                                val fileSize = NormalUtils.getFileSize(activity.firstImage?.path).toDouble()
                                val target = activity.targetSize.toDouble()
                                var quality = 10
                                // Quality stays 10 when either value is zero or the ratio is at
                                // least 0.7. Smaller ratios pick higher values: a 100 KB target
                                // for a 400 KB file gives ratio 0.25 and quality 50.
                                if (fileSize != 0.0 && target != 0.0) {
                                    val compressionRatio = target / fileSize
                                    BayesLogger.log(4, "TAG", "GifUtil: 压缩比例为：${compressionRatio}")
                                    if (compressionRatio < 0.7) {
                                        quality = when {
                                            compressionRatio >= 0.5 -> 30
                                            compressionRatio >= 0.2 -> 50
                                            else -> 60
                                        }
                                    }
                                }
                                activity.quality = quality
                                CompressThread(activity).start()
                            }
                        } else {
                            com.hjq.toast.e.n("请输入期望大小")
                            activity.loadingDialog?.dismiss()
                        }
                    } else {
                        activity.loadingDialog?.dismiss()
                    }
                }
            }

            1 -> {
                activity.finish()
            }

            2 -> {
                // Action 2 passes the rate tab first and the size tab second, and the other branch
                // swaps the order.
                activity.switchTab(
                    activity.binding.layoutBottom.tvTabRate,
                    activity.binding.layoutBottom.tvTabSize
                )
                activity.binding.layoutBottom.hintText.text = activity.getString(R.string.gif_hint_2)
            }

            else -> {
                activity.switchTab(
                    activity.binding.layoutBottom.tvTabSize,
                    activity.binding.layoutBottom.tvTabRate
                )
                activity.binding.layoutBottom.hintText.text = activity.getString(R.string.gif_hint_1)
            }
        }
    }
}
