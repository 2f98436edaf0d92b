/*
 * Uploads a list of image files together with a token in one multipart request and reports the
 * outcome as a Boolean through result. Each file becomes a part named files, and the token travels
 * as a plain-text body. An empty part list ends the run with false before any network call.
 * Otherwise the request is queued, and its success or failure callback records an event and calls
 * result.
 */
package com.obvaro.imgcompress.ui.composition

import com.solraren.component.BayesLogger as LogUtils
import com.obvaro.imgcompress.net.NetApi
import com.obvaro.imgcompress.selectImage.ImageInfo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class TransmissionTask(
    private val sourcePage: String,
    private val currentPage: String,
    private val token: String,
    private val images: ArrayList<ImageInfo>,
    private val result: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        LogUtils.debug("app_log", "[startTransmission]: upload ...")
        val multipartList = ArrayList<MultipartBody.Part>()
        // 为现有的token创建RequestBody对象
        val tokenBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), token)
        // Any exception stops the loop, but parts added before it stay in the list and are still
        // sent.
        try {
            for (imgInfo in images) {
                val file = File(imgInfo.path)
                multipartList.add(MultipartBody.Part.createFormData(
                    "files",
                    file.name,
                    RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                ))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.debug("app_log", "[startTransmission]: catch exception while transform data to filePart")
        }
        // Zero parts happens when images is empty or the first file fails; result gets false and
        // no request is made.
        if (multipartList.size == 0) {
            LogUtils.debug("app_log", "[startTransmission]: multipartList size is zero")
            UploadUtils.trackUploadEvent("跨端传输失败-转换文件出错", sourcePage, currentPage)
            com.hjq.toast.e.n("出错啦")
            result.invoke(false)
        } else {
            // A fresh Retrofit and OkHttp client are built for every upload.
            val mUploadApi =
                RetrofitFactory.createRetrofit().create(UploadApi::class.java)
            mUploadApi.uploadFiles(tokenBody, multipartList).enqueue(
                NetApi.buildCallback(
                    {
                        LogUtils.debug("app_log", "[startTransmission]: finally success")
                        UploadUtils.trackUploadEvent("跨端传输成功", sourcePage, currentPage)
                        result.invoke(true)
                        com.hjq.toast.e.n("图片上传至电脑成功")
                    },
                    {
                        LogUtils.debug("app_log", "[startTransmission]: failed")
                        UploadUtils.trackUploadEvent("跨端传输失败-上传文件失败", sourcePage, currentPage)
                        result.invoke(false)
                    }
                )
            )
        }
    }
}
