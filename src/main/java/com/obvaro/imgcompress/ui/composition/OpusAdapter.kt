/*
 * Binds a list mixing banner rows and photo rows, drawing each photo's thumbnail, name, modified
 * time and rounded size, and tracks which photos are selected. Selection lives in two places that
 * onItemClick keeps in step: the shared CptConfig.selectedImages list and each ImageInfo's
 * selected flag, which setSelectedStyle renders. When the adapter's context is OpusActivity, a row
 * click toggles selection and reports each change through selectionListener. In any other context
 * the click hands the path and position to choosePath instead. Tapping the thumbnail itself opens
 * the image through CompositionUtils.
 */
package com.obvaro.imgcompress.ui.composition

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.selectImage.ImageInfo
import com.obvaro.imgcompress.selectImage.PhotoMultBeans
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat

class OpusAdapter(
    val choosePath: (String, Int) -> Unit = { _, _ -> },
    preview: (ImageInfo) -> Unit = {},
    /**
     * Called with 0 when an image is added to the selection, 1 when one is removed
     * and 2 when the selection count reaches [listedImageCount].
     */
    val selectionListener: ((Int) -> Unit)?
) : BaseMultiItemQuickAdapter<PhotoMultBeans, BaseViewHolder>(arrayListOf()) {

    // Each item type must be registered with its layout before rows are bound: TYPE_BANNER rows
    // use item_banner and TYPE_PHOTO rows use item_fcp_p.
    init {
        addItemType(PhotoMultBeans.TYPE_BANNER, R.layout.item_banner)
        addItemType(
            PhotoMultBeans.TYPE_PHOTO,
            R.layout.item_fcp_p
        )
    }

    /**
     * Number of images currently listed in the adapter data
     */
    val listedImageCount: Int
        get() = mData.count { it is ImageInfo && it.getItemType() == PhotoMultBeans.TYPE_PHOTO }

    override fun convert(holder: BaseViewHolder?, beans: PhotoMultBeans?) {
        // Only photo rows are bound here, so banner rows keep their layout as inflated. A
        // photo-typed bean that is not an ImageInfo is skipped by the cast below.
        if (holder == null || beans == null || beans.getItemType() != PhotoMultBeans.TYPE_PHOTO) return

        val data = beans as? ImageInfo ?: return
        val imgItem = holder.getView<ConstraintLayout>(R.id.id_img_item)
        val imageView = holder.getView<ImageView>(R.id.iv_picv)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvDesc = holder.getView<TextView>(R.id.tv_desc)
        val tvSelect = holder.getView<ImageView>(R.id.tv_select)
        Glide.with(imageView.context).load(data.path).into(imageView)
        tvName.text = data.name

        val modifiedTime = data.modifiedTime
        val size = data.size
        val desc = StringBuilder()
            .append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(modifiedTime))
            .append(" ")
            .append(
                when {
                    // Sizes use integer division by 1024, so they round down: 1536 bytes shows as
                    // 1KB, 5,242,880 as 5MB and 500 as 500B, while 0 or a negative size shows as
                    // 0KB.
                    size >= 1024 * 1024 -> (size / (1024 * 1024))
                        .toString() + "MB"
                    size >= 1024 -> (size / 1024).toString() + "KB"
                    size in 1..1023 -> size.toString() + "B"
                    else -> "0KB"
                }
            )
        tvDesc.text = desc
        // The highlight and check icon are restored from data.selected on every bind, because a
        // recycled view still carries the previous row's style.
        setSelectedStyle(imgItem, tvSelect, data.selected)
        // Listeners are reattached on every bind so that they capture this row's data and holder
        // rather than those of a recycled row.
        imgItem.setOnClickListener {
            onItemClick(data, imgItem, tvSelect, holder)
        }
        imageView.setOnClickListener {
            openImage(data)
        }

    }

    fun openImage(data: ImageInfo) {
        BayesLogger.debug("bayes_log_opus", "---选中---$mContext")
        val path = data.path
        // mContext must be an Activity here, since it is cast before the image is opened.
        CompositionUtils.openSingleImage(mContext as Activity, path)
    }

    private fun onItemClick(
        data: ImageInfo,
        imgItem: ConstraintLayout?,
        tvSelect: ImageView?,
        holder: BaseViewHolder
    ) {
        // Selection is toggled only inside OpusActivity; in any other host the click is treated as
        // choosing a single path.
        if (mContext is OpusActivity) {
            if (data.selected) {
                BayesLogger.debug("bayes_log_opus", "取消选中，则删除已选中数据")
                val list = CptConfig.selectedImages
                BayesLogger.debug("bayes_log_opus", "---删除---$list")
                setSelectedStyle(imgItem, null, false)

                // Removes the first selected entry whose path matches, then clears the flag,
                // resets the check icon and reports 1. Matching is by path, not by object
                // identity.
                if (list.size > 0) {
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().path == data.path) {
                            BayesLogger.debug("bayes_log_opus", "---删除---${data.path}")
                            data.selected = false
                            setSelectedStyle(null, tvSelect, false)
                            iterator.remove()
                            selectionListener?.invoke(1)
                            break
                        }
                    }
                }
            } else {
                //选中，则增加选中数据
                BayesLogger.debug("bayes_log_opus", "选中，增加选中数据")
                setSelectedStyle(imgItem, null, true)
                val selList = CptConfig.selectedImages
                BayesLogger.debug("bayes_log_opus", "---增加---${selList.size}")
                // Caps the shared selection at 100 entries. At the cap the method returns before
                // the item is flagged or added to the list.
                if (selList.size == 100) {
                    com.hjq.toast.e.n("最多可选 100 张")
                    return
                }
                // The path check keeps a duplicate out of the shared list, but the item is still
                // flagged and checked when its path is already present.
                val contain = selList.any { it.path == data.path }
                data.selected = true
                setSelectedStyle(null, tvSelect, true)
                if (!contain) {
                    BayesLogger.debug("bayes_log_opus", "${mData.size}---增加---${data.path}")
                    val list = CptConfig.selectedImages
                    list.add(data)
                    selectionListener?.invoke(0)
                    // For example, with three photos listed and two already selected, adding the
                    // third makes the list size 3, so the listener receives 0 and then 2.
                    val maxCount = list.size
                    // Reports 2 once the selection count equals listedImageCount.
                    if (listedImageCount == maxCount) {
                        selectionListener?.invoke(2)
                    }
                }
            }
        } else {
            // The position passed on is absoluteAdapterPosition, which counts every adapter row,
            // banners included, above this photo.
            choosePath(data.path, holder.absoluteAdapterPosition)
        }
    }

    // Either view may be null, so callers can restyle the row background and the check icon
    // separately. A selected item gets the color_C1F9CC background and a filled check; an
    // unselected one gets a transparent background and an outline circle.
    private fun setSelectedStyle(itemView: View?, select: View?, selected: Boolean) {
        if (selected) {
            itemView?.context?.let {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.color_C1F9CC
                    )
                )
            }
            select?.setBackgroundResource(R.drawable.baseline_check_circle_24)
        } else {
            itemView?.context?.let {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.transparent
                    )
                )
            }
            select?.setBackgroundResource(R.drawable.outline_circle_24)
        }
    }

    companion object {
    }

}
