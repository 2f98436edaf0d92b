/*
 * Base dialog that sets its layout during construction and resizes its window every time it is
 * shown. Width is derived from the screen width and widthRatio. Height comes from heightRatio when
 * that is positive and is wrap-content otherwise. dismiss is final; it skips the call when the
 * host activity is finishing or destroyed and swallows any error.
 */
package com.obvaro.imgcompress.ui.kt

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

/**
 * @title: 自定义封装使用
 */
abstract class BaseKtLayoutDialog @JvmOverloads constructor(
    context: Context,
    @LayoutRes layout: Int,
    private val widthRatio: Float = 0.5f,
    private val heightRatio: Float = -1f,
    @StyleRes styleId: Int = 0
) : Dialog(context, styleId) {
    /**
     * Runs before subclass init blocks, so subclasses can look up views from this layout in their
     * own init.
     */
    init {
        setContentView(layout)
    }

    override fun show() {
        // Window attributes are applied after super.show(), so every show recomputes the size from
        // the current screen metrics.
        super.show()
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            //按屏幕比例调整窗口大小与位置
            var attr = attributes
            val width = SystemUtil.screenWidth
            val height = SystemUtil.screenHeight
            attr.gravity = Gravity.CENTER
            // The String returned by d.j for the width and ratio strings is parsed as a Double and
            // truncated to an Int.
            attr.width = com.bumptech.glide.d.j(width.toString(), widthRatio.toString()).toDouble().toInt()
            // The default heightRatio of -1 and any value of zero or below select WRAP_CONTENT.
            if (heightRatio > 0f) {
                attr.height = com.bumptech.glide.d.j(height.toString(), heightRatio.toString()).toDouble().toInt()
            } else attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = attr
        }
    }

    final override fun dismiss() {
        try {
            if (isShowing) {
                // A non-ContextWrapper context would throw here, and that error is swallowed by
                // the catch below.
                val context = context as ContextWrapper
                val baseContext = context.baseContext
                if (baseContext is Activity) {
                    // Dismissing while the host activity is finishing or destroyed is skipped to
                    // avoid window errors.
                    if (!(baseContext.isFinishing || baseContext.isDestroyed)) {
                        super.dismiss()
                    }
                } else super.dismiss()
            }
        } catch (e: Throwable) {
            // 关闭失败时忽略
        }
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
    }
}
