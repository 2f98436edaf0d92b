/*
 * Draws a row of equal-width tabs kept in step with a ViewPager. setViewPager installs the
 * fragment adapter, inflates one view per tab and registers this view as the page listener. Scroll
 * callbacks store the page and offset that onDraw uses to slide the indicator; page selection
 * recolors the titles and calls the optional listener with the tab view. Tabs exist only after
 * setViewPager has run.
 */
package com.obvaro.imgcompress.ui.tab

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obvaro.imgcompress.R
import com.obvaro.imgcompress.ui.home.HomeViewClickListener

/**
 * 与 ViewPager 联动的 tab 栏：每个 tab（layout_tab：图标 + 标题）平分宽度，选中的 tab 处于 selected
 * 状态（图标 selector 随之切换），标题用指示条颜色，下方绘制指示条
 */
class SlidingTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    /**
     * Holds one child per tab in TabBean order; onDraw and updateTabSelection rely on child
     * indexes matching page positions.
     */
    val tabsContainer = LinearLayout(context)
    var viewPager: ViewPager? = null
        private set

    /**
     * 为 true 时点击 tab 直接切页，不做滑动动画
     */
    var snapOnTabClick = false

    /**
     * 指示条颜色（颜色值），也是选中 tab 的标题颜色
     */
    var indicatorColor = Color.BLACK
        set(value) {
            field = value
            updateTabSelection()
            invalidate()
        }

    private var indicatorWidth = 0
    /**
     * 2 dp rounded to pixels: at density 3 this is 6 + 0.5 truncated, so 6 px.
     */
    private val indicatorHeight = (2 * resources.displayMetrics.density + 0.5f).toInt()
    private var currentPosition = 0
    private var currentPositionOffset = 0f
    private var onPageSelectListener: ((View?, Int) -> Unit)? = null
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // Filling the viewport stretches the container to this view's width so the weight-1 tabs
        // share it evenly; setWillNotDraw(false) lets onDraw run for the indicator.
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        setWillNotDraw(false)
        tabsContainer.orientation = LinearLayout.HORIZONTAL
        addView(tabsContainer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * 指示条宽度，单位 dp；0 时与 tab 同宽
     */
    fun setIndicatorWidth(widthDp: Int) {
        indicatorWidth = (widthDp * resources.displayMetrics.density + 0.5f).toInt()
        invalidate()
    }

    fun setOnPageSelectListener(listener: (View?, Int) -> Unit) {
        onPageSelectListener = listener
    }

    /**
     * 以 fragments 作为 ViewPager 的页面，按 tabs 生成 tab
     */
    fun setViewPager(viewPager: ViewPager, tabs: List<TabBean>, fragments: List<Fragment>) {
        // The view's context has to be a FragmentActivity, or this cast throws ClassCastException.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        viewPager.adapter = object :
            FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]
        }
        this.viewPager = viewPager
        // Removing first keeps this listener registered only once when setViewPager is called
        // again with the same pager.
        viewPager.removeOnPageChangeListener(this)
        viewPager.addOnPageChangeListener(this)

        tabsContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (tab in tabs) {
            val tabView = inflater.inflate(R.layout.layout_tab, tabsContainer, false)
            tabView.findViewById<ImageView>(R.id.ivTabIcon).setImageResource(tab.icon)
            tabView.findViewById<TextView>(R.id.tvTabTitle).text = tab.title
            tabView.setOnClickListener(HomeViewClickListener(5, this))
            // Width 0 with weight 1 splits the container evenly; for example, three tabs in a 1080
            // px container get 360 px each.
            tabsContainer.addView(
                tabView,
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            )
        }
        currentPosition = viewPager.currentItem
        currentPositionOffset = 0f
        updateTabSelection()
        invalidate()
    }

    private fun updateTabSelection() {
        val selected = viewPager?.currentItem ?: 0
        for (i in 0 until tabsContainer.childCount) {
            val tabView = tabsContainer.getChildAt(i)
            tabView.isSelected = i == selected
            tabView.findViewById<TextView>(R.id.tvTabTitle)?.setTextColor(
                if (i == selected) indicatorColor else Color.GRAY
            )
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPosition = position
        currentPositionOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        updateTabSelection()
        // getChildAt returns null when there are fewer tabs than pages, hence the nullable View in
        // the listener type.
        onPageSelectListener?.invoke(tabsContainer.getChildAt(position), position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode || tabsContainer.childCount == 0) return
        // 指示条在当前 tab 与下一个 tab 之间按滑动进度移动
        val currentTab = tabsContainer.getChildAt(currentPosition) ?: return
        var left = currentTab.left.toFloat()
        var right = currentTab.right.toFloat()
        val nextTab = tabsContainer.getChildAt(currentPosition + 1)
        // Worked case: the current tab spans 0..360 and the next 360..720; an offset of 0.5 gives
        // left 180 and right 540.
        if (currentPositionOffset > 0f && nextTab != null) {
            left += (nextTab.left - left) * currentPositionOffset
            right += (nextTab.right - right) * currentPositionOffset
        }
        // With width 120 px and a span of 180..540, the bar shrinks around center 360 to 300..420.
        // A width of 0, or one not below the span, keeps the full span.
        if (indicatorWidth in 1 until (right - left).toInt()) {
            val center = (left + right) / 2
            left = center - indicatorWidth / 2f
            right = center + indicatorWidth / 2f
        }
        indicatorPaint.color = indicatorColor
        // Tab coordinates are relative to the container, so its left offset is added; the bar
        // fills the bottom indicatorHeight pixels of this view.
        val containerLeft = tabsContainer.left.toFloat()
        canvas.drawRect(
            containerLeft + left, (height - indicatorHeight).toFloat(),
            containerLeft + right, height.toFloat(), indicatorPaint
        )
    }
}
