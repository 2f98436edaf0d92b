/*
 * Binds one row per date group of photos: a day heading (today, yesterday or the day before when
 * the key falls in the current month), a select-all toggle, and a three-column grid backed by a
 * fresh ImageAdapter. Selection is kept in two places that must stay in step: each
 * ImageInfo.selected flag and the shared imgSelectModel.selectedImg list, with
 * PhotoTimeBean.isParentCheck driving the toggle icon. A tap on a single picture goes to
 * picClickCallBack and then recounts the group, while the toggle selects or clears the whole group
 * within the size cap. Calling addNotifyViewId before a refresh makes later binds also push
 * partial updates to pictures already selected.
 */
package com.obvaro.imgcompress.selectImage

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.login.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Calendar

//按日期内嵌的adapter
class ImageTimeAdapter(
    private val chooseType: String?,
    private val maxSize: Int,
    private val imgSelectModel: ImgSelectModel,
    private val picClickCallBack: ImageAdapter.ClickCallBack?,
    val callback: (() -> Unit)
) :
    BaseQuickAdapter<PhotoTimeBean, BaseViewHolder>(R.layout.photo_select_time_rv_item) {

    /**
     * Set by addNotifyViewId; while true, each bind also sends a partial refresh to this group's
     * pictures that are in the selected list.
     */
    private var isFreshCheck: Boolean = false

    override fun convert(helper: BaseViewHolder?, item: PhotoTimeBean?) {
        if (helper == null || item == null) return
        val tvAlbumItemTime = helper.itemView.findViewById<TextView>(R.id.tvAlbumItemTime)!!
        val ivPicAllCheck = helper.itemView.findViewById<AppCompatImageView>(R.id.ivPicAllCheck)!!
        val rvPic = helper.itemView.findViewById<RecyclerView>(R.id.rvPic)!!

        item.let {
            var key: String? = item.key
            if (key != null) {
                try {
                    val groupTitle1 = mContext.getString(R.string.str_time_today)
                    val groupTitle2 = mContext.getString(R.string.str_time_yesterday)
                    val groupTitle3 = mContext.getString(R.string.str_time_before_yesterday)

                    // The key must split into three slash-separated parts, compared as plain
                    // strings with the current year and 1-based month, so a zero-padded month such
                    // as "03" never matches and the raw key is kept.
                    val date: List<String> = key.split("/")
                    val today = Calendar.getInstance()
                    val yearNow: Int = today.get(Calendar.YEAR)
                    val monthNow: Int = today.get(Calendar.MONTH) + 1
                    val dayNow: Int = today.get(Calendar.DATE)
                    // Any key that does not split into exactly three parts shows an empty heading.
                    if (date.size != 3) {
                        key = ""
                    } else if (
                        yearNow.toString() == date[0] && monthNow.toString() == date[1]) {
                        // Only the day part is parsed: with today the 5th, a key day of 4 gives
                        // yesterday and 3 the day before; a key from last month keeps its raw text
                        // because the month check already failed.
                        if (date[2].toInt() == dayNow) {
                            key = groupTitle1
                        } else if (dayNow - date[2].toInt() == 1) {
                            key = groupTitle2
                        } else if (dayNow - date[2].toInt() == 2) {
                            key = groupTitle3
                        }
                    }
                } catch (e: Exception) {
                    // A non-numeric day part lands here, and the heading falls back to the
                    // unchanged key.
                    e.printStackTrace()
                }
            }
            tvAlbumItemTime.text = key
            // The icon shows the stored group flag; a null flag counts as not all selected.
            updateAllCheck(item.isParentCheck ?: false, ivPicAllCheck)

            // The flag is read at tap time, so a true flag clears the group and anything else
            // tries to select all of it.
            ivPicAllCheck.setOnClickListener {
                updateAllCheck(item, ivPicAllCheck, rvPic, helper.absoluteAdapterPosition)
            }
            val gridLayoutManager = GridLayoutManager(mContext, 3);

            // A new inner adapter is built on every bind and stored in the shared field.
            imageAdapter = ImageAdapter(
                chooseType,
                maxSize,
                imgSelectModel,
                helper.absoluteAdapterPosition
            ) { isCheck, position, picPosition, imageInfo ->
                picClickCallBack?.onClick(isCheck, position, picPosition, imageInfo)
                // After a single picture changes, the group flag and icon are recomputed from the
                // shared selected list.
                isAllCheck(helper.absoluteAdapterPosition, item, ivPicAllCheck)
            }
            rvPic.layoutManager = gridLayoutManager
            rvPic.adapter = imageAdapter
            imageAdapter?.setNewData(item.listImageInfo)
            imgSelectModel.selectedImg?.forEach {
                //需要刷新时，对本组内已选中的图片做局部刷新
                if (isFreshCheck && helper.absoluteAdapterPosition == it.parentPosition) {
                    BayesLogger.debug("bayes_log", "局部刷新已经选中对数量")
                    imageAdapter?.notifyItemChanged(it.position, R.id.tvPicCheck)
                }
            }
        }
    }

    fun addNotifyViewId() {
        BayesLogger.debug("bayes_log", "addNotifyViewId")
        isFreshCheck = true
    }

    /**
     * Overwritten by each convert call, so it holds the grid adapter of the most recently bound
     * row.
     */
    private var imageAdapter: ImageAdapter? = null

    private fun allChecked(item: PhotoTimeBean, ivPicAllCheck: AppCompatImageView, rvPic: RecyclerView, p: Int) {
        //最大可选数量
        val maxSizeL = if ("single" == chooseType) 1 else maxSize
        BayesLogger.debug("bayes_log", "已经选中的数量：${imgSelectModel.selectedImg.size}     maxSize:$maxSize")
        //已经选中的数量达到可选上限
        if (imgSelectModel.selectedImg.size >= maxSizeL) {
            showError(maxSizeL)
            return
        }
        //该item 可选数量  所有选中图片能不能存下
        val selectCount = item?.listImageInfo?.filter { !it.selected }?.count() ?: 0
        BayesLogger.debug("bayes_log", "点击的item里面可选数量：$selectCount")
        // Example: maxSize 9, 7 already selected, 5 unselected here gives 12 > 9, so only the
        // first 2 unselected pictures in list order are added.
        if ((imgSelectModel.selectedImg.size + selectCount) > maxSizeL) {
            BayesLogger.debug("bayes_log", "超出可选数量，则按顺序只取前几个")

            //超出即最大可选
            val maxSizeL2 = maxSizeL - imgSelectModel.selectedImg.size
            BayesLogger.debug("bayes_log", "最大可选数量：$maxSizeL2")

            //刷新遍历
            var currentPositionNew = 0
            val size = item.listImageInfo?.size ?: 0
            for (position in 0 until size) {
                // Null entries are skipped and do not count towards the remaining room.
                val temp: ImageInfo = item.listImageInfo?.get(position) ?: continue
                if (temp?.selected != true) {
                    BayesLogger.debug("bayes_log", "未选中+1")
                    temp?.selected = true
                    currentPositionNew++
                    imgSelectModel.selectedImg.add(temp)
                    //通知刷新
                    rvPic.adapter?.notifyItemChanged(position, R.id.tvPicCheck)
                    picClickCallBack?.onClick(true, position, p, temp)
                    //达到上限，直接结束
                    if (currentPositionNew >= maxSizeL2) {
                        BayesLogger.debug("bayes_log", "跳出循环")
                        // Returning here leaves isParentCheck and the toggle icon unchanged, since
                        // the group is only partly selected.
                        return
                    }
                }
            }

            if (!UserSession.isVip2() && imgSelectModel.selectedImg.size > 1) {
                BayesLogger.debug("bayes_log", "非会员选择多张，弹出购买弹窗")
                callback.invoke()
            }
        } else {
            BayesLogger.debug("bayes_log", "未超出，全选")
            //刷新遍历
            item.listImageInfo?.forEachIndexed { position, imageInfo ->
                BayesLogger.debug("bayes_log", "循环")
                // Pictures already selected are left alone so they are not added to the shared
                // list twice.
                if (!imageInfo.selected) {
                    BayesLogger.debug("bayes_log", "刷新")
                    imageInfo.selected = true
                    imgSelectModel.selectedImg.add(imageInfo)
                    //通知刷新
                    rvPic.adapter?.notifyItemChanged(position, R.id.tvPicCheck)
                    picClickCallBack?.onClick(true, position, p, imageInfo)
                }
            }
            // When isVip2 is false and more than one picture is selected, the constructor callback
            // is invoked.
            if (!UserSession.isVip2() && imgSelectModel.selectedImg.size > 1) {
                BayesLogger.debug("bayes_log", "非会员选择多张，弹出购买弹窗")
                callback.invoke()
            }
            BayesLogger.debug("bayes_log", "全选+iv Pic AllCheck：${true}")
            ivPicAllCheck.setImageResource(R.mipmap.ic_check_select_go)
            // The group counts as fully selected only in this branch, where every picture fit
            // under the cap.
            item.isParentCheck = true
        }
    }

    private fun cancelAllChecked(item: PhotoTimeBean, ivPicAllCheck: AppCompatImageView, rvPic: RecyclerView, p: Int) {
        BayesLogger.debug("bayes_log", "取消全选")
        //遍历本组所有图片,刷新选中
        item.listImageInfo?.forEachIndexed { position, imageInfo ->
            val selected = imageInfo.selected
            if (selected) {
                // Each deselected picture is also removed from the shared list and reported with
                // false, keeping both states in step.
                imageInfo.selected = false
                //通知刷新
                rvPic.adapter?.notifyItemChanged(position, R.id.tvPicCheck)
                //剔除
                imgSelectModel.selectedImg?.remove(imageInfo)
                picClickCallBack?.onClick(false, position, p, imageInfo)
            }
        }
        // Flag and icon are cleared even if nothing in the group was selected.
        item.isParentCheck = false
        BayesLogger.debug("bayes_log", "全选+iv Pic AllCheck：${false}")
        ivPicAllCheck.setImageResource(R.mipmap.ic_check_select)
    }

    private fun showError(maxSizeL: Int) {
        //提示弹窗
        val errorStr = if (maxSizeL == maxSize) {
            mContext.getString(R.string.str_album_select_max)
        } else {
            mContext.getString(R.string.str_lite_album_select_max)
        }
        com.hjq.toast.e.n(errorStr)
    }

    /**
     * 控制全选按钮是否打勾
     * 统计已选中集合中属于本组的数量，与本组图片数量比较
     */
    private fun isAllCheck(position: Int, itemPic: PhotoTimeBean?, ivPicAllCheck: AppCompatImageView) {
        BayesLogger.debug("bayes_log", "${imgSelectModel.selectedImg.size}")
        // Pictures are matched by parentPosition, so the group's adapter position must equal the
        // one stored on each picture when it was selected.
        var p = position
        var c = 0
        //遍历所有选中的集合内，相同元素++，获取到组内选中的数据
        imgSelectModel.selectedImg.forEach {
            if (p == it.parentPosition) {
                c++
                BayesLogger.debug("bayes_log", " 相同元素，++")
            }
        }
        BayesLogger.debug("bayes_log", "$c")

        // True only when the count is above zero and equals the group size: 4 of 4 gives true,
        // while 3 of 4 or an empty group gives false.
        val parentCheck = !(c != (itemPic?.listImageInfo?.size
                ?: 0) || c <= 0)
        itemPic?.isParentCheck = parentCheck
        updateAllCheck(parentCheck, ivPicAllCheck)
    }


    /**
     * 根据是否全选刷新勾按钮
     */
    private fun updateAllCheck(allCheck: Boolean, ivPicAllCheck: AppCompatImageView) {
        BayesLogger.debug("bayes_log", "全选+iv Pic AllCheck：$allCheck")
        ivPicAllCheck.setImageResource(if (allCheck) R.mipmap.ic_check_select_go else R.mipmap.ic_check_select)
    }

    /**
     * 更新全选按钮选中状态
     */
    private fun updateAllCheck(item: PhotoTimeBean, ivPicAllCheck: AppCompatImageView, rvPic: RecyclerView, p: Int) {
        // A null flag is treated like false and starts a select-all.
        if (item.isParentCheck==true) {
            BayesLogger.debug("bayes_log", "取消全选  parentPosition:$p")
            cancelAllChecked(item, ivPicAllCheck, rvPic, p)
        } else {
            BayesLogger.debug("bayes_log", "全选     parentPosition:$p")
            allChecked(item, ivPicAllCheck, rvPic, p)
        }
    }
}
