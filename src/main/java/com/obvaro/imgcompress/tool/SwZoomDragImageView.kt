/*
 * Every gesture edits one Matrix in place and then sets it as imageMatrix. resetMatrix fits the
 * drawable centred at scale 1, and zoomBy scales about a point within 1 to 4. applyMatrix then
 * recentres or clamps the result so that no gap shows on a side larger than the view. onTouchEvent
 * feeds two detectors that turn pinches, taps, double taps and drags into these calls.
 * currentScale tracks zoom relative to the fitted size, so drags only pan a zoomed image.
 */
package com.obvaro.imgcompress.tool

import android.content.Context
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * 可双指缩放、拖动的图片控件；图片默认居中完整显示，单击回调 onImageClickListener，双击在原始大小与两倍间切换
 */
class SwZoomDragImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * 缩放中心：控件中心点（窗口坐标），每次布局后更新
     */
    @JvmField
    val zoomPoint = Point()

    /**
     * 单击图片回调
     */
    var onImageClickListener: (() -> Unit)? = null

    /**
     * The only transform the view uses. It is edited in place and reassigned to imageMatrix after
     * each change, which works because scaleType is MATRIX.
     */
    private val zoomMatrix = Matrix()
    /**
     * Zoom relative to the fitted size, where 1 means fully visible and centred. It is kept in
     * step with every postScale and reset to 1 by resetMatrix.
     */
    private var currentScale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true here lets the detector go on to report taps, scrolls and double taps for
        // the gesture.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onImageClickListener?.invoke()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Any zoom above 1 resets the image. Otherwise it zooms by 2 about the view's centre,
            // which zoomPoint holds in window coordinates and the subtraction turns into view
            // coordinates.
            if (currentScale > 1f) {
                resetMatrix()
            } else {
                val location = IntArray(2)
                getLocationInWindow(location)
                zoomBy(DOUBLE_TAP_SCALE, (zoomPoint.x - location[0]).toFloat(), (zoomPoint.y - location[1]).toFloat())
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceX and distanceY are the finger's movement since the previous event in the
            // opposite direction, hence the negation to move the image with the finger.
            if (currentScale <= 1f) return false
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The fit depends on both the drawable and the view size, so a new drawable or a size
        // change refits the image and drops any zoom.
        resetMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetMatrix()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val location = IntArray(2)
        getLocationInWindow(location)
        zoomPoint.set(location[0] + width / 2, location[1] + height / 2)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // While a pinch is in progress the gesture detector gets no events, so a pinch is never
        // read as a drag or a tap.
        if (!scaleDetector.isInProgress) {
            gestureDetector.onTouchEvent(event)
        }
        // 放大后拖动时不让父控件拦截
        parent?.requestDisallowInterceptTouchEvent(currentScale > 1f)
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true
    }

    /**
     * 以 (px, py) 为中心缩放，缩放倍数限制在 1 到 MAX_SCALE 之间
     */
    private fun zoomBy(factor: Float, px: Float, py: Float) {
        // Example: at 3x, a pinch factor of 2 asks for 6, which is clamped to 4, so the matrix is
        // scaled by 4/3 and currentScale becomes 4.
        val target = (currentScale * factor).coerceIn(1f, MAX_SCALE)
        val realFactor = target / currentScale
        currentScale = target
        zoomMatrix.postScale(realFactor, realFactor, px, py)
        applyMatrix()
    }

    /**
     * 图片按比例完整居中显示
     */
    private fun resetMatrix() {
        val d = drawable ?: return
        // Before layout, or without an intrinsic size, there is nothing to fit, and the previous
        // matrix stays.
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        zoomMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        currentScale = 1f
        imageMatrix = zoomMatrix
    }

    /**
     * 修正位置：比控件小的方向居中，比控件大的方向不留空白
     */
    private fun applyMatrix() {
        val d = drawable ?: return
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        zoomMatrix.mapRect(rect)
        val dx = when {
            // Example: with a view 1000 wide and the image mapped to 50..850 (800 wide), dx =
            // (1000 − 800) / 2 − 50 = 50, which centres it at 100..900.
            rect.width() <= width -> (width - rect.width()) / 2 - rect.left
            // A side wider than the view is pulled back to its edge; for example, a left edge at
            // 30 moves by −30 so no gap shows.
            rect.left > 0 -> -rect.left
            rect.right < width -> width - rect.right
            else -> 0f
        }
        val dy = when {
            rect.height() <= height -> (height - rect.height()) / 2 - rect.top
            rect.top > 0 -> -rect.top
            rect.bottom < height -> height - rect.bottom
            else -> 0f
        }
        zoomMatrix.postTranslate(dx, dy)
        imageMatrix = zoomMatrix
    }

    companion object {
        private const val MAX_SCALE = 4f
        private const val DOUBLE_TAP_SCALE = 2f
    }
}
