/*
 * Maps a click on an OpusActivity button to an action by the type given at construction: 0 toggles
 * selection, 1 downloads, 2 deletes, and any other value starts the upload flow.
 */
package com.obvaro.imgcompress.ui.composition

import android.content.Context
import android.content.Intent
import android.view.View
import com.solraren.component.BayesLogger as LogUtils
import com.obvaro.imgcompress.ui.composition.opus.OpusUploader

class OpusClickListener(val activity: OpusActivity, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type) {
            0 -> activity.toggleSelectAll()
            1 -> activity.mPresenter.download()
            2 -> activity.mPresenter.delete()
            else -> {
                val presenter = activity.mPresenter
                // Upload runs only when photos are selected. The OpusUploader is stored in
                // CptConfig.selector before ScanActivity is started, and a null activity opens
                // nothing.
                if (presenter.hasSelectedPhotos()) {
                    LogUtils.debug("app_log", "[upload]: ------")
                    CptConfig.selector = OpusUploader(presenter)
                    LogUtils.debug("app_log", "[upload]: ------${presenter.activity}")
                    val context: Context? = presenter.activity
                    context?.startActivity(Intent(context, ScanActivity::class.java))
                }
            }
        }
    }

}
