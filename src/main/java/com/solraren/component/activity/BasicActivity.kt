/*
 * Base activity that pins the font scale at 1.0, sets the status bar theme and fetches an
 * application-wide PageMessenger in onCreate. Storage permission requests go through one stored
 * PermissionCallback and are resolved in onRequestPermissionsResult into a granted or a denied
 * call. launcherAsync starts intents whose results go to a callback given with each launch through
 * AsyncActivityResultContract. On Android O it uses reflection to clear a fixed orientation on
 * translucent activities before the base onCreate runs.
 */
package com.solraren.component.activity

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solraren.component.BasicApplication
import com.solraren.component.BayesLogger
import com.solraren.component.activity.eventbus.PageMessenger
import com.obvaro.imgcompress.tool.PermissionResultHandler
import permission.PermissionCallback

/**
 * 统一的Activity基类
 */
abstract class BasicActivity : FragmentActivity() {
    /**
     * Holds the callback of the latest checkStoragePermission call, so a second request made
     * before the first result arrives replaces it; it must be a PermissionResultHandler, because
     * the result handler casts it.
     */
    private var mListener: PermissionCallback? = null
    var mPageMessenger: PageMessenger? = null
    /**
     * Shared with launcherAsync; onDestroy clears its pending request.
     */
    private val asyncActivityResultContract = AsyncActivityResultContract()

    /**
     * Activity的唯一标识
     */
    var mCurrentPage: String = ""
    /**
     * Created on the first getApplicationScopeViewModel call and set to null in onDestroy.
     */
    private var mApplicationProvider: ViewModelProvider? = null

    /**
     * 是否使用深色主题状态栏
     */
    private var isDarkThemeStatusBar: Boolean = true

    /**
     * 默认的flag值
     */
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Lets onRequestPermissionsResult recognise results of checkStoragePermission.
     */
    private val REQUEST_PERMISSON_SORAGE = 111
    var isOpenImmersive = false

    /**
     * Registered while the object is being built, because registerForActivityResult fails once the
     * activity is started; the lambda is empty since each AsyncActivityResult carries its own
     * callback.
     */
    val launcherAsync = registerForActivityResult(asyncActivityResultContract) {
    }

    override fun attachBaseContext(newBase: Context?) {
        var context = newBase

        //重置app字体大小
        context?.let {
            val configuration = it.resources.configuration
            // The same text size then applies whatever the system font-size setting is.
            configuration.fontScale = 1.0f
            context = it.createConfigurationContext(configuration)
        }
        super.attachBaseContext(context)
    }

    /**
     * 检查存储权限
     */
    fun checkStoragePermission(permiss: Array<String>, listener: PermissionCallback) {
        mListener = listener
        // An empty array requests nothing and only logs, and the stored listener receives no call
        // in that case.
        if (permiss.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this, permiss,
                REQUEST_PERMISSON_SORAGE
            )
        } else {
            BayesLogger.debugDefaultTag("-------")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSON_SORAGE -> {
                // Stays true unless some denied permission may still show a rationale; for
                // example, with two denied and one of them allowing a rationale, it becomes false.
                var shouldOpenTips = true
                val deniedPermissions = arrayListOf<String>()
                // An empty grantResults leaves deniedPermissions empty, so it is handled as if
                // everything were granted.
                if (grantResults.isNotEmpty()) {
                    for (index in grantResults.indices) {
                        val grantResult = grantResults[index]
                        val permission = permissions[index]
                        // -1 is PackageManager.PERMISSION_DENIED.
                        if (grantResult == -1) {
                            deniedPermissions.add(permission)
                            val showRationale =
                                ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                            if (showRationale) {
                                shouldOpenTips = false
                            }
                        }
                    }
                }
                if (deniedPermissions.isEmpty()) {
                    try {
                        // If the listener is not a PermissionResultHandler, the cast throws
                        // ClassCastException, and the catch's safe cast then gives null, so no
                        // call is made; a RuntimeException thrown by onGranted instead leads to
                        // onPermissionResult(true).
                        mListener?.let { (it as PermissionResultHandler).onGranted() }
                    } catch (e: RuntimeException) {
                        BayesLogger.error("bayes_log", e.message)
                        mListener?.let {
                            (it as? PermissionResultHandler)?.onPermissionResult(true)
                        }
                    }
                } else {
                    // Here a listener that is not a PermissionResultHandler throws
                    // ClassCastException, with no catch around it.
                    mListener?.let { (it as PermissionResultHandler).onPermissionResult(shouldOpenTips) }
                }
            }
        }
    }

    override fun finish() {
        // Repeated finish calls after the first one do nothing.
        if (isFinishing) return
        super.finish()
    }

    /**
     * Uses the application as ViewModelStoreOwner, so all activities share one instance per class;
     * the application must be a BasicApplication or the cast throws.
     */
    open fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T {
        if (mApplicationProvider == null) {
            val application: BasicApplication =
                applicationContext as BasicApplication
            mApplicationProvider = ViewModelProvider(application)
        }
        return mApplicationProvider!![modelClass]
    }

    /**
     * 是否首次进入onResume
     */
    var isFirstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        //解决 在android o上, 透明主题的activity设置固定方向报错的问题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            var isTranslucentOrFloating = false
            try {
                val styleableClass = Class.forName("com.android.internal.R\$styleable")
                val fieldUi = styleableClass.getField("Window")
                val ra = this.obtainStyledAttributes(fieldUi.get(null) as IntArray)
                val m = ActivityInfo::class.java.getMethod(
                    "isTranslucentOrFloating", TypedArray::class.java
                )
                m.isAccessible = true
                // isTranslucentOrFloating is static, so it is invoked with a null receiver.
                isTranslucentOrFloating = m.invoke(null, ra) as Boolean
                m.isAccessible = false
            } catch (e: Exception) {
                BayesLogger.error("bayes_log", e.message)
            }

            if (isTranslucentOrFloating) {
                try {
                    val activity = Activity::class.java
                    val mActivityInfo = activity.getDeclaredField("mActivityInfo")
                    mActivityInfo.isAccessible = true
                    val o =
                        mActivityInfo[this] as ActivityInfo
                    o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    mActivityInfo.isAccessible = false
                } catch (e: Exception) {
                    BayesLogger.error("bayes_log", e.message)
                }

            }
        }
        super.onCreate(savedInstanceState)
        // With the default true, dark status bar icons are requested.
        setStatusBarTheme(isDarkThemeStatusBar)
        // Taken from application scope, so every activity gets the same PageMessenger.
        mPageMessenger = getApplicationScopeViewModel(PageMessenger::class.java)
    }

    override fun onDestroy() {
        // With no pending request left, a result that arrives later finds nothing to call.
        asyncActivityResultContract.pendingResult = null
        super.onDestroy()
        if (mPageMessenger != null) mPageMessenger = null
        if (mApplicationProvider != null) mApplicationProvider = null
    }

    override fun onPause() {
        super.onPause()
        // isFirstResume is true only until the first onPause.
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    /**
     * 设置状态栏主题, 适配暗黑风格的主题状态栏
     *
     * @param isDarkTheme
     */
    fun setStatusBarTheme(isDarkTheme: Boolean) {
        //修改状态栏颜色
        // 状态栏黑色适配
        val window = window
        if (window != null) {
            val decorView = window.decorView
            var vis = decorView.systemUiVisibility
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark icons for light bars; true sets the bit,
            // false clears it and leaves the other flags as they were.
            vis = if (isDarkTheme) {
                vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            // Writes only when the bits actually change.
            if (decorView.systemUiVisibility != vis) {
                decorView.systemUiVisibility = vis
            }
        }
    }

    /**
     * 切换主线程处理逻辑
     */
    fun switchMainThread(ensure: () -> Unit) {
        try {
            // On the main thread the block runs inline; otherwise it is posted and runs later,
            // outside this try, so its errors are caught only on the inline path.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ensure.invoke()
            } else {
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    ensure.invoke()
                }
            }
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
    }

    /**
     * Calls with a flag do nothing; the overload with no argument below does the status bar work.
     */
    override fun setImmersive(immersive: Boolean) {}

    /**
     * 设置沉浸式, 设置状态栏为透明色, 并添加对应显示的flag
     */
    fun setImmersive() {
        val window = window
        if (window != null) {
            // The translucent flag is cleared so that statusBarColor takes effect, and
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw behind the bar with steady
            // insets.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
            var vis = window.decorView.systemUiVisibility
            vis = vis or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.decorView.systemUiVisibility = vis
        }
    }
}
