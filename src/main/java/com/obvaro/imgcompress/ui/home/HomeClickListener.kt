/*
 * Handles two unrelated kinds of click, and `kind` decides how the untyped `model`, `owner` and
 * `target` are cast. With kind 0 they must be a TopBannerModel, a ToolBoxFragment and a View. Any
 * other kind needs a PayPriceModel, a PriceHomeAdapter and a BaseViewHolder. The casts are
 * unchecked, so a wrong combination throws ClassCastException only when the view is clicked, not
 * when the listener is built.
 */
package com.obvaro.imgcompress.ui.home

import android.content.Intent
import android.net.Uri
import android.view.View
import com.solraren.component.BayesLogger
import com.obvaro.imgcompress.net.PayPriceModel
import com.obvaro.imgcompress.ui.kt.SystemUtil
import com.obvaro.imgcompress.ui.kt.UiUtil
import com.obvaro.imgcompress.ui.meinsidepage.ContactActivity
import com.obvaro.imgcompress.ui.vip.adapter.PriceHomeAdapter
import com.chad.library.adapter.base.BaseViewHolder

// kind为0时处理首页banner点击，否则处理价格item点击
class HomeClickListener(private val model:Any,
                        private val owner:Any,
                        private val kind:Int,
                        private val target:Any ): View.OnClickListener {
    override fun onClick(v: View) {
        when(kind){
            0->{
                val thisRef = owner as ToolBoxFragment
                val thisMod = model as TopBannerModel
                // Titles other than the four listed fall through and do nothing.
                when(thisMod.title){
                    "redBook"->{
                        val url = "https://www.xiaohongshu.com/user/profile/000000000000000000000000?xhsshare=CopyLink&appuid=000000000000000000000000&apptime=1690268402"
                        val context = (target as View).context
                        // getPackageInfo throws when the package is absent; the catch logs it and
                        // yields false, so only an installed package takes the intent path.
                        val isRedBookInstalled = try {
                            val ret = context.packageManager.getPackageInfo("com.xingin.xhs", 0)
                            ret != null
                        } catch (e: Exception) {
                            BayesLogger.error("bayes_log", e.message)
                            false
                        }
                        // An installed package gets an ACTION_VIEW intent started from the
                        // fragment; otherwise the same URL goes to UiUtil.openWebPage.
                        if (isRedBookInstalled) {
                            val uri = Uri.parse(url)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            thisRef.startActivity(intent)
                        } else {
                            UiUtil.openWebPage(url)
                        }
                        // Reported after either branch, so the event is logged whichever way the
                        // link was opened.
                        ToolBoxFragment.reportBannerEvent("点击首页banner-小红书")
                    }
                    "imageApp"->{
                        ToolBoxFragment.reportBannerEvent("点击首页banner-".plus(thisRef.getString(com.obvaro.imgcompress.R.string.image_metadata)))
                        SystemUtil.openMarket(thisRef.activity, "com.solraren.imgmeta")
                    }
                    "compressApp"->{
                        ToolBoxFragment.reportBannerEvent("点击首页banner-".plus(thisRef.getString(com.obvaro.imgcompress.R.string.image_compress)))
                        SystemUtil.openMarket(thisRef.activity, "com.solraren.collage")
                    }
                    "contactUs"->{
                        ContactActivity.launchMe(thisRef.activity, thisRef.pageName)
                        ToolBoxFragment.reportBannerEvent("点击首页banner-意见收集")
                    }
                }
            }
            else->{//价格item点击事件
                val thisRef = owner as PriceHomeAdapter
                val thisMod = model as PayPriceModel
                // An already selected item ignores further clicks, so the adapter callback fires
                // only on a change to selected; this branch never clears the flag.
                if (!thisMod.isSelected) {
                    thisMod.isSelected = true
                    val hodler = target as BaseViewHolder
                    thisRef.updateItemState(hodler, true)
                    // absoluteAdapterPosition can be RecyclerView.NO_POSITION (-1) if the holder
                    // is no longer bound, and that value is passed on unchanged.
                    val position = hodler.absoluteAdapterPosition
                    //触发监听
                    thisRef.onClick(thisMod, position)
                }
            }
        }
    }
}
