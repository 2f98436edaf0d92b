/*
 * Routes seek-bar changes to state on the host activity, and the integer action picks the
 * behaviour. Actions 0 and 1 cast the activity to GifActivity and store the rate or size progress.
 * Any other value casts it to ZipImageActivity and maps user drags onto a quality percent for zip
 * items. The start and stop tracking callbacks do nothing for any action.
 */
package com.obvaro.imgcompress.ui.zip

import android.widget.SeekBar
import com.solraren.component.activity.BasicActivity

class ActivitySeekBarListener(
    private val activity: BasicActivity,
    private val action: Int,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (action) {

            0 -> {
                activity as GifActivity

                activity.rateProgress = seekBar!!.progress
                // The progress is multiplied by 10 before formatting, so progress 7 is shown as
                // formatPercent(70).
                activity.binding.layoutBottom.tvPercent.text = GifActivity.formatPercent(activity.rateProgress * 10)
            }

            1 -> {
                activity as GifActivity

                // Size progress is read from sbSize on the binding, not from the seekBar argument.
                activity.sizeProgress = activity.binding.layoutBottom.sbSize.progress
            }

            else -> {
                if (fromUser) {
                    activity as ZipImageActivity
                    val min = activity.minPercent
                    val max = activity.maxPercent
                    // Scales 0..100 progress linearly into min..max with integer math: min 20, max
                    // 80 and progress 50 give 20 + 60*50/100 = 50.
                    val percent = min + (max - min) * progress / 100
                    activity.binding.tvPercent.text = percent.toString() + "%"

                    // Index 0 forces quality mode and applies the percent to every item. Any other
                    // index updates only that item, and the size check skips indices past the end
                    // of the list.
                    if (activity.currentIndex == 0) {
                        for (item in activity.zipModel.itemList) {
                            item.itemModel = true
                            item.quantityPercent = percent
                        }
                    } else {
                        if (activity.zipModel.itemList.size > activity.currentIndex) {
                            val item = activity.zipModel.itemList[activity.currentIndex]
                            item.itemModel = true
                            item.quantityPercent = percent
                        }
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (action) {

            0 -> {}

            1 -> {}

            else -> {}
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (action) {

            0 -> {}

            1 -> {}

            else -> {}
        }
    }
}
