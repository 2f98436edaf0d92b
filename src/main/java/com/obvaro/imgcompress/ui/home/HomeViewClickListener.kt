/*
 * Shares one click listener across several home views, choosing the action from the integer type
 * and casting target to the matching class. Types 0 to 4 hide the floating purchase view, dismiss
 * a dialog or forward an item click. Any other value treats target as a SlidingTabLayout and
 * switches its pager to the clicked tab. If a type is paired with a target of the wrong class, the
 * cast throws ClassCastException on the first click.
 */
package com.obvaro.imgcompress.ui.home

import android.view.View
import com.obvaro.imgcompress.tool.RewardDialogUtils
import com.obvaro.imgcompress.ui.kt.CleanExifDialog
import com.obvaro.imgcompress.ui.tab.SlidingTabLayout
import com.obvaro.imgcompress.ui.vip.hw.HWResumeUtil
import com.obvaro.imgcompress.ui.zipresult.ResultAdapter
import com.obvaro.imgcompress.ui.zipresult.VipDialog
import app.stats.EventLogger

/**
 * 按 type 分发的点击事件
 */
class HomeViewClickListener(
    private val type: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as ToolBoxFragment
                //购买悬浮窗口关闭
                RewardDialogUtils.reportEvent("首页购买悬浮窗关闭", "function_click")
                EventLogger.reportPageEvent("主页", "首页", "首页购买悬浮窗关闭","event_fun")
                // The close is reported to both event loggers before the view is hidden.
                fragment.binding?.vipDragView?.visibility = View.GONE
            }
            1 -> {
                val dialog = target as HWResumeUtil.HWProgressAlertDialog
                dialog.dismiss()
            }
            2 -> {
                val adapter = target as ResultAdapter
                // Clicks are ignored unless the adapter's wideImageCrop flag is set.
                if (!adapter.wideImageCrop)return
                adapter.onItemClick.invoke()
            }
            3 -> {
                val vipDialog = target as VipDialog
                vipDialog.trackEvent("点击关闭按钮")
                vipDialog.dismiss()
            }
            4 -> {
                val dialog = target as CleanExifDialog
                dialog.dismiss()
            }
            else -> {
                val slidingTabLayout = target as SlidingTabLayout
                // The clicked view must be a direct child of tabsContainer. Otherwise indexOfChild
                // returns -1 and nothing happens.
                val i = slidingTabLayout.tabsContainer.indexOfChild(view)
                if (i != -1) {
                    // The pager call is skipped when the tab is already current. With
                    // snapOnTabClick the switch happens without smooth scrolling.
                    if (slidingTabLayout.viewPager?.currentItem != i) {
                        if (slidingTabLayout.snapOnTabClick) {
                            slidingTabLayout.viewPager?.setCurrentItem(i, false)
                        } else {
                            slidingTabLayout.viewPager?.currentItem = i
                        }
                    }
                }
            }
        }

    }

}
