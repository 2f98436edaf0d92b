// Stand-in for the LubanKt image-compression library (package renamed in this app), with the calls
// ZipImageActivity makes. It really compresses: a file at most ignoreBy KB is copied as it is;
// else it is decoded (down-sampled on request, turned upright by its EXIF orientation) and written
// with Bitmap.compress in the asked format and quality, into the output folder under the name that
// rename gives. Work runs off the main thread; the callbacks run on it.
package com.lorbelix.lubankt

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object Luban {
    fun with(): Builder = Builder()

    class Builder internal constructor() {
        fun load(path: String): Compression = Compression(File(path))
    }

    internal val mainHandler = Handler(Looper.getMainLooper())
    internal val parallel: ExecutorService by lazy {
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
    }
    internal val serial: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
}

class Compression internal constructor(private val source: File) {
    private var outDir: String? = null
    private var concurrent = false
    private var downSample = false
    private var format = Bitmap.CompressFormat.JPEG
    private var quality = 80
    private var ignoreKb = 0L
    private var renamer: ((String) -> String)? = null
    private val result = CompressResult()

    fun setOutPutDir(dir: String?) = apply { outDir = dir }

    fun concurrent(on: Boolean) = apply { concurrent = on }

    fun useDownSample(on: Boolean) = apply { downSample = on }

    fun format(compressFormat: Bitmap.CompressFormat) = apply { format = compressFormat }

    fun quality(percent: Int) = apply { quality = percent.coerceIn(0, 100) }

    fun ignoreBy(kb: Long) = apply { ignoreKb = kb }

    // Gets the source file name, returns the output file name.
    fun rename(block: (String) -> String) = apply { renamer = block }

    fun compressObserver(block: (CompressResult) -> Unit) = apply { block(result) }

    fun launch() {
        Luban.mainHandler.post { result.start?.invoke() }
        (if (concurrent) Luban.parallel else Luban.serial).execute {
            try {
                val file = compress()
                Luban.mainHandler.post {
                    result.success?.invoke(file)
                    result.completion?.invoke()
                }
            } catch (t: Throwable) {
                Luban.mainHandler.post {
                    result.error?.invoke(t, source.path)
                    result.completion?.invoke()
                }
            }
        }
    }

    private fun compress(): File {
        val dir = File(outDir ?: source.absoluteFile.parent)
        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("cannot create $dir")
        val out = File(dir, renamer?.invoke(source.name) ?: "${System.currentTimeMillis()}_${source.name}")
        val sameFile = out.canonicalPath == source.canonicalPath
        if (ignoreKb > 0 && source.length() <= ignoreKb * 1024) {
            if (!sameFile) source.copyTo(out, overwrite = true)
            return out
        }
        val options = BitmapFactory.Options()
        if (downSample) {
            options.inJustDecodeBounds = true
            decode(options)
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight)
            options.inJustDecodeBounds = false
        }
        val decoded = decode(options) ?: throw IOException("cannot decode ${source.path}")
        val bitmap = upright(decoded)
        try {
            FileOutputStream(out).use {
                if (!bitmap.compress(format, quality, it)) throw IOException("cannot encode $out")
            }
        } finally {
            bitmap.recycle()
        }
        return out
    }

    private fun decode(options: BitmapFactory.Options): Bitmap? =
        source.inputStream().buffered().use { BitmapFactory.decodeStream(it, null, options) }

    // Halves the size while the long side stays at least LONG_SIDE_MIN pixels.
    private fun sampleSize(width: Int, height: Int): Int {
        var size = 1
        while (maxOf(width, height) / (size * 2) >= LONG_SIDE_MIN) size *= 2
        return size
    }

    // The output keeps no EXIF, so the pixels are turned the way the orientation tag says.
    private fun upright(bitmap: Bitmap): Bitmap {
        val degrees = try {
            source.inputStream().use { ExifInterface(it).rotationDegrees }
        } catch (e: IOException) {
            0
        }
        if (degrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        val turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (turned !== bitmap) bitmap.recycle()
        return turned
    }

    private companion object {
        const val LONG_SIDE_MIN = 1280
    }
}

class CompressResult internal constructor() {
    internal var start: (() -> Unit)? = null
    internal var success: ((File) -> Unit)? = null
    internal var error: ((Throwable, String?) -> Unit)? = null
    internal var completion: (() -> Unit)? = null

    fun setOnStart(block: () -> Unit) {
        start = block
    }

    fun setOnSuccess(block: (File) -> Unit) {
        success = block
    }

    fun setOnError(block: (Throwable, String?) -> Unit) {
        error = block
    }

    fun setOnCompletion(block: () -> Unit) {
        completion = block
    }
}
