/*
 * Wraps a subclass's content view in a shared container layout and shows the dialog at the bottom
 * of the screen, full width and content height, cancelable by back or outside touch.
 */
package com.obvaro.imgcompress.base

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.obvaro.imgcompress.R

open class BaseBottomDialog(context: Context) : Dialog(context, R.style.dialog) {

    // Container layout that wraps the content view passed to setContentView
    var containerView: View? = null

    /**
     * Each call inflates a fresh container and adds the view to it, so containerView refers to the
     * container currently set as content.
     */
    final override fun setContentView(view: View) {
        containerView = LayoutInflater.from(context).inflate(R.layout.dialog_container, null)
        containerView!!.findViewById<LinearLayout>(R.id.layoutContainer).addView(view)
        super.setContentView(containerView!!)
    }

    final override fun show() {
        with(window!!) {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.dialogBottomAnim)
            // The changed attributes are written back with setAttributes so that the width and
            // height take effect.
            attributes.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                setAttributes(it)
            }
        }

        setCanceledOnTouchOutside(true)
        setCancelable(true)
        super.show()
    }
}
