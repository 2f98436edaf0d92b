/*
 * Routes every click through one listener by the integer kind, casting the untyped first and
 * second arguments to whatever each branch expects. A listener built with a kind and arguments
 * that don't match fails with ClassCastException on click, not at construction. Most branches
 * forward the model to an adapter's callback or to another method. The rest copy a cid to the
 * clipboard, dismiss dialogs, or store flags in KvStore. Kinds 8 and 10 keep single selection in a
 * payment list. Any kind above 10 falls into the rating branch.
 */
package com.obvaro.imgcompress.ui.composition

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.solraren.component.BayesLogger as AppLogger
import com.obvaro.imgcompress.base.BaseBottomDialog
import com.obvaro.imgcompress.config.MeToolsType
import com.obvaro.imgcompress.config.ToolsType
import com.obvaro.imgcompress.net.PayPriceModel
import com.obvaro.imgcompress.net.PayTypeModel
import com.obvaro.imgcompress.selectImage.ImageInfo
import com.obvaro.imgcompress.ui.home.IconAdapter
import com.obvaro.imgcompress.ui.kt.OwnAppModel
import com.obvaro.imgcompress.ui.kt.SystemUtil
import com.obvaro.imgcompress.ui.kt.UserPrivacyDialog
import com.obvaro.imgcompress.ui.login.UserInf
import com.obvaro.imgcompress.ui.me.MeAdapter
import com.obvaro.imgcompress.ui.me.OwnAppAdapter
import com.obvaro.imgcompress.ui.meinsidepage.SettingActivity
import com.obvaro.imgcompress.ui.vip.adapter.PayMethodAdapter
import com.obvaro.imgcompress.ui.vip.adapter.PayMethodHomeAdapter
import com.obvaro.imgcompress.ui.vip.adapter.PriceAdapter
import com.obvaro.imgcompress.ui.kt.MyAlertDialog as ConfirmDialog
import android.app.Dialog as RetainDialog
import app.share.ShareHelper
import app.stats.EventLogger
import app.storage.KvStore
import java.text.SimpleDateFormat

/**
 * 按 [kind] 分发点击事件：
 * 0 作品图片 1 首页工具 2 我的页工具 3 自家应用 4 复制 cid 5 弹窗取消
 * 6 挽留弹窗残忍放弃 7 同意隐私政策 8 / 9 支付方式 10 支付价格 其余 评价弹窗
 */
class ActionClickListener(val kind: Int, val first: Any, val second: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> (first as OpusAdapter).openImage(second as ImageInfo)
            1 -> (first as IconAdapter).onItemClick.invoke(second as ToolsType)

            2 -> (first as MeAdapter).click.invoke(second as MeToolsType)

            3 -> (first as OwnAppAdapter).onClick.invoke(second as OwnAppModel)
            4 -> with(first as SettingActivity) {
                val user = second as UserInf
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // A null cid copies an empty string instead of failing.
                val clip = ClipData.newPlainText("Label", user.cid ?: "")
                clipboard.setPrimaryClip(clip)
                com.hjq.toast.e.n("已复制")
            }
            5 -> with(first as ConfirmDialog) {
                val okListener = second as (Boolean) -> Unit
                dismiss()
                // Always passes false, which tells the listener the dialog was cancelled.
                okListener.invoke(false)
            }
            6 -> {
                val callBack = first as () -> Unit
                val dialog = second as RetainDialog
                EventLogger.reportPageEvent(
                    ShareHelper.sourcePage,
                    ShareHelper.currentPage,
                    "挽留弹窗-残忍放弃", "event_other"
                )
                // The caller's callback runs before the dialog is dismissed, so it still sees the
                // dialog open.
                callBack.invoke()
                dialog.dismiss()
            }
            7 -> with(first as UserPrivacyDialog) {
                val ok = second as () -> Unit
                AppLogger.debug("app_log", "agreePrivacy.toString()==true")
                // The agreement flag is stored before dismiss and the ok callback, so the callback
                // can already read it as true.
                KvStore.put(true, "bf_sp_user_privacy")
                dismiss()
                ok.invoke()
            }
            8 -> with(first as PayTypeModel) {
                val p = second as PayMethodAdapter
                // Clicks on an unsupported method change nothing and fire no callback.
                if (!isSupport) return@with
                // Selection is set by equals, so every entry equal to the clicked model ends up
                // selected; the callback then runs before the list redraws.
                p.list.forEach { it.selected = it == this }
                p.click.invoke(this)
                p.notifyDataSetChanged()
            }
            9 -> PayMethodHomeAdapter.selectPayType(first as PayTypeModel, second as PayMethodHomeAdapter)
            10 -> with(first as PayPriceModel) {
                val p = second as PriceAdapter
                // Clicking the price that is already selected does nothing, so onClick never fires
                // twice for it.
                if (isSelected) return@with
                // Unlike kind 8, this compares by identity, and it redraws the list before calling
                // onClick.
                p.list.forEach { it.isSelected = it === this }
                p.notifyDataSetChanged()
                p.onClick.invoke(this)
            }
            else -> with(first as FragmentActivity) {
                val bottomDialog = second as BaseBottomDialog
                val currentDateStr = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
                // Stores a value of the form "<yyyy-MM-dd>_true" under "evaluate_show", which
                // records the day the rating prompt was acted on.
                KvStore.put((currentDateStr ?: "") + "_true", "evaluate_show")
                SystemUtil.openMarket(this, "com.obvaro.imgcompress")
                bottomDialog.dismiss()
            }
        }
    }
}
