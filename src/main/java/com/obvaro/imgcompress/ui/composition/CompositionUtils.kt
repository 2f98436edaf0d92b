/*
 * Manages the works folder in the app's external files storage and shows images from it:
 * getCompositions lists the folder as ImageInfo items, and getWorksDirectory creates that folder
 * on demand; the other helpers open one path in SingleImgActivity or set a tinted icon.
 */
package com.obvaro.imgcompress.ui.composition

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.selectImage.ImageInfo
import com.obvaro.imgcompress.ui.kt.PrefUtil.appContext
import com.obvaro.imgcompress.ui.singleimage.SingleImgActivity
import java.io.File

object CompositionUtils {

    fun getWorksDirectory(): String? {
        val file = File(appContext.getExternalFilesDir(null), "im_works")
        if (file.exists()) {
            return file.absolutePath
        }
        // Returns null only when the folder is missing and mkdirs fails.
        return if (file.mkdirs()) {
            file.absolutePath
        } else null
    }

    fun openSingleImage(activity: Activity?, path: String?) {
        if (activity == null) return
        val intent = Intent(activity, SingleImgActivity::class.java)
        intent.putExtra("single_img_path", path)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    // 改变组件的颜色
    fun setTintedIcon(resId: Int, colorId: Int, imageView: AppCompatImageView) {
        val drawable = ContextCompat.getDrawable(appContext, resId)
        drawable?.let {
            // mutate gives this drawable its own state, so the tint does not reach other users of
            // the same resource.
            val wrappedDrawable = DrawableCompat.wrap(it).mutate()
            val colors = ContextCompat.getColorStateList(appContext, colorId)
            DrawableCompat.setTintList(wrappedDrawable, colors)
            imageView.setImageDrawable(wrappedDrawable)
        }
    }

    fun getCompositions(): ArrayList<ImageInfo> {
        val worksPath = getWorksDirectory()
        val opusList = ArrayList<ImageInfo>()
        if (worksPath == null) return opusList
        val files = File(worksPath).listFiles()
        // A null listing or an empty folder yields an empty list.
        if (files == null || files.isEmpty()) return opusList
        // Sorting ascending by modification time and then inserting each file at index 0 leaves
        // the list newest first: times 1, 3, 2 sort to 1, 2, 3 and come out as 3, 2, 1.
        files.sortBy { it.lastModified() }
        for (file in files) {
            if (file.name.endsWith("_isAuxiliary.png")) {
                continue
            }
            val imageInfo = ImageInfo()
            imageInfo.path = file.absolutePath
            imageInfo.name = file.name
            imageInfo.modifiedTime = file.lastModified()
            imageInfo.size = file.length()

            //降序排列
            opusList.add(0, imageInfo)

        }
        return opusList
    }

}
