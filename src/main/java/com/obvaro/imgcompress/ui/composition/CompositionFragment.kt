/*
 * Shows the saved works as a list in a tab and rebuilds it on resume, on pull-to-refresh, on page
 * messages and on taps of the content text. refreshOpusList fills opusList from
 * CompositionUtils.getCompositions() and adds a banner item for non-VIP users. It passes the list
 * to the adapter, clears the selection kept in CptConfig, and switches the empty-state image and
 * the title colour. Tapping an item opens OpusActivity or a single-image view. The companion's
 * showGuideDialog shows a bottom guide dialog either on demand or at most twice, counted in
 * KvStore.
 */
package com.obvaro.imgcompress.ui.composition

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.base.BaseBottomDialog
import com.obvaro.imgcompress.databinding.FragmentCompositionBinding
import com.obvaro.imgcompress.selectImage.OpusBannerBean
import com.obvaro.imgcompress.selectImage.PhotoMultBeans
import com.obvaro.imgcompress.ui.kt.BaseFragment
import com.obvaro.imgcompress.ui.login.UserSession
import app.storage.KvStore
import click.ClickGuard
import com.scwang.smart.refresh.header.ClassicsHeader

class CompositionFragment : BaseFragment<FragmentCompositionBinding>(R.layout.fragment_composition) {
    /**
     * Set by onBindBinding and nullable, so every view access below goes through safe calls.
     */
    private var binding: FragmentCompositionBinding? = null

    override fun onBindBinding(binding: FragmentCompositionBinding) {
        this.binding = binding
    }

    /**
     * Created on the first refresh, then cleared and refilled in place on each later refresh.
     */
    var opusList: ArrayList<PhotoMultBeans>? = null

    private var opusAdapter: OpusAdapter? = null

    fun refreshOpusList() {
        // ignore calls within 500 ms of the previous one
        val now = SystemClock.uptimeMillis()
        // The last time is kept in ClickGuard, not in this fragment. With a resume at 10000 ms and
        // a tap at 10300 ms, 300 <= 500, so the tap reloads nothing.
        if (now - ClickGuard.lastClickTime <= 500L) return
        ClickGuard.lastClickTime = now

        if (opusList == null) {
            opusList = arrayListOf()
        }
        opusList?.let { list ->
            list.clear()
            list.addAll(CompositionUtils.getCompositions())
            // Banner placement, e.g. with 5 works the order is w0 w1 w2 banner w3 w4; with 3 or
            // fewer works the banner is appended; with 0 works no banner is added.
            if (!UserSession.isVip2()) {
                if (list.size > 3) {
                    list.add(3, OpusBannerBean())
                } else if (list.size != 0) {
                    list.add(OpusBannerBean())
                }
            }
        }
        opusAdapter?.setNewData(opusList)
        // Each refresh drops the current selection: it resets the flag on every selected image,
        // then empties the shared list.
        for (bean in CptConfig.selectedImages) {
            bean.selected = false
        }
        CptConfig.selectedImages.clear()
        // The banner is only added to a non-empty list, so a size of 0 here means there are no
        // works at all.
        if (opusList?.size == 0) {
            binding?.includedList?.image?.visibility = View.VISIBLE
            context?.let {
                binding?.titleText?.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.color_FFFFFF
                    )
                )
            }
        } else {
            binding?.includedList?.image?.visibility = View.GONE
            context?.let {
                binding?.titleText?.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.font_black
                    )
                )
            }
        }
    }

    // The tab reloads the works folder each time it comes to the front.
    override fun onResume() {
        super.onResume()
        refreshOpusList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.includedList?.refreshLayout?.apply {
            setRefreshHeader(ClassicsHeader(activity))
            setOnRefreshListener {
                // Waits 1 s, then finishes the header animation and reloads; the 500 ms guard can
                // still drop this reload.
                postDelayed({
                    finishRefresh()
                    refreshOpusList()
                }, 1000)
            }
        }

        // Built only once per fragment instance and reused if the view is recreated. The first
        // callback opens OpusActivity with the tapped path and position; the second opens a single
        // image by its path.
        if (opusAdapter == null) {
            opusAdapter = OpusAdapter({ path, position ->
                BayesLogger.debug("bayes_log","$path----$position")
                OpusActivity.startOpusActivity(activity, pageName, path, position)
            }, {
                CompositionUtils.openSingleImage(activity, it.path)
            }, null)
        }
        binding?.includedList?.recycler?.layoutManager = LinearLayoutManager(context)
        binding?.includedList?.recycler?.adapter = opusAdapter

        binding?.titleText?.setOnClickListener {
            // Not forced, so the guide only appears while its stored count is below 2.
            activity.showGuideDialog(false)
        }

        // Both "composition_refresh" and "composition" messages reload the list.
        mActivity?.mPageMessenger?.response?.observe(this) {
            if (it == "composition_refresh" || it == "composition") {
                refreshOpusList()
            }
        }

        binding?.contentText?.setOnClickListener {
            refreshOpusList()
        }
    }

    companion object {
        /**
         * Receiver may be null; in the non-forced branch the counter is still increased even when
         * no dialog can be shown.
         */
        fun FragmentActivity?.showGuideDialog(isForce: Boolean?) {

            // A forced show neither reads nor changes the stored counter.
            if (isForce == true) {
                this?.let {
                    val dialog = BaseBottomDialog(it)
                    dialog.show()
                    dialog.setCancelable(true) //点击外部区域是否能取消
                    dialog.window?.apply {
                        // Shows the window at the bottom, full width, wrap-content height, with a
                        // transparent background.
                        setContentView(R.layout.dialog_guide)

                        val params = attributes
                        params.gravity = Gravity.BOTTOM
                        params.width = FrameLayout.LayoutParams.MATCH_PARENT
                        params.height = FrameLayout.LayoutParams.WRAP_CONTENT
                        attributes = params
                        setBackgroundDrawable(ColorDrawable(0))
                    }
                }
            } else {
                // A missing store counts as 0. A count of 0 shows the dialog and stores 1, 1 shows
                // it and stores 2, and 2 or more shows nothing.
                val count = KvStore.mmkv?.decodeInt("show_guide_opus") ?: 0
                if (count < 2) {
                    this?.let {
                        val dialog = BaseBottomDialog(it)
                        dialog.show()
                        dialog.setCancelable(true) //点击外部区域是否能取消
                        dialog.window?.apply {
                            setContentView(R.layout.dialog_guide)
                            val params = attributes
                            params.gravity = Gravity.BOTTOM
                            params.width = FrameLayout.LayoutParams.MATCH_PARENT
                            params.height = FrameLayout.LayoutParams.WRAP_CONTENT
                            attributes = params
                            setBackgroundDrawable(ColorDrawable(0))
                        }
                    }
                    KvStore.put(count + 1, "show_guide_opus")
                }
            }
        }
    }
}
