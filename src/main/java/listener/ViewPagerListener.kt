/*
 * Routes a pager's page-selected event to one of two screens by type. With 3 the target is a
 * PreviewActivity: it records the position and redraws its select button from the selected-images
 * list. With any other type the target is a ZipImageActivity, whose current index and image info
 * follow the page.
 */
package listener

import androidx.core.content.ContextCompat
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.preview.OnViewPagerListener
import com.obvaro.imgcompress.ui.preview.PreviewActivity
import com.obvaro.imgcompress.ui.zip.ZipImageActivity

/**
 * 按 type 分发的翻页回调：3 为预览页，其余为压缩页
 */
class ViewPagerListener(
    private val type: Int,
    private val target: Any
) : OnViewPagerListener {

    override fun onPageSelected(position: Int) {
        when (type) {
            3 -> {
                val activity = target as PreviewActivity
                activity.setCurrentPosition(position)
                val images = activity.getSelectModel().selectedImg
                // A position past the end of the selected list leaves the button as it was instead
                // of indexing out of range.
                if (position < images.size) {
                    // Same pairing as PreviewClickListener: a selected image shows yes, an unselected one nor.
                    activity.binding.selectButton.background = ContextCompat.getDrawable(
                        activity, if (images[position].selected) R.mipmap.yes else R.mipmap.nor
                    )
                }
            }
            else -> {
                val activity = target as ZipImageActivity
                // A page that is already current returns early, so reselecting it neither sets the
                // skip flag nor reloads the info.
                if (activity.currentIndex == position) return
                activity.currentIndex = position
                activity.skipNextTextChange = true
                activity.updateImageInfo()
            }
        }
    }
}
