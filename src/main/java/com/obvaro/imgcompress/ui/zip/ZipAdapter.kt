/*
 * Feeds the GIF screen's horizontal pager with one thumbnail page per selected image, loading each
 * page's file path into an ImageView with Glide.
 */
package com.obvaro.imgcompress.ui.zip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.selectImage.ImageInfo
import com.bumptech.glide.Glide

class ZipAdapter(val images: ArrayList<ImageInfo>?, val appContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ZipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        val thumbnail: ImageView

        init{
            // The non-null assertion fails at once if the item layout lacks iv_thumbnail.
            thumbnail = itemView.findViewById<ImageView>(R.id.iv_thumbnail)!!
        }
    }

    override fun onCreateViewHolder( viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(appContext).inflate(R.layout.gif_thumbnail_item, viewGroup, false)
        return ZipViewHolder(view)
    }

    /**
     * A null image list shows as empty rather than failing.
     */
    override fun getItemCount(): Int = if(images != null)images.size else 0

    override fun onBindViewHolder( holder: RecyclerView.ViewHolder,  i: Int) {
        // This cast holds because onCreateViewHolder only ever returns ZipViewHolder.
        val zipViewHolder = holder as ZipViewHolder
        val img= images?.get(i)
        // Entries that are null or have no path are left unloaded, so a recycled view may still
        // show an earlier thumbnail.
        if (img != null) {
            val path = img.path
            if (path != null) {
                Glide.with(appContext).load(path).into(zipViewHolder.thumbnail)
            }
        }

    }
}
