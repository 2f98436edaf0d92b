/*
 * Groups several unrelated helpers: password-based AES encryption and decryption with hex output,
 * hex and byte conversions, copying an image into the gallery, reflection-driven
 * behaviour-statistics reporting, and showing a toast. Encryption b and decryption h both take the
 * key spec from c and the IV from j, so text from b decrypts in h only with the same key.
 * Reporting methods d and l do nothing unless k is true; they first call method i to push the
 * server enable flag through the reflected Method j, so the Class and Method fields f, g, h, i and
 * j must be set beforehand. Toast method n reads the shared strategy, style, interceptor and
 * Application fields.
 */
package com.hjq.toast

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import callback.FailCallback
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.selectImage.ImageInfo
import com.obvaro.imgcompress.tool.ImageSaver
import com.tencent.connect.auth.QQToken
import report.ReportManager
import resource.StringResolver
import com.solraren.component.BayesLogger as SdkLog
import serverconfig.ServerConfig
import toastapi.ToastStrategyApi
import toastapi.ToastStyleApi
import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object e {

    /**
     * Needed by n only while e_3 is still null, to read the debuggable flag; if it is unset at
     * that point, n throws.
     */
    var a: Application? = null

    /** 吐司显示策略  */
    var b: ToastStrategyApi? = null

    /** 默认吐司样式  */
    var c_3: ToastStyleApi? = null

    /** Toast 拦截器  */
    var d_3: ToastLogInterceptor? = null

    /** Toast 调试模式  */
    var e_3: Boolean? = null

    /** 行为统计类  */
    var f: Class<*>? = null

    /** 行为统计上报方法所属类  */
    var g: Class<*>? = null

    /** 行为统计上报方法  */
    var h: Method? = null

    /** 自定义上报事件方法  */
    var i: Method? = null

    /** 行为统计控制方法  */
    var j: Method? = null

    /** 是否启用行为统计上报  */
    var k = false

    /**
     * 按固定间隔从字符串中取字符拼接
     */
    fun a(): String {
        var compute = ""
        // Indices 0, 4, …, 56 pick 15 characters, so the source literal must stay at least 57
        // characters long.
        for (i in 0..57 step 4) {
            compute += "idnjfhncnsfuobcnt847y929o449u474w7j3h22aoddc98euk#%&&)*&^%#"[i]
        }
        return compute
    }

    /**
     * 加密
     */
    fun b(key: String?, message: String?): String? {
        // Output is the 16 random salt bytes followed by the ciphertext, written as upper-case
        // hex; any exception, including a null key or message, returns null.
        try {
            // c treats key as the password and draws a fresh random salt, so encrypting the same
            // text twice gives different output.
            val keySpec = c(
                key!!
            )
            val clearBytes = message!!.toByteArray()
            // The IV comes from j and is the same for every call; if j returns null, the cipher
            // setup throws and the method returns null.
            val iv = j()
            val tmp = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(keySpec)
            val secretKey = SecretKeySpec(tmp.encoded, "AES")
            val cipher =
                Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))
            val saltBytes = keySpec.salt
            // With PKCS5 padding, the ciphertext is the clear length rounded up to the next
            // multiple of 16, so 5 clear bytes give 16 and 16 give 32, plus 16 salt bytes.
            val buffer = ByteBuffer.allocate(saltBytes.size + cipher.getOutputSize(clearBytes.size))
            buffer.put(saltBytes)
            // The buffer position is already past the salt, so the ciphertext is written directly
            // after it.
            cipher.doFinal(ByteBuffer.wrap(clearBytes), buffer)
            val encrypedBytes = buffer.array()
            // 转为大写十六进制字符串
            val hex: String
            if (encrypedBytes == null) {
                hex = ""
            } else {
                val hexBuffer = StringBuffer(encrypedBytes.size * 2)
                for (b in encrypedBytes) {
                    // High nibble, then low nibble; masking with 0xf drops sign extension, so the
                    // byte 0xA7 gives "A7".
                    hexBuffer.append("0123456789ABCDEF"[(b.toInt() shr 4) and 0xf])
                    hexBuffer.append("0123456789ABCDEF"[b.toInt() and 0xf])
                }
                hex = hexBuffer.toString()
            }
            return hex
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 使用随机盐值创建 PBEKeySpec
     */
    fun c(salt: String): PBEKeySpec {
        // The class name is the result of d.a on a constant; newInstance needs a public
        // no-argument constructor.
        val randomClass = Class.forName(String(com.bumptech.glide.d.a("amF2YS5zZWN1cml0eS5TZWN1cmVSYW5kb20=")))
        val sr = randomClass.newInstance()
        val saltBytes = ByteArray(16)
        // The reflected nextBytes(byte[]) fills the 16 salt bytes.
        val nextBytes: Method = randomClass.getMethod("nextBytes", saltBytes.javaClass)
        nextBytes.isAccessible = true
        nextBytes.invoke(sr, saltBytes)
        // The parameter named salt is used as the password, and the random bytes become the salt;
        // 10 iterations and 128 bits must match h.
        val keySpec: PBEKeySpec = PBEKeySpec(
            salt.toCharArray(),
            saltBytes, 10, 128
        )
        return keySpec
    }

    /**
     * 给QQ发送行为事件统计
     */
    fun d(
        context: Context,
        token: QQToken,
        vararg params: String?
    ) {
        // Reports nothing when statistics are disabled.
        if (!k) {
            return
        }
        i(context, token)
        try {
            // Reflected Method i is invoked on receiver g; the vararg array is passed as one
            // argument after context and "requireApi". Failures, including an unset Method, are
            // only logged.
            i!!.invoke(g, context, "requireApi", params)
        } catch (e: Exception) {
            SdkLog.error("OpenConfig", "trackCustomEvent exception: $e")
        }
    }

    /**
     * 判断是否为基本类型、包装类型或 String
     */
    fun e(type: Class<*>): Boolean {
        // True for primitives, String, the boxed wrappers and Void; for example, Integer gives
        // true and an int array gives false.
        if (type.isPrimitive) {
            return true
        }
        if (type == String::class.java) {
            return true
        }
        if (type == Int::class.javaObjectType) {
            return true
        }
        if (type == Long::class.javaObjectType) {
            return true
        }
        if (type == Double::class.javaObjectType) {
            return true
        }
        if (type == Float::class.javaObjectType) {
            return true
        }
        if (type == Boolean::class.javaObjectType) {
            return true
        }
        if (type == Short::class.javaObjectType) {
            return true
        }
        if (type == Char::class.javaObjectType) {
            return true
        }
        if (type == Byte::class.javaObjectType) {
            return true
        }
        if (type == Void::class.java) {
            return true
        }
        return false
    }

    /**
     *
     * int转byte数组
     * @param res int整数
     * @return byte[] 字节数组
     */
    fun f(res: Int): ByteArray {
        val targets = ByteArray(4)
        // % binds tighter than shr, so the shifts are 8, 16 and 24, and toByte keeps the low 8
        // bits; the result is big-endian, so 0x01020304 gives 01 02 03 04.
        targets[3] = (res % 256).toByte()
        targets[2] = (res shr 8 % 256).toByte()
        targets[1] = (res shr 16 % 256).toByte()
        targets[0] = (res shr 24 % 256).toByte()
        return targets
    }

    /**
     * 复制图片到相册
     */
    fun g(context: Context?, image: ImageInfo?, failed: FailCallback): Uri? {
        var uri: Uri? = null
        try {
            // Each failure path reports one reason through the callback: reason 1 for no context,
            // 3 when the insert gives no Uri, and 4 for any throw while no Uri exists yet.
            if (context == null) {
                failed.invoke(StringResolver.resolve(R.string.save_failed_reason_1))
                return null
            }
            // A null image throws here and ends in the reason-4 path.
            val file = File(image!!.path)
            BayesLogger.debug("bayes_log", "start copyToAlbum")
            val name = file.name
            uri = ImageSaver.insertImageFile(context, file, name)
            if (uri == null) {
                failed.invoke(StringResolver.resolve(R.string.save_failed_reason_3))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            if (uri == null) {
                failed.invoke(StringResolver.resolve(R.string.save_failed_reason_4))
            }
        }
        return uri
    }

    /**
     * 解密
     */
    fun h(key: String?, message: String?): String? {
        try {
            var decrypted: ByteArray? = null
            val keySpec = c(
                key!!
            )
            // Two hex characters make one byte; an odd trailing character is ignored, and a
            // non-hex pair throws, so the method returns null.
            val encryped = ByteArray(message!!.length / 2)
            for (i in encryped.indices) {
                encryped[i] = message.substring(i * 2, i * 2 + 2).toInt(16).toByte()
            }
            // The random salt that c draws is discarded; only the password from keySpec is reused
            // below.
            val iv = j()
            // At least one byte must follow the 16 salt bytes; shorter input leaves decrypted null
            // and ends in null.
            if (encryped.size > 16) {
                // 提取盐值和密文
                val saltBytes = Arrays.copyOf(encryped, 16)
                val encrypedData = Arrays.copyOfRange(
                    encryped, 16,
                    encryped.size
                )
                // 创建带盐值的 PBEKeySpec 对象
                val pbeKeySpec = PBEKeySpec(
                    keySpec.password,
                    saltBytes,
                    10,
                    128
                )
                val tmp = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(pbeKeySpec)
                val secretKey = SecretKeySpec(tmp.encoded, "AES")
                val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
                decrypted = cipher.doFinal(encrypedData)
            }
            if (decrypted == null) {
                throw Exception()
            }
            val str = String(decrypted)
            // Rejects bytes 0 to 31 and 127; since Byte is signed, bytes of non-ASCII characters
            // are negative and are accepted.
            for (b in str.toByteArray()) {
                if (b in 0x00..0x1F || b >= 0x7F) {
                    return null
                }
            }
            return str
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * 检测行为统计事件状态
     */
    fun i(
        context: Context,
        token: QQToken
    ) {
        try {
            // 检测服务器控制状态
            if (ServerConfig.getInstance(
                    context, token.a
                ).getBoolean("Common_ta_enable")
            ) {
                j!!.invoke(f, true)
            } else {
                j!!.invoke(f, false)
            }
        } catch (e: Exception) {
            SdkLog.error("OpenConfig", "checkStatStatus exception: $e")
        }
    }

    /**
     * 获取 IV
     */
    fun j(): ByteArray? {
        return try {
            val encryptedBytes = "AsAgAtA5A6AdAgABABACADAfAsAdAfAsAgAaAgA3A5A6=8=0"
            val result = StringBuilder()
            var i = 0
            // Takes the characters at even indices 0 to 46, which is 24 characters, and passes
            // them to d.a; a failure returns null, which makes b and h return null.
            while (i < 48) {
                val bt = encryptedBytes[i]
                result.append(bt)
                i += 2
            }
            com.bumptech.glide.d.a(result.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 字节数组转小写十六进制字符串
     */
    fun k(key: ByteArray?): String {
        // Produces lower-case hex with zero padding, so 0x0A gives "0a" and -1 gives "ff"; null or
        // empty input gives "".
        if (key == null || key.isEmpty()) {
            return ""
        }
        val buffer = StringBuilder()
        for (i in key.indices) {
            val k = Integer.toHexString(key[i].toInt() and 0xFF)
            if (k.length == 1) {
                buffer.append('0')
            }
            buffer.append(k)
        }
        return buffer.toString()
    }

    /**
     * 向QQ上报事件
     *
     * @param context 上下文
     * @param token qq授权终端
     */
    fun l(
        context: Context,
        token: QQToken
    ) {
        // This report runs whenever token.c_3 is non-empty, even when k is false.
        if (!TextUtils.isEmpty(token.c_3)) {
            ReportManager.getInstance()
            ReportManager.report(
                token.c_3,
                token.a,
                "11",
                "0"
            )
        }
        if (!k) {
            return
        }
        // Refreshes the enable state before calling the reflected Method h with token.c_3.
        i(context, token)
        val params = token.c_3
        // 上报QQ数据
        if (params != null) {
            try {
                h!!.invoke(g, context, params)
            } catch (e: Exception) {
                SdkLog.error("OpenConfig", "reportQQ exception: $e")
            }
        }
    }

    /**
     *
     * 16进制表示的字符串转换为字节数组
     * @param hexString 16进制表示的字符串
     * @return byte[] 字节数组
     */
    fun m(hexString: String?): ByteArray {
        // Null or empty input gives an empty array; an odd trailing character is ignored.
        if (TextUtils.isEmpty(hexString)) {
            return byteArrayOf()
        }
        // hexString的长度对2取整，作为bytes的长度
        var hexString = hexString!!.uppercase(Locale.ENGLISH)
        var len = hexString.length / 2
        val bytes = ByteArray(len)
        var byte0: Byte
        var byte1: Byte
        try {
            val bs = hexString.toByteArray(charset("UTF-8"))

            // 将hexString中的每两个字符的UTF-8byte字节转成16进制表示的byte,然后组装成一个byte
            var pos = 0
            while (pos < len * 2) {

                // 偶数位：字符转为16进制数值后左移4位
                byte0 = (java.lang.Byte.decode(
                    "0x" + String(
                        byteArrayOf(
                            bs[pos]
                        ), charset("UTF-8")
                    )
                ).toInt() shl 4).toByte()

                // 奇数位：字符转为16进制数值
                byte1 =
                    java.lang.Byte.decode("0x" + String(byteArrayOf(bs[pos + 1]), charset("UTF-8")))
                        .toByte()

                // hex字符串中两个相邻的字符所表示的byte做异或,得到目标byte
                bytes[pos / 2] = (byte0.toInt() xor byte1.toInt()).toByte()
                pos += 2
            }
        } catch (e: UnsupportedEncodingException) {
            Log.e("HexUtil", "hex string 2 byte UnsupportedEncodingException or NumberFormatException : " + e.message)
        } catch (e: NumberFormatException) {
            Log.e("HexUtil", "hex string 2 byte UnsupportedEncodingException or NumberFormatException : " + e.message)
        } catch (e: Exception) {
            Log.e("HexUtil", "byte array 2 hex string exception : " + e.message)
        }
        return bytes
    }

    /**
     * 显示一个吐司
     *
     * @param charSequence       显示文本
     */
    fun n(charSequence: CharSequence?) {
        val toastParams = ToastParams()
        toastParams.a = charSequence
        // 检查吐司参数
        if (charSequence.isNullOrEmpty()) {
            return
        }
        // Unset parameters are filled from the shared defaults; the interceptor is created once
        // and reused.
        if (toastParams.d == null) {
            toastParams.d = b
        }
        if (toastParams.e == null) {
            if (d_3 == null) {
                d_3 = ToastLogInterceptor()
            }
            toastParams.e = d_3
        }
        if (toastParams.c == null) {
            toastParams.c = c_3
        }
        if (e_3 == null) {
            // Computed once from FLAG_DEBUGGABLE and cached in e_3.
            e_3 = (a!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        }
        if (e_3!!) {
            // 如果是调试模式情况下才需要打印 Toast 信息
            val throwable = Throwable()
            val stackTrace = throwable.stackTrace
            // Logs the first stack frame that has a line number and is not ToastLogInterceptor,
            // this object, an interface or an abstract class, in the form "(File.kt:42) text".
            for (element in stackTrace) {
                val lineNumber = element.lineNumber
                if (lineNumber <= 0) {
                    continue
                }
                val className = element.className
                try {
                    val clazz = Class.forName(className)
                    if (ToastLogInterceptor::class.java != clazz
                        && e::class.java != clazz
                        && !clazz.isInterface
                        && !Modifier.isAbstract(clazz.modifiers)
                    ) {
                        Log.i(
                            "ToastUtils",
                            "(" + element.fileName + ":" + lineNumber + ") " + toastParams.a.toString()
                        )
                        break
                    }
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
        if (toastParams.b == -1) {
            // A value of -1 is resolved by length: text of up to 20 characters gives 0, and longer
            // text gives 1.
            toastParams.b = when (toastParams.a.length) {
                in 0..20 -> 0
                else -> 1
            }
        }
        // Throws if the strategy is null or is another ToastStrategyApi implementation.
        val strategy = toastParams.d as ToastStrategy
        val mode = strategy.c
        // Mode 0 replaces, mode 1 queues, and any other mode shows nothing.
        if (mode != 0) {
            if (mode == 1) {
                // 排队显示：在上一个吐司结束之后再显示
                var time = SystemClock.uptimeMillis() + 200L
                var duration = 0
                if (toastParams.b == 0) {
                    duration = 1000
                } else if (toastParams.b == 1) {
                    duration = 1500
                }
                // Queued toasts show no earlier than 200 ms from now and no earlier than
                // strategy.e plus 1000 ms for 0 or 1500 ms for 1. With strategy.e at now + 500 and
                // b = 0, the toast shows at now + 1500.
                if (time < strategy.e + duration) {
                    time = strategy.e + duration
                }
                // The post is tagged with strategy.d so a later replace-mode call can cancel it.
                ToastStrategy.f.postAtTime(
                    com.chad.library.adapter.base.a_2(2, strategy, toastParams),
                    strategy.d,
                    time
                )
                // Stores the scheduled time so the next queued toast waits behind this one.
                strategy.e = time
            }
        } else {
            // 替换显示：移除尚未显示的吐司
            val handler: Handler = ToastStrategy.f
            // Drops every pending post tagged with strategy.d, then schedules this toast 200 ms
            // from now; strategy.e is not updated.
            handler.removeCallbacksAndMessages(strategy.d)
            val time = SystemClock.uptimeMillis() + 200L
            handler.postAtTime(
                com.chad.library.adapter.base.a_2(2, strategy, toastParams),
                strategy.d,
                time
            )
        }
    }
}
