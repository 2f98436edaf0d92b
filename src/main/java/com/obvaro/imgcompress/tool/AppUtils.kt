/*
 * Mostly stateless helpers for bitmap conversion, byte slicing, file-name prefixes, popup
 * decisions and permission dialogs. Three of them form a small expiry scheme. buildUniqueTag
 * writes a 13-digit zero-padded millisecond time, a dash, a number and a space. hasTimestampHeader
 * recognises that layout in raw bytes, and isExpired parses it back with subByteArray. The popup
 * methods only read their counters from KvStore and never write them. The one piece of shared
 * state, dialogListener, is set by PermissionResultHandler when it shows its settings dialog.
 */
package com.obvaro.imgcompress.tool

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import callback.Callback2
import callback.Callback3
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.config.ToolsType
import com.obvaro.imgcompress.ui.login.UserSession
import dialog.StringResolver
import app.storage.KvStore
import com.obvaro.imgcompress.ui.kt.MyAlertDialog as CommonDialog
import java.text.SimpleDateFormat
import kotlin.math.min

object AppUtils {
    /**
     * Set by PermissionResultHandler.toAppSettings to the settings dialog it shows; it stays null
     * until that has run.
     */
    var dialogListener: CommonDialog? = null

    /**
     * Returns null for a null drawable; otherwise it renders the drawable once into a new bitmap
     * of its intrinsic size.
     */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        return if (drawable == null) null
        else {
            //取 drawable 的长宽
            val w = drawable.intrinsicWidth.coerceAtLeast(1)
            val h = drawable.intrinsicHeight.coerceAtLeast(1)
            //取 drawable 的颜色格式
            val config =
                if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
            //建立对应 bitmap
            val bitmap = Bitmap.createBitmap(w, h, config)
            //建立对应 bitmap 的画布
            val canvas =
                Canvas(bitmap)
            // The bounds must match the bitmap; otherwise draw uses whatever bounds the drawable
            // already had and may paint only part of the canvas.
            drawable.setBounds(
                0,
                0,
                w,
                h
            )
            //把 drawable 内容画到画布中
            drawable.draw(canvas)
            bitmap
        }
    }

    /**
     * Returns bytes b until e, with e exclusive, and throws when b > e. The copy is clipped at the
     * end of the source, so for a 5-byte array with b=3 and e=6 the result has 3 bytes and the
     * last one stays zero.
     */
    @JvmStatic
    fun subByteArray(bArray: ByteArray, b: Int, e: Int): ByteArray {
        val len = e - b
        require(len >= 0) { "$b > $e" }
        val array = ByteArray(len)
        System.arraycopy(bArray, b, array, 0, min(bArray.size - b, len))
        return array
    }


    /**
     * Pads the millisecond clock to 13 digits, then appends "-ran" and a trailing space. For
     * example, time 5 and ran 7 give "0000000000005-7 ". hasTimestampHeader and isExpired rely on
     * this layout.
     */
    @JvmStatic
    fun buildUniqueTag(ran: Int): String {
        var time = "" + System.currentTimeMillis()
        while (time.length < 13) {
            time = "0$time"
        }
        time = "$time-$ran"
        return "$time "
    }

    fun buildFileNamePrefix(toolsType: ToolsType?): String {
        // A null type gives an empty prefix. Otherwise the result is the date as yyyy_MM_dd,
        // followed by theme and picType, all joined by underscores.
        if (toolsType == null) return ""
        val stringBuffer = StringBuffer()
        val date: String? = SimpleDateFormat("yyyy_MM_dd").format(System.currentTimeMillis())
        stringBuffer.append(date ?: "")
            .append("_")
            .append(toolsType.theme)
            .append("_")
            .append(toolsType.picType)
        return stringBuffer.toString()
    }

    /**
     * Needs more than 15 bytes, a dash at index 13 and a first space after index 14. That means 13
     * time digits, a dash and at least one character before the space; "0000000000005-7 " passes
     * with its space at index 15.
     */
    @JvmStatic
    fun hasTimestampHeader(bytes: ByteArray?): Boolean {
        if (bytes == null || bytes.size <= 15) {
            return false
        }
        if (bytes[13].toInt() != '-'.code) {
            return false
        }
        var m = -1
        for (i in bytes.indices) {
            if (bytes[i].toInt() == ' '.code) {
                m = i
                break
            }
        }

        return m > 14
    }

    fun shouldShowEvaluate(): Boolean {
        val showFirstTag = "evaluate_current"
        // The stored value is read as "date_count" with the date in yyyy-MM-dd. Anything that
        // doesn't split into exactly two parts, including the empty default, means the dialog is
        // shown.
        val info = KvStore.mmkv?.decodeString(showFirstTag, "") ?: ""
        val split: List<String>? = info.split("_")
        var flag = true
        if (split == null || split.size != 2) {
            BayesLogger.debug("bayes_log", "没有展示评价的弹窗数据，默认首次，展示")
        } else {
            // 如果当天展示过2次就不展示了
            val currentDary = split[0]
            val todayDate: String? =
                SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
            // Only a record from today can block the dialog, and only once its count is 2 or more;
            // a record from another day lets it show again.
            if (currentDary == (todayDate ?: "")) {
                BayesLogger.debug("bayes_log", "如果当天展示过2次就不展示了")
                val showTimes = split[1].toInt()
                if (showTimes >= 2) {
                    flag = false
                }
            }
        }
        return flag
    }

    /**
     * Splits the header into the 13 time digits and the digits between the dash and the first
     * space. Bytes without the header are never reported as expired.
     */
    @JvmStatic
    fun isExpired(bytes: ByteArray): Boolean {
        val strings: Array<String>? = if (hasTimestampHeader(bytes)) {
            val timestampForDuration: ByteArray = subByteArray(bytes, 0, 13)
            val timeStampStr = timestampForDuration.let { String(it) }
            var m = -1
            for (i in bytes.indices) {
                if (bytes[i].toInt() == ' '.code) {
                    m = i
                    break
                }
            }
            val hourForDuration: ByteArray = subByteArray(bytes, 13 + 1, m)
            val hourStr = hourForDuration.let { String(it) }
            arrayOf(timeStampStr, hourStr)
        } else {
            null
        }
        if (strings == null || strings.size != 2) {
            return false
        }

        var timeStampStr = strings[0]
        // Leading zeros are stripped before toLong, so "0000000000005" parses as 5.
        while (timeStampStr.startsWith("0")) {
            timeStampStr = timeStampStr.substring(1, timeStampStr.length)
        }
        val timestamp = timeStampStr.toLong()
        val hour = strings[1].toLong()

        val currentTime = System.currentTimeMillis()
        // The limit is the header time plus the second field times 1000. With time 5 and field 7,
        // the bytes count as expired once the clock passes 7005.
        val timeLong = timestamp + hour * 1000

        return currentTime > timeLong
    }


    fun getVipPopupType(): Int {
        // VIP users get -1 before any counter is read; everyone else uses the stored same-day open
        // count, which defaults to 1.
        val len =
            if (UserSession.isVip2()) {
                BayesLogger.debug("bayes_log", "vip不弹弹窗")
                return -1
            } else {
                KvStore.mmkv?.decodeLong("app_same_day_open_count", 1L) ?: 1L
            }
        // 根据安装时间
        val firstDownloadTime = KvStore.mmkv?.decodeLong("first_download_time", -1L) ?: -1L
        // A missing install time (-1) counts as the install day; otherwise both times are compared
        // as yyyy-MM-dd strings.
        val sameDay = if (firstDownloadTime == -1L) true else {
            val s1 = SimpleDateFormat("yyyy-MM-dd").format(firstDownloadTime)
            val s2: String? = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
            s1 == (s2 ?: "")
        }
        // On the install day only counts 3 and 4 return 2, and everything else returns -1. On
        // later days, 1 or 3 return 1, 2 or 4 return 2, and any other count, such as 5, returns 3.
        if (sameDay) {
            // 安装当天只弹限时特惠弹窗
            if (len == 3L || len == 4L) {
                BayesLogger.debug("bayes_log", "限时特惠弹窗")
                return 2
            } else {
                return -1
            }
        } else if (len == 1L || len == 3L) {
            BayesLogger.debug("bayes_log", "全屏 home vip")
            return 1
        } else if (len == 2L || len == 4L) {
            BayesLogger.debug("bayes_log", "限时特惠弹窗")
            return 2
        }
        return 3

    }


    /**
     * Falls back to the permission_common text only when message is null. Every argument is passed
     * on to ShowPermissionDialogListener.
     */
    fun showPermissionDialog(
        isGranted: Callback2?,
        activity: FragmentActivity,
        permiss: Array<String>,
        message: String?,
        onGranted: Callback2?,
        onDenied: Callback3,
    ) {
        StringResolver.showDialog(activity, null,
            null, null,
            message ?: activity.getString(R.string.permission_common),
            false, true,
            ShowPermissionDialogListener(isGranted, activity, permiss,message,onGranted, onDenied)
        )

    }

}
