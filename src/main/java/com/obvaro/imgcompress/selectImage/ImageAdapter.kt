/*
 * Binds ImageInfo items to grid cells that show the picture, its size and type, and a selection
 * badge. Tapping a picture toggles it in imgSelectModel.selectedImg, a list that is shared across
 * adapters and capped at 1 in "single" mode or maxSize otherwise. updateSelected then redraws the
 * badge, and in "multiple" mode the badge shows the picture's 1-based place in that list.
 * isAllCheck is told of each change, with the adapter position and parentPosition.
 */
package com.obvaro.imgcompress.selectImage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import callback.SelectCallback

import com.solraren.component.BayesLogger as LogUtil
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.tool.ImageTool
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ImageAdapter(
    private val chooseType: String?,
    private val maxSize: Int,
    private val imgSelectModel: ImgSelectModel,
    private val parentPosition: Int,
    // 选中
    private val isAllCheck: SelectCallback
) : BaseQuickAdapter<ImageInfo, BaseViewHolder>(R.layout.item_pic_adapter) {

    /**
     * 更改背景效果
     */
    private fun changeBackground(chooseType: String?, imgInfo: ImageInfo, selectedLayout: View, position_num: TextView, position: Int, parentPosition: Int) {
        // For example, with maxSize 9 in "single" mode, max is 1, so once one picture is selected
        // any tap on another unselected picture hits the cap branch.
        val max = if (chooseType == "single") 1 else maxSize
        // selected must be non-null here, because the !! throws otherwise.
        if (!imgInfo.selected!!) {//如果未被选中
            if (imgSelectModel.selectedImg.size >= max) {

                // When maxSize is 1, max equals maxSize even in "single" mode, so maximum_selected
                // is chosen.
                var string = mContext.getString(
                        if (max == maxSize) R.string.maximum_selected else R.string.max_selected
                )

                com.hjq.toast.e.n(string)

                LogUtil.debug("select_log", "超出图片选择上限提示:")
            } else {
                // The positions are stored on the item before it is added, so the list entry and
                // isAllCheck both carry the current ones.
                imgInfo.selected = true
                imgInfo.parentPosition = parentPosition
                imgInfo.position = position
                // Appended at the end, so the new picture's badge number equals the list size
                // after adding.
                imgSelectModel.selectedImg.add(imgInfo)
                updateSelected(selectedLayout, position_num, imgInfo)
                isAllCheck(true,  position, parentPosition,imgInfo)
            }
        } else {
            imgInfo.selected = false
            imgInfo.parentPosition = parentPosition
            imgInfo.position = position
            // Pictures after the removed one move up one place in the shared list.
            imgSelectModel.selectedImg.remove(imgInfo)
            updateSelected(selectedLayout, position_num, imgInfo)
            isAllCheck(false,  position, parentPosition,imgInfo)
            LogUtil.debug("select_log", "移除选中:$position")
        }

    }


    private fun updateSelected(selectedLayout: View, position_num: TextView, imgInfo: ImageInfo?) {
        if (imgInfo?.selected == true) {
            selectedLayout.visibility = View.VISIBLE
            var localPos = 0
            // Only "multiple" shows a number; "single", null or any other type shows the checked
            // drawable instead.
            if (chooseType == "multiple") {

                // 查找 imgSelectModel.selectedImg 中与当前图片相同的
                imgSelectModel.selectedImg.forEachIndexed{ index, selectImg ->
                    if (imgInfo.path == selectImg.path) {
                        imgInfo.selected = true
                        imgSelectModel.selectedImg[index] = imgInfo
                        localPos = index + 1
                    }
                }

                position_num.background = ContextCompat.getDrawable(position_num.context, R.drawable.img_selected_border)


                position_num.text = localPos.toString()
            } else {
                position_num.background = ContextCompat.getDrawable(position_num.context, R.drawable.all_check_checked)
            }
        } else {
            selectedLayout.visibility = View.GONE
            position_num.background = ContextCompat.getDrawable(position_num.context, R.drawable.item_img_num)
            position_num.text = ""
        }
    }

    /**
     * A null holder or item leaves the cell unbound.
     */
    override fun convert(holder: BaseViewHolder?, item: ImageInfo?) {
        if (holder != null && item != null) {
            val backgroundIv = holder.getView<ImageView>(R.id.background_iv)
            val imgSizeTv = holder.getView<TextView>(R.id.img_size_tv)
            val selectedBg = holder.getView<View>(R.id.selected_bg)
            val posNumTv = holder.getView<TextView>(R.id.pos_num_tv)

            // Glide 加载方式
            Glide.with(mContext)
                .load(item.path)
                .into(backgroundIv)

            //展示图片尺寸大小
            val type = item.type?.substring(6)
            // Uses what follows the first six characters of type. A null type gives null here,
            // which the template prints as "null".
            imgSizeTv.text = "${ImageTool.formatSize(item.size)} $type"
            // 初始化状态
            updateSelected(selectedBg, posNumTv, item)

            // The listener is replaced on every bind, and it reads the position when clicked
            // rather than when bound.
            backgroundIv.setOnClickListener {
                // 点击选中
                changeBackground(chooseType, item, selectedBg, posNumTv,holder.absoluteAdapterPosition, parentPosition)
            }
        }
    }

    /**
     * Takes the same four arguments that changeBackground passes to isAllCheck.
     */
    interface ClickCallBack{
        fun onClick(isChecked: Boolean, position: Int, parentPosition: Int, imgInfo: ImageInfo)
    }
}
