/*
 * Shows a floating purchase panel that the user can drag within its parent, snap to the nearer
 * side on release, or tap to open VipPayActivity. The layout and close button are inflated only
 * when attributes are supplied, and only then are the flags read: customIsAttach gates the release
 * step and customIsDrag gates all touch handling. Without attributes, both flags stay false. Touch
 * state carries across events. ACTION_DOWN records the start point and the parent's size and
 * window top, ACTION_MOVE shifts the view by the raw offset clamped to the parent, and ACTION_UP
 * uses isDragging to choose between a snap and a tap.
 */
package com.obvaro.imgcompress.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solraren.component.BayesLogger
import com.solraren.component.util.ClickUtils
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.vip.activity.VipPayActivity
import kotlin.math.sqrt

/**
 * 首页购买会员view
 */
class VipPurchaseDragView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var lastX = 0f
    private var lastY = 0f
    private var isDragging = false
    private var parentWidth = 0
    private var parentHeight = 0
    private var parentTop = 0
    private val tag = "VipPurchaseDragView"

    /**
     * Null when no attributes were given, because the layout is inflated only in that case.
     */
    var closeView: AppCompatImageView? = null
        private set
    private var dragEnabled = false
    private var touchEnabled = false

    init {
        setClickable(true)
        if (attrs != null) {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.view_drag_purchase, this, true)
            closeView = inflate.findViewById(R.id.close)
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VipPurchaseDragView)
            try {
                // Both flags default to true when the attribute is absent from the XML.
                dragEnabled = typedArray.getBoolean(R.styleable.VipPurchaseDragView_customIsAttach, true)
                touchEnabled = typedArray.getBoolean(R.styleable.VipPurchaseDragView_customIsDrag, true)
            } catch (e: Exception) {
                BayesLogger.error(tag, e.message)
            } finally {
                typedArray.recycle()
            }
        }
    }

    /**
     * Always reports the event as consumed, so this view keeps receiving the rest of the gesture
     * even when no child handles it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        super.dispatchTouchEvent(event)
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // With a null event or touch disabled, the current isDragging is returned and no state
        // changes.
        event ?: return this.isDragging
        if (!touchEnabled) return this.isDragging
        // 获取手指在屏幕上的位置
        val rawX = event.rawX
        val rawY = event.rawY
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = false
                lastX = rawX
                lastY = rawY
                val parent = parent
                if (parent is ViewGroup) {
                    val parentScrollBar = parent
                    val xy = intArrayOf(0, 0)
                    parentScrollBar.getLocationInWindow(xy)
                    parentHeight = parentScrollBar.measuredHeight
                    parentWidth = parentScrollBar.measuredWidth
                    // Parent bounds are captured on every press, so a parent resized between
                    // gestures is measured again.
                    parentTop = xy[1] // 父布局在窗口中的顶部坐标
                }
            }

            MotionEvent.ACTION_MOVE -> {
                //如果坐标不在父布局的范围内则 不往下滑动了
                if (rawX < 0 || rawX > parentWidth || rawY < parentTop || rawY > parentTop + parentHeight) return this.isDragging

                // 计算移动偏移量
                val offsetX = rawX - lastX
                val offsetY = rawY - lastY
                if (!isDragging) {
                    // 滑动距离超过2像素，判定为拖拽
                    isDragging = sqrt((offsetX * offsetX + offsetY * offsetY).toDouble()) >= 2
                }

                // 计算新的位置并限制在父布局范围内
                val maxX = parentWidth.toFloat() - width
                val maxY = parentHeight.toFloat() - height
                var newX = x + offsetX
                if (newX < 0f) {
                    newX = 0f
                } else if (newX > maxX) {
                    newX = maxX
                }
                var newY = y + offsetY
                if (newY < 0f) {
                    newY = 0f
                } else if (newY > maxY) {
                    newY = maxY
                }


                // Setting x and y changes the view's translation, not its layout position.
                x = newX
                y = newY

                // 更新最新触摸坐标
                lastX = rawX
                lastY = rawY
            }

            MotionEvent.ACTION_UP -> {
                if (!this.dragEnabled) return isDragging
                if (isDragging) {
                    BayesLogger.info(tag, "是拖拽事件:")
                    // 判断吸附方向
                    val middle = parentWidth / 2
                    // The side is chosen from the last finger position, not the view's centre.
                    // With parentWidth 1080, a release at lastX 540 or less snaps to x 0, and
                    // anything greater snaps to 1080 minus the view width.
                    if (lastX <= middle) {
                        // 左边吸附
                        animate().setInterpolator(BounceInterpolator()).setDuration(500).x(0f)
                            .start()
                    } else {
                        // 右边吸附：减去自身宽度防止移出屏幕
                        animate().setInterpolator(BounceInterpolator()).setDuration(500)
                            .x((parentWidth).toFloat() - width).start()
                    }
                } else {
                    BayesLogger.info(tag, "是点击事件")
                    // Rapid repeated taps are dropped by ClickUtils.isFastClick before the payment
                    // page opens.
                    if (!ClickUtils.isFastClick()) {
                        BayesLogger.debug(tag, "首页悬浮窗点击")
                        VipPayActivity.start(context, "首页悬浮窗")
                    }
                }
            }
        }
        // Other actions, such as ACTION_CANCEL, change nothing and just return isDragging.
        return isDragging
    }

}
