/*
 * Serves the preview screen's two buttons. Action 0 closes the activity, and any other action
 * flips the selected flag of the image at the current position and swaps the select button
 * background between the yes and nor images to match. The flag is changed in the shared model
 * list, which PreviewActivity filters when finishing.
 */
package com.obvaro.imgcompress.ui.preview

import android.view.View
import androidx.core.content.ContextCompat
import com.obvaro.imgcompress.R

class PreviewClickListener(private val activity: PreviewActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                val selectModel = activity.getSelectModel()
                val selected = selectModel.selectedImg[activity.getCurrentPosition()].selected

                if (selected) {
                    activity.binding.selectButton.background =
                        ContextCompat.getDrawable(activity, R.mipmap.nor)
                    selectModel.selectedImg[activity.getCurrentPosition()].selected = false

                } else {
                    activity.binding.selectButton.background =
                        ContextCompat.getDrawable(activity, R.mipmap.yes)
                    selectModel.selectedImg[activity.getCurrentPosition()].selected = true
                }
            }
        }
    }
}
