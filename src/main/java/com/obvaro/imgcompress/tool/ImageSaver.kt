/*
 * Copies an image into the shared media store under a "ZIPImage" folder, taking one of two paths
 * by Android version. From Q on, writeImageToMedia inserts a row with RELATIVE_PATH and
 * IS_PENDING=1, streams the bytes to the returned Uri, and then publishImage clears IS_PENDING.
 * Below Q, it picks a free absolute path in the public directory, using findImageUri to skip names
 * already taken. It then inserts a row with that path, writes the bytes, and publishImage stores
 * the size and asks the media scanner to index the file. insertImageFile feeds a file into the
 * same flow.
 */
package com.obvaro.imgcompress.tool

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.solraren.component.BayesLogger
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.OutputStream
import java.util.Locale

object ImageSaver {
    /**
     * 图片存储目录
     */
    var savedDirectory: String = Environment.DIRECTORY_PICTURES

    private const val TAG = "ImageExt"

    fun insertImageFile(
        context: Context,
        imageFile: File,
        label: String
    ): Uri? {
        // A missing or unreadable source returns null before any media row is created. use closes
        // the input stream even when writing fails.
        if (!imageFile.canRead() || !imageFile.exists()) {
            BayesLogger.log(Log.INFO, TAG, "check: read file error: $imageFile")
            return null
        }
        return imageFile.inputStream().use { inputStream ->
            writeImageToMedia(inputStream, context, label)
        }
    }

    /**
     * 写入完成后更新媒体库：Android Q 以下更新文件大小并通知扫描，Android Q 及以上取消 pending 状态
     * @param contentUri 媒体库对应的Uri
     * @param outputFile 保存的文件
     */
    fun publishImage(
        contentUri: Uri,
        context: Context,
        contentResolver: ContentResolver,
        outputFile: File?
    ) {
        // Runs after the bytes are written. On Q and later, clearing IS_PENDING is what makes the
        // item visible to other apps.
        val contentValues = ContentValues()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 更新文件大小
            if (outputFile != null) {
                // This is skipped when no file was recorded; writeImageToMedia records one only on
                // the pre-Q path.
                contentValues.put(MediaStore.MediaColumns.SIZE, outputFile.length())
            }
            contentResolver.update(contentUri, contentValues, null, null)
            // 扫描文件，确保文件加入媒体库
            context.sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri)
            )
        } else {
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            contentResolver.update(contentUri, contentValues, null, null)
        }

    }

    /**
     * 查询已存在的图片；
     * Android Q(10)及以上直接返回 null，以下先检查文件，再按路径查询媒体库
     * @param resolver ContentResolver
     * @param path String
     * @return Uri?
     */
    fun findImageUri(
        resolver: ContentResolver,
        path: String
    ): Uri? {
        // Returns null right away on Q and later. writeImageToMedia calls this only below Q.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null
        }
        val imageFile = File(path)
        // A readable file on disk counts as taken even when the media store has no row for it.
        // Otherwise the _data column is searched for an exact path match, and the first row's id
        // builds the content Uri.
        if (imageFile.canRead() && imageFile.exists()) {
            Log.v(TAG, "query: path: $path exists")
            return Uri.fromFile(imageFile)
        }
        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // 按 _data 路径查询媒体库中是否已有该文件
        resolver.query(
            contentUri,
            arrayOf(MediaStore.MediaColumns._ID, MediaStore.Images.ImageColumns.DATA),
            "${MediaStore.Images.ImageColumns.DATA} == ?",
            arrayOf(path),
            null
        )?.use { cursor ->
            if (cursor.moveToNext()) {
                val mediaIdColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val mediaId = cursor.getLong(mediaIdColumn)
                val oldUri = ContentUris.withAppendedId(contentUri, mediaId)
                Log.v(TAG, "query: path: $path exists uri: $oldUri")
                return oldUri
            }
        }
        return null
    }

    /**
     * 将图片存入媒体库
     */
    fun writeImageToMedia(
        inputStream: FileInputStream,
        context: Context,
        label: String
    ): Uri? {
        val resolver = context.contentResolver
        val outputFileTaker = OutputFileTaker()
        val values = ContentValues()
        // The MIME type comes from the label's extension, ignoring case; an unknown extension
        // leaves MIME_TYPE unset.
        val imageType = when {
            label.lowercase(Locale.getDefault()).endsWith(".png") -> "image/png"
            label.lowercase(Locale.getDefault()).endsWith(".jpg") || label.lowercase(Locale.getDefault()).endsWith(".jpeg") ->
                "image/jpeg"
            label.lowercase(Locale.getDefault()).endsWith(".webp") -> "image/webp"
            label.lowercase(Locale.getDefault()).endsWith(".gif") -> "image/gif"
            else -> null
        }
        imageType?.let { values.put(MediaStore.Images.ImageColumns.MIME_TYPE, it) }
        // Media store dates are in seconds, hence the division by 1000.
        val modifyTime = System.currentTimeMillis() / 1000
        values.put(MediaStore.MediaColumns.DATE_ADDED, modifyTime)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modifyTime)
        val insertUri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val saveDir = File(savedDirectory)
            // savedDirectory is checked here as a path of its own. When that path is not an
            // existing directory, savedDirectory becomes DCIM for this call and every later one.
            if (!saveDir.isDirectory || saveDir.isFile || !saveDir.exists()) {
                // 设置 DCIM 为储存目录
                savedDirectory = Environment.DIRECTORY_DCIM
            }
            val appDirectoryName = "$savedDirectory/ZIPImage"
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, label)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, appDirectoryName)
            // IS_PENDING=1 hides the item from other apps until publishImage resets it.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            val external = MediaStore.Images.Media.getContentUri("external_primary")
            resolver.insert(external, values)
        } else {
            var saveDir = Environment.getExternalStoragePublicDirectory(savedDirectory)
            saveDir = File(saveDir, "ZIPImage")
            // If the folder doesn't exist and can't be created, insertUri becomes null and the
            // method returns null.
            if (!saveDir.exists() && !saveDir.mkdirs()) {
                Log.e(TAG, "save: error: can't create Pictures directory")
                null
            } else {
                // 获取文件名
                var outputFile = File(saveDir, label)
                var fileName = outputFile.name
                val index = fileName.lastIndexOf(".")
                if (index != -1) fileName = fileName.substring(0, index)
                // 获取文件扩展名
                val type = outputFile.name.substringAfterLast(".", "")
                // Tries "name(1).ext", "name(2).ext" and so on until findImageUri finds neither a
                // file nor a media row. Each candidate is built from the original base name, so if
                // "a.jpg" and "a(1).jpg" are taken the result is "a(2).jpg".
                var sameIndex = 1
                var duplicateCursor = findImageUri(resolver, outputFile.absolutePath)
                while (duplicateCursor != null) {
                    // 如果文件存在就不覆盖，重找一个名字
                    outputFile = File(saveDir, "$fileName($sameIndex).$type")
                    sameIndex++
                    duplicateCursor = findImageUri(resolver, outputFile.absolutePath)
                }
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, outputFile.name)
                val outputFileAbsPath = outputFile.absolutePath
                Log.v(TAG, "save file: $outputFileAbsPath")
                values.put(MediaStore.Images.ImageColumns.DATA, outputFileAbsPath)
                // 记录保存的文件
                outputFileTaker.file = outputFile
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }
        }
        if (insertUri == null) {
            BayesLogger.log(Log.INFO, TAG, "insert: error: uri == null")
            return null
        }
        // 写入
        val outputStream: OutputStream? = try {
            resolver.openOutputStream(insertUri)
        } catch (e: FileNotFoundException) {
            Log.e(TAG, "save: open stream error: $e")
            null
        }
        if (outputStream == null) return null
        outputStream.use { o ->
            inputStream.use { i ->
                i.copyTo(o)
                // Publishing runs only after copyTo has returned, inside both use blocks, so an
                // exception during the copy skips it.
                publishImage(insertUri, context, resolver, outputFileTaker.file)
            }
        }
        return insertUri
    }

}
