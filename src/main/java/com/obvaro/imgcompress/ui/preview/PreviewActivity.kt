/*
 * Shows the selected images one per page in a horizontally paging RecyclerView and lets the user
 * toggle each before leaving. The list comes from the shared ImgSelectModel singleton, and
 * PreviewClickListener reads currentPosition through its getter to know which entry the select
 * button flips. ViewPagerListener is given this activity as well. When the screen finishes,
 * onPause replaces the shared list with only the entries still marked selected, so the toggles
 * take effect for later readers of the model.
 */
package com.obvaro.imgcompress.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.OrientationHelper
import com.solraren.component.activity.BasicActivity
import com.obvaro.imgcompress.databinding.ActivityPreviewBinding
import com.obvaro.imgcompress.selectImage.ImageInfo
import com.obvaro.imgcompress.selectImage.ImgSelectModel
import java.util.ArrayList
import listener.ViewPagerListener

class PreviewActivity : BasicActivity() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    val binding: ActivityPreviewBinding by lazy {
        ActivityPreviewBinding.inflate(LayoutInflater.from(this))
    }

    private val selectModel: ImgSelectModel = ImgSelectModel.getInstance()
    /**
     * Index into selectModel.selectedImg of the image on screen; PreviewClickListener uses it
     * directly as a list index, so it must stay within the list.
     */
    private var currentPosition: Int = INITIAL_INDEX


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        val manger = ViewPagerLayoutManger(this, OrientationHelper.HORIZONTAL)
        manger.setOnViewPagerListener(ViewPagerListener(3, this))
        binding.recyclerView.layoutManager = manger
        val previewAdapter = PreviewAdapter(selectModel.selectedImg, this)
        binding.recyclerView.adapter = previewAdapter



        binding.backButton.setOnClickListener(PreviewClickListener(this, 0))
        binding.selectButton.setOnClickListener(PreviewClickListener(this, 1))
    }

    /**
     * When the screen is finishing, drops every image that was toggled off, so the shared list
     * keeps only the selected ones. For example, 5 images with 2 unselected leave 3.
     */
    override fun onPause() {
        //处理状态其余选择状态
        if (isFinishing) {
            // A fresh list is filled and then assigned, rather than removing entries from
            // selectedImg while iterating over it.
            val tempListData: ArrayList<ImageInfo> = ArrayList()
            selectModel.selectedImg.forEach{
                if (it.selected) tempListData.add(it)
            }
            selectModel.selectedImg = tempListData
        }
        super.onPause()
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
    }

    fun getSelectModel(): ImgSelectModel {
        return selectModel
    }
}
