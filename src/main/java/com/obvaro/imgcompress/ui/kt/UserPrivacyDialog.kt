/*
 * Assembles a modal dialog whose body text joins five string resources and turns the two clause
 * strings into tappable spans that open local HTML documents under android_asset/protocol. All
 * three views are looked up once in init, so the layout must contain tv, cancelTv and confirmTv.
 */
package com.obvaro.imgcompress.ui.kt

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.solraren.component.BasicApplication
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.tool.UrlClickSpan
import com.obvaro.imgcompress.ui.composition.ActionClickListener
import kotlin.system.exitProcess
import resource.StringResolver

/**
 * Blocking consent dialog: confirming stores the consent, dismisses it and then runs ok, while
 * cancelling terminates the whole process.
 */
class UserPrivacyDialog(context: Context, ok: () -> Unit = {}) :
    BaseKtLayoutDialog(context, R.layout.dialog_user_privacy, 0.8f) {

    companion object {
        const val defaultValue = 0
    }

    init {
        val pre = StringResolver.fString(R.string.user_privacy_pre)
        val clause1Str = StringResolver.fString(R.string.user_privacy_clause1_str)
        val middle1 = StringResolver.fString(R.string.user_privacy_middle1)
        val clause2Str = StringResolver.fString(R.string.user_privacy_clause2_str)
        val last = StringResolver.fString(R.string.user_privacy_last)

        // The !! makes a missing view throw during construction rather than later.
        val tvText = findViewById<TextView>(R.id.tv)!!
        val cancelTv = findViewById<TextView>(R.id.cancelTv)!!
        val confirmTv = findViewById<TextView>(R.id.confirmTv)!!

        //用户服务协议
        val clause1StrSpan = SpannableString(clause1Str)
        val user_protocol_url =
            "file:///android_asset/protocol/${BasicApplication.getInstance().getString(com.solraren.component.R.string.user_protocol)}.html"
        // The span runs from 0 to the full length, so every character of the clause is tappable.
        clause1StrSpan.setSpan(UrlClickSpan(user_protocol_url), 0, clause1Str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        //隐私政策
        val clause2StrSpan = SpannableString(clause2Str)
        val privacy_protocol_url =
            "file:///android_asset/protocol/${BasicApplication.getInstance().getString(com.solraren.component.R.string.privacy_protocol)}.html"
        clause2StrSpan.setSpan(UrlClickSpan(privacy_protocol_url), 0, clause2Str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // The order of the appends forms the sentence: pre, first clause, middle1, second clause,
        // last.
        tvText.append(pre);
        tvText.append(clause1StrSpan);
        tvText.append(middle1);
        tvText.append(clause2StrSpan);
        tvText.append(last);
        // Without this movement method, the spans render but taps are not dispatched to them.
        tvText.movementMethod = LinkMovementMethod.getInstance();

        // exitProcess(0) ends the app outright, so declining never returns to the caller and ok
        // never runs.
        cancelTv.setOnClickListener { exitProcess(0) }
        // Agreeing stores the consent, then dismisses before ok so the callback can show new UI
        // without this dialog still on top.
        confirmTv.setOnClickListener(ActionClickListener(7, this, ok))

        // Together with setCancelable(false), outside taps and the back key cannot close the
        // dialog, so the two buttons are the only exits.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
