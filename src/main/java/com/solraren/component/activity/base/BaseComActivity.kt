/*
 * Base activity that, by default, wraps each subclass layout in a shared frame with a status-bar
 * placeholder sized to the system status bar, then builds a presenter from the class's first type
 * argument and runs a fixed startup sequence. onCreate runs these steps in order: portrait lock,
 * registration in ActivityCollector, optional frame setup with an immersive status bar, inflation
 * via getLayoutId, presenter wiring, onReceiveArguments, initPresenter, onInitializeView,
 * onInitializeViewListener and loadData. dispatchTouchEvent hides the soft keyboard on taps
 * outside the focused view. onDestroy releases the presenter and unregisters the activity.
 */
package com.solraren.component.activity.base

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider

import com.solraren.component.BayesLogger as LogUtil
import com.solraren.component.R
import com.solraren.component.activity.BasicActivity
import com.solraren.component.activity.immersive.StatusBarUtil
import com.obvaro.imgcompress.tool.PermissionResultHandler
import com.umeng.analytics.MobclickAgent

import permission.PermissionCallback

/**
 * 1，增加当子 View 触摸时，隐藏键盘 -> dispatchTouchEvent
 * 2，增加进入 activity 时将当前的 activity 登记到 ActivityCollector -> onCreate
 * 3，增加退出 activity 时从 ActivityCollector 移除 -> onDestroy
 * 4，增加退出时设置退出动画 -> finish
 * 5，设置布局中集成状态栏功能
 * 6，设置全局屏幕为不旋转模式
 * 7，增加状态栏设置，以及沉浸式和透明状态栏控制功能
 */
abstract class BaseComActivity<T : BasePresenter<*>> : BasicActivity(), BaseView, BaseInitClass {

    /**
     * Set in onCreate from TUtil.getT(this, 0); mPresenter reads it with !!, so reading it before
     * onCreate, or when that call returned null, throws.
     */
    private var _presenter: T? = null
    /**
     * Assigned to this activity in onCreate; getMContext uses !! on it, so calling it earlier
     * throws.
     */
    private var _context: Context? = null
    private var _activity: FragmentActivity? = null
    protected val TAG = this::class.java.simpleName
    private var _sourcePage: String? = null

    /**
     * 是否开启在任意页面下，当手指触摸的地方是隐藏键盘的地方，默认开启
     */
    private var isTouchOutSideHideKeyBoard: Boolean = true

    private var isLoadingPageShown: Boolean = false
    private var mApplicationProvider: ViewModelProvider? = null
    private var mResources: Resources? = null
    private var mListener: PermissionCallback? = null
    /**
     * Assigned only in setContentView(Int), so reading it before any layout has been inflated
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bindingRootView: View
        private set
    /**
     * A return value of 0 makes onCreate skip inflation; the subclass must then call
     * setContentView itself.
     */
    open fun getLayoutId(): Int = 0

    /**
     * Compares the touch point with the view's window bounds; edges count as outside. Example: a
     * field at (100, 200) sized 300x50 spans x 100..400 and y 200..250, so a touch at (150, 260)
     * returns true.
     */
    open fun isShouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        val ints = IntArray(2)
        v.getLocationInWindow(ints)
        val left = ints[0]
        val top = ints[1]
        val bottom = top + v.height
        val right = left + v.width
        return event.x <= left || event.x >= right || event.y <= top || event.y >= bottom
    }

    /**
     * 设置是否需要屏幕外触摸收起键盘
     */
    fun setTouchOutSideHideKeyBoard(isTouchOutSideHideKeyBoard: Boolean) {
        this.isTouchOutSideHideKeyBoard = isTouchOutSideHideKeyBoard
    }

    /**
     * 点击事件回调
     */
    open fun onViewClick(v: View?) {}

    /**
     * dispatchTouchEvent calls this on every ACTION_DOWN after the keyboard check; it is not open,
     * so this empty body is what runs.
     */
    fun onActionDown() {}

    /**
     * 初始化Presenter
     */
    abstract fun initPresenter()

    /**
     * 加载数据
     */
    abstract fun loadData()

    val mPresenter: T
        get() = _presenter!!

    /**
     * The resources are cached on the first call and their configuration is reset with
     * setToDefaults, so values such as the font scale go back to defaults and system settings stop
     * affecting layouts. onCreate reaches this through resources.getIdentifier. If the reset
     * throws, the error is logged and the !! below fails when nothing was cached.
     */
    override fun getResources(): Resources {
        if (mResources == null) {
            try {
                mResources = super.getResources()
                val configuration = Configuration()
                configuration.setToDefaults()
                mResources?.updateConfiguration(configuration, mResources?.displayMetrics)
            } catch (e: Throwable) {
                LogUtil.errorDefaultTag(e.message)
            }
        }
        return mResources!!
    }

    override fun getSourcePage(): String? {
        return _sourcePage
    }

    fun setSourcePage(sourcePage: String?) {
        this._sourcePage = sourcePage
    }

    /**
     * 显示错误信息
     */
    override fun showErrorMsg(msg: String, type: String) {
    }

    /**
     * 显示加载提示
     * @param content 提示文本
     */
    override fun showLoading(content: String) {
    }

    /**
     * 停止加载提示
     */
    override fun stopLoading() {
    }

    /**
     * 重新加载
     */
    fun onReload(v: Context?) {}

    /**
     * 接收 intent 中传入的参数
     */
    override fun onReceiveArguments(bundle: Bundle) {

    }

    override fun onInitializeView() {}

    override fun onInitializeViewListener() {}

    /**
     * Throws until onCreate has assigned _context.
     */
    fun getMContext(): Context {
        return _context!!
    }

    fun getMActivity(): FragmentActivity? {
        return _activity
    }

    fun setMActivity(mActivity: FragmentActivity?) {
        this._activity = mActivity
    }

    /**
     * Non-null only after onCreate inflated the status-bar frame, which happens when
     * isStateBarCommon is true.
     */
    fun getMRootView(): LinearLayout? {
        return mRootView
    }

    /**
     * 通过类名启动activity
     */
    fun startActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }

    /**
     * @param bundle Bundle
     */
    fun startActivity(cls: Class<*>, bundle: Bundle?) {
        // A null bundle simply starts the activity with no extras.
        val intent = Intent(this, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    /**
     * 启动fragment
     *
     * @param containerViewID 要添加到的rootView
     * @param backSp          是否添加到backstack，回退栈
     */
    fun startFragment(fragment: Fragment?, containerViewID: Int, backSp: Boolean) {
        // Replaces whatever the container holds. A null fragment throws at the !!. With backSp the
        // transaction goes on the back stack with no name, so Back pops it.
        // commitAllowingStateLoss also commits after state is saved, but that change can then be
        // lost on restore.
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(containerViewID, fragment!!)
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        if (backSp) {
            ft.addToBackStack(null)
        }
        ft.commitAllowingStateLoss()
    }


    /**
     * 通过类名启动activity并等待结果
     *
     * @param cls Class<*>
     */
    fun startActivityForResult(cls: Class<*>?, requestCode: Int) {
        startActivityForResult(cls, null, requestCode)
    }

    /**
     * @param cls Class<*>
     * @param bundle Bundle
     */
    fun startActivityForResult(cls: Class<*>?, bundle: Bundle?, requestCode: Int) {
        // A null cls throws at the !! below.
        val intent = Intent()
        intent.setClass(this, cls!!)
        if (bundle != null) intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }

    /**
     * -1 means no parent container, the same sentinel displayView checks.
     */
    private var mLoadingPageParentId: Int = -1
    // ******************View*******************/
    /**
     * 根布局
     */
    private var mRootView: LinearLayout? = null

    /**
     * 状态栏占位view
     */
    private var mViewStatusBarPlace: View? = null

    /**
     * onCreate sets its top margin to the status bar height, so it sits below the bar.
     */
    private var mMinFloatContainerLayout: RelativeLayout? = null

    /**
     * 页面内容布局父容器
     */
    var frameLayoutContent: FrameLayout? = null
        private set

    /**
     * 状态栏背景色
     */
    var stateBarBackgroundColor: Int = 0
        /**
         * onCreate sets this to -1, which as an ARGB int is 0xFFFFFFFF, opaque white; that colour
         * reaches the placeholder through setImmersiveStatusBar.
         */
        private set

    /**
     * 页面用户轨迹
     */
    @JvmField
    var currentPage: String? = null

    /**
     * 状态栏是否使用黑色字体
     */
    open val isStateBarTvBlack: Boolean = true
    /**
     * When true (the default), onCreate installs the status-bar frame and setContentView places
     * layouts inside frameLayoutContent. When false, the layout becomes the whole window content
     * and the frame views stay null.
     */
    open val isStateBarCommon: Boolean = true

    /**
     * The only request code that onRequestPermissionsResult handles.
     */
    val REQUEST_PERMISSON_SORAGE = 111

    /**
     * 跳转动画
     */
    open val overridePendingTransitionDefault: Boolean
        get() = true

    /**
     * 显示内容控件
     */
    private fun displayView(view: View?, parentViewID: Int) {
        // The value named layoutGravity is used as the child index. It is 0 for a LinearLayout
        // parent, so the view goes first, and -1 for any other ViewGroup, which appends it; either
        // way it is sized to match the parent. A parentViewID of -1, or an id that is not found,
        // leaves the view unattached, and addView failures are only logged.
        if (view != null) {
            var parentView: ViewGroup? = null
            var layoutGravity = -1
            if (parentViewID != -1) {
                parentView = findViewById(parentViewID)
                if (parentView is LinearLayout) {
                    layoutGravity = 0
                }
            }
            if (parentView != null) {
                try {
                    parentView.addView(view, layoutGravity, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                } catch (e: Exception) {
                    LogUtil.errorDefaultTag(e.message)
                }
            }
        }
    }

    fun isTouchOutSideHideKeyBoard(): Boolean {
        return this.isTouchOutSideHideKeyBoard
    }

    /**
     * Ids that are not found are skipped; every found view routes its clicks to onViewClick.
     */
    fun addClickViewIds(@IdRes vararg viewIds: Int) {
        for (viewId in viewIds) {
            findViewById<View>(viewId)?.setOnClickListener { onViewClick(it) }
        }
    }

    /**
     * Only ACTION_DOWN triggers the check. The keyboard is hidden before super dispatch, so the
     * same touch still reaches its target. Any exception is logged and the event is reported as
     * not consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                // 获得当前得到焦点的View
                val v = currentFocus
                if (v != null && isTouchOutSideHideKeyBoard && isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.windowToken)
                }
                onActionDown()
            }
            return super.dispatchTouchEvent(ev)
        } catch (ex: Exception) {
            LogUtil.errorDefaultTag(ex.message)
            return false
        }

    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private fun hideKeyboard(token: IBinder?) {
        // A null token does nothing. HIDE_NOT_ALWAYS leaves a keyboard that was shown with
        // SHOW_FORCED open.
        if (token != null) {
            val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Only background colours change here; the placeholder's visibility is controlled by
     * setStatusBarVisibility.
     */
    fun setCompatTransAndStatusBarGone() {
        mRootView?.setBackgroundColor(Color.TRANSPARENT)
        mViewStatusBarPlace?.setBackgroundColor(Color.TRANSPARENT)
    }

    fun setStatusBarPlaceColor(statusBarColor: Int) {
        try {
            mViewStatusBarPlace?.setBackgroundColor(statusBarColor)
        } catch (e: Exception) {
            LogUtil.errorDefaultTag(e.message)
        }

    }

    /**
     * 加载布局并放入内容容器
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        // Inflation uses a null parent, so the layout_ attributes on the XML root are ignored and
        // FrameLayout's default MATCH_PARENT params apply. In frame mode frameLayoutContent must
        // already exist from onCreate. Calling this again adds a second view rather than replacing
        // the first. Failures are logged and leave the content empty.
        try {
            bindingRootView = LayoutInflater.from(this).inflate(layoutResID, null)

            if (isStateBarCommon) {
                frameLayoutContent!!.addView(bindingRootView)
            } else {
                super.setContentView(bindingRootView)
            }
        } catch (e: Exception) {
            LogUtil.error("ffuuuu", e.message)
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every subclass is locked to portrait, whatever its manifest says.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//强制为竖屏

        val clazz = javaClass
        // Entries are keyed by concrete class, so a second instance of the same class overwrites
        // the first instance's entry.
        ActivityCollector.activities[clazz] = this
        this.isTouchOutSideHideKeyBoard = true
        val isStateBarTvBlack = isStateBarTvBlack
        this.stateBarBackgroundColor = -1
        // 进入动画
        if (overridePendingTransitionDefault) {
            overridePendingTransition(R.anim.cx_fade_in, R.anim.cx_fade_out)
        }

        if (isStateBarCommon) {
            try {
                // Calls super so the frame becomes the window content directly, instead of being
                // nested by the override.
                super.setContentView(R.layout.activity_compat_status_bar)
                mRootView = findViewById(R.id.ll_Root)
                mViewStatusBarPlace = findViewById(R.id.view_status_bar_place)
                frameLayoutContent = findViewById(R.id.frame_layout_content_place)
                mMinFloatContainerLayout = findViewById(R.id.min_float_container)
                // StatusBarUtil.statusBarColor is used as a shared cache of the status bar height
                // in pixels. It is computed once from the platform dimen, and later activities
                // reuse it.
                var statusBarHeight = StatusBarUtil.statusBarColor
                if (statusBarHeight <= 0) {
                    // Falls back to 0 when the platform has no status_bar_height dimen, which
                    // collapses the placeholder.
                    val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
                    statusBarHeight = if (resId > 0) resources.getDimensionPixelSize(resId) else 0
                    StatusBarUtil.statusBarColor = statusBarHeight
                }
                // A placeholder without layout params gets WRAP_CONTENT params first, so the
                // height below can be set.
                var lp = mViewStatusBarPlace?.layoutParams
                if (lp == null) {
                    lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                lp.height = statusBarHeight
                mViewStatusBarPlace?.layoutParams = lp

                // This passes -1, which is white. The next line casts the float container's params
                // to FrameLayout.LayoutParams; if its parent is not a FrameLayout, the exception
                // jumps to the log below.
                setImmersiveStatusBar(isStateBarTvBlack, this.stateBarBackgroundColor)
                (mMinFloatContainerLayout?.layoutParams as FrameLayout.LayoutParams).topMargin = statusBarHeight
            } catch (e: Exception) {
                LogUtil.errorDefaultTag(e.message)
            }
        }

        // Must come after the frame setup, because in frame mode setContentView adds into
        // frameLayoutContent.
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            setContentView(layoutId)
        }

        _context = this@BaseComActivity
        _activity = this@BaseComActivity

        // The presenter is wired before initPresenter and the other hooks, so it can be used from
        // all of them.
        _presenter = TUtil.getT<T>(this, 0)
        val mPresenter = _presenter
        if (mPresenter != null) {
            mPresenter.mContext = this@BaseComActivity
            setMActivity(this@BaseComActivity)
            mPresenter.setActivity(this@BaseComActivity)
        }

        // Missing extras become an empty Bundle, so subclasses always get a non-null argument.
        onReceiveArguments(intent.extras ?: Bundle())
        // The placeholder is hidden right after being sized; a subclass must call
        // setStatusBarVisibility(View.VISIBLE) to reserve space under the bar.
        setStatusBarVisibility(View.GONE)

        initPresenter()
        this@BaseComActivity.onInitializeView()
        this@BaseComActivity.onInitializeViewListener()
        loadData()
    }

    /**
     * Does nothing before onCreate has found the placeholder, or when isStateBarCommon is false.
     */
    fun setStatusBarVisibility(visibility: Int) {
        try {
            if (mViewStatusBarPlace != null) {
                mViewStatusBarPlace!!.visibility = visibility
            }
        } catch (e: Exception) {
            LogUtil.errorDefaultTag(e.message)
        }

    }

    /**
     * 沉浸式
     */
    fun setImmersiveStatusBar(isStateBarTvBlack: Boolean, statusBarColor: Int) {
        // LAYOUT_FULLSCREEN lets content draw behind the transparent bar; the placeholder view
        // supplies the spacing instead.
        try {
            val window = window
            // 清除FLAG_TRANSLUCENT_STATUS flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : not hide StatusBar
            val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置statusBar颜色
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            LogUtil.errorDefaultTag(e.message)
        }

        // Dark icons are tried three ways, each in its own try. A vendor-specific attempt failing
        // on other devices is just logged and does not stop the next one.
        if (isStateBarTvBlack) {// 状态栏黑色字体
            // 小米设置黑色字体
            try {
                var darkUIFlag = 0
                val clazz = window.javaClass
                // Reflective lookup of a vendor window extension; the same flag is then passed as
                // both arguments of setExtraFlags.
                val layoutParamsCls = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParamsCls.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                darkUIFlag = field.getInt(layoutParamsCls)
                val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                // 只需要状态栏字体变黑就行
                extraFlagField.invoke(window, darkUIFlag, darkUIFlag)
            } catch (e: Exception) {
                LogUtil.error("bayes_log", e.message)
            }

            // 魅族设置黑色字体，flyme
            try {
                val wmLayoutParams = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                        .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                // ORs the dark bit into the existing flags, so other flags are kept before the
                // attributes are written back.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(wmLayoutParams)
                value = value or bit
                meizuFlags.setInt(wmLayoutParams, value)
                window.attributes = wmLayoutParams
            } catch (e: Exception) {
                LogUtil.error("bayes_log", e.message)
            }

            // 通用方式设置状态栏黑色字体
            try {
                val decorView = window.decorView
                // This replaces the flags set earlier: LAYOUT_STABLE is dropped, LAYOUT_FULLSCREEN
                // is kept and LIGHT_STATUS_BAR is added. When isStateBarTvBlack is false, the
                // earlier flags stay in place.
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // flag SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 字体与图标为深色
                            or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } catch (e: Exception) {
                LogUtil.errorDefaultTag(e.message)
            }

        }
        // Applied whether or not dark icons were set, and skipped silently when no placeholder
        // exists.
        setStatusBarPlaceColor(statusBarColor)
    }

    /**
     * isDenied starts true and turns false once any denied permission still allows a rationale.
     * Example: two denials, one with a rationale, give false; true therefore means every denied
     * permission was refused without a rationale. When nothing is denied, onGranted runs, and a
     * RuntimeException from it falls back to onPermissionResult(true).
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSON_SORAGE) {
            val deniedArray = arrayListOf<String?>()
            var isDenied = true
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    deniedArray.add(permissions[i])

                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        isDenied = false
                    }
                }
            }
            if (deniedArray.isEmpty()) {
                try {
                    val listener = mListener
                    if (null != listener) {
                        val imgCompressListener = listener as PermissionResultHandler
                        LogUtil.debug("bayes_log_permission", "-------")
                        imgCompressListener.onGranted.invoke()
                    }

                } catch (ex: RuntimeException) {
                    ex.printStackTrace()
                    if (null != mListener) {
                        listOf(*permissions)
                        (mListener as PermissionResultHandler).onPermissionResult(true)
                    }
                }

            } else {
                if (null != mListener) {
                    (mListener as PermissionResultHandler).onPermissionResult(isDenied)
                }
            }
        }
    }

    /**
     * Plays the same fade pair on exit as onCreate plays on entry.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.cx_fade_in, R.anim.cx_fade_out)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so the analytics agent can measure the time each activity is in the
        // foreground.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)

    }

    /**
     * The presenter's onDestroy clears its activity references and unsubscribes. The containsValue
     * check means that when a newer instance of the same class has overwritten the entry, that
     * newer instance stays registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        _presenter?.onDestroy() //解除订阅
        val activities = ActivityCollector.activities
        if (activities.containsValue(this)) {
            activities.remove(this::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
    }


}
