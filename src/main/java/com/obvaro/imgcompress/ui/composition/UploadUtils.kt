/*
 * Checks a batch of images before upload and starts the token check that leads to transmission.
 * startTransmission rejects an empty list or a total size over the limit, reporting false through
 * the callback. Otherwise it builds a TransmissionTask and hands it to the success handler of the
 * token-check request.
 */
package com.obvaro.imgcompress.ui.composition

import com.solraren.component.BayesLogger as AppLogger
import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.selectImage.ImageInfo
import com.obvaro.imgcompress.tool.RewardDialogUtils
import app.stats.EventLogger
import java.io.File

object UploadUtils {
    /**
     * 上报上传结果事件。
     */
    fun trackUploadEvent(eventName: String, fromPage: String?, currentPage: String) {
        // A null fromPage is reported as an empty string, and the event also goes to
        // RewardDialogUtils.
        EventLogger.reportPageEvent(fromPage ?: "", currentPage, eventName, "event_upload")
        RewardDialogUtils.reportEvent(eventName, "event")
    }

    /**
     * 上传入口：检查文件总大小（上限 30M），校验 token 通过后开始传输。
     */
    @JvmStatic
    fun startTransmission(token: String, list: ArrayList<ImageInfo>, callback: (Boolean) -> Unit) {
        AppLogger.debug("app_log", "[startTransmission]: start---------- ")
        // An empty list reports false at once without any network call.
        if (list.size == 0) {
            AppLogger.debug("app_log", "[startTransmission]: list size is zero, return")
            callback.invoke(false)
            return
        }

        var filesSize = 0L
        try {
            for (temp in list) {
                // A missing file adds 0 to the total. If a length read throws, the total keeps
                // only the files counted up to that point.
                filesSize += File(temp.path).length()
            }
        } catch (e: Exception) {
        }

        // The limit is 30,000,000 bytes. For example, three 12,000,000-byte files total
        // 36,000,000, so the upload is refused and the callback gets false.
        if (filesSize > 30 * 1000 * 1000) {
            AppLogger.debug("app_log", "[startTransmission]: files size exceed limit, return")
            com.hjq.toast.e.n("传输文件最大限制为30M")
            callback.invoke(false)
            return
        }

        val recodeTag = "my_opus_activity"
        val handleTag = "my_opus_activity"
        val transmissionCallback = TransmissionTask(recodeTag, handleTag, token, list, callback)
        AppLogger.debug("app_log", "[startTransmission]: check token ...")
        // The request is queued asynchronously. The success handler receives the prepared task and
        // the caller's callback, while the error handler receives only the callback.
        RetrofitFactory.createRetrofit().create(UploadApi::class.java).checkUpload(token).enqueue(
            NetApi.buildCallback(
                TokenValidCallback(transmissionCallback, recodeTag, handleTag, callback),
                TokenCheckErrorCallback(recodeTag, handleTag, callback)
            )
        )
    }
}
