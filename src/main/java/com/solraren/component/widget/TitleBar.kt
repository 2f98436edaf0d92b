/*
 * A custom title bar view. The init block reads the TitleBar styled attributes into private
 * fields, inflates title_bar_layout into this ConstraintLayout and caches its child views. Only
 * then does it apply the stored values, because each setter acts on those cached views. Only the
 * left image gets a click listener, and that listener finishes the host Activity. Callers reach
 * the child views through the public fields and getters, and can change the title later with
 * setTitle.
 */
package com.solraren.component.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.solraren.component.R

class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), View.OnClickListener {

    private var titleText: String? = null
    private var showTitleIcon = false
    /**
     * This stays 0, a fully transparent color, unless the attribute comes from the XML or the
     * default style; setTitleColor applies whatever value it holds.
     */
    private var titleColor = 0
    private var leftActionDrawable: Drawable? = null
    private var rightActionText: String? = null
    /**
     * Like titleColor, this stays 0 (transparent) when tb_right_action_textColor comes from
     * neither the XML nor the default style.
     */
    private var rightActionTextColor = 0
    private var backgroundColor = Color.WHITE

    private var titleView: TextView? = null
    var vipImageView: AppCompatImageView? = null
    private var rootLayout : ConstraintLayout? = null
    var leftImageView: AppCompatImageView? = null
    var leftTextView: TextView? = null
    private var rightImageView: AppCompatImageView? = null
    var rightTextView: TextView? = null

    init {
        // This style supplies values that the XML leaves out. defStyleAttr is passed as 0, so the
        // defStyle constructor argument reaches the superclass but not these attributes.
        val defStyleRes: Int = R.style.TitleBarDefaultStyle
        val ta = context.theme
            .obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, defStyleRes)
        val indexCount = ta.indexCount
        // The loop visits only the indexes present in the TypedArray. A missing attribute leaves
        // its field at the initializer: backgroundColor stays white and showTitleIcon stays false.
        for (i in 0 until indexCount) {
            when (val attr = ta.getIndex(i)) {
                R.styleable.TitleBar_tb_title_text -> titleText = ta.getString(attr)
                R.styleable.TitleBar_tb_title_icon -> showTitleIcon = ta.getBoolean(attr, false)
                R.styleable.TitleBar_tb_title_textColor -> titleColor = ta.getColor(attr, Color.BLACK)
                R.styleable.TitleBar_tb_left_action_img -> leftActionDrawable = ta.getDrawable(attr)
                R.styleable.TitleBar_tb_right_action_text -> rightActionText = ta.getString(attr)
                R.styleable.TitleBar_tb_right_action_textColor -> rightActionTextColor =
                    ta.getColor(attr, Color.BLACK)
                R.styleable.TitleBar_tb_background_color -> backgroundColor = ta.getColor(attr, Color.WHITE)
                else -> {
                }
            }
        }
        // Recycling hands the TypedArray back for reuse, so it must not be read after this line.
        ta.recycle()

        // Given a root and no attachToRoot argument, inflate attaches the layout's views to this
        // view, which is why the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(
            R.layout.title_bar_layout,
            this
        )

        findViewById<TextView>(R.id.tvTitle).apply {
            titleView = this
        }
        findViewById<AppCompatImageView>(R.id.ivVip).apply {
            vipImageView = this
        }
        findViewById<ConstraintLayout>(R.id.rlRoot).apply {
            rootLayout = this
        }
        findViewById<AppCompatImageView>(R.id.ivLeftActionImg).apply {
            leftImageView = this
        }
        findViewById<TextView>(R.id.tvLeftActionText).apply {
            leftTextView = this
        }
        findViewById<AppCompatImageView>(R.id.ivRightActionImg).apply {
            rightImageView = this
        }
        findViewById<TextView>(R.id.tvRightActionText).apply {
            rightTextView = this
        }
        // Only the left image is wired to onClick; the right image and both text views get no
        // listener here.
        leftImageView?.setOnClickListener(this)

        setTitle(titleText)
        setTitleColor(titleColor)
        vipImageView?.isVisible = showTitleIcon
        // The left image is made visible only when a drawable was supplied; otherwise it keeps the
        // visibility set in the layout.
        setLeftActionDrawable(leftActionDrawable)
        setRightActionText(rightActionText)
        setRightActionTextColor(rightActionTextColor)
        rootLayout?.setBackgroundColor(backgroundColor)

    }

    private fun setLeftActionDrawable(drawable: Drawable?) {
        if (drawable != null) {
            leftImageView?.setImageDrawable(drawable)
            leftImageView?.isVisible = true
        }
    }

    private fun setRightActionText(text: String?) {
        rightTextView?.apply {
            // Null or empty text hides the right text view rather than showing a blank label.
            if (!TextUtils.isEmpty(text)) {
                this.text = text
                isVisible = true
            } else {
                isVisible = false
            }
        }
    }

    private fun setRightActionTextColor(@ColorInt color: Int) {
        rightTextView?.setTextColor(color)
    }

    private fun setTitleColor(@ColorInt color: Int) {
        titleView?.setTextColor(color)
    }

    /**
     * 获取vip标识
     */
    fun getIvVip(): AppCompatImageView?{
        return vipImageView
    }

    /**
     * 获取右侧图片按钮
     */
    fun getRightImageView(): AppCompatImageView?{
        return rightImageView
    }

    fun getTitleTextView() : TextView? {
        return titleView
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivLeftActionImg -> {
                // This finishes only when the view's context is an Activity itself; a wrapped
                // context, such as a ContextThemeWrapper around the Activity, fails the check and
                // nothing happens.
                if (context != null && context is Activity) {
                    (context as Activity).finish()
                }
            }
            else -> {

            }
        }
    }

    /**
     * This is public so callers can replace the title after construction; passing null leaves the
     * title empty.
     */
    fun setTitle(title : String?){
        titleView?.text = title
    }


}
