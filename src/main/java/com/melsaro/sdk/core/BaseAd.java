/*
 * Base view for ad placements that measures the hosting window once at construction and holds the
 * state its subclasses share: placement id, ad model, last error, controller, network monitor and
 * the destroyed flag. Subclasses request ads and call adRequestError when a request fails. isADOK
 * and isADDestroyed let them refuse work after destroy, which releases the model, error, click
 * map, network listener and activity. getADID and getECPM read the current model, so they only
 * give real values after a successful load.
 */
package com.melsaro.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.config.AdConfigManager;
import com.melsaro.sdk.core.config.BrowserType;
import com.melsaro.sdk.core.config.DownAPPConfirmPolicy;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.net.ConnectManger;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.ADStringUtil;
import com.melsaro.sdk.util.BSUtil;

import java.util.HashMap;

/**
 * 广告基类，包含了一些公用属性和方法
 */
public abstract class BaseAd extends FrameLayout {
    /**
     * 广告位id
     */
    public String adspotId;

    /**
     * 全局的context
     */
    public Context app;

    /**
     * 调起广告的activity
     */
    public Activity mActivity;
    /**
     * 广告模型
     */
    public AdModel mAdModel;
    /**
     * 广告控制器
     */
    public AdController adController;
    /**
     * 广告错误
     */
    public ADError adError;
    /**
     * 网络连接状态变化的监听管理
     */
    public ConnectManger connectManger;

    /**
     * 标记是否已经回收
     */
    public boolean isADDestroyed = false;

    /**
     * 当前窗口是否设置了全屏标志
     */
    public boolean isFullScreen;
    /**
     * Read in the constructor; it is subtracted from the screen heights only when the window is
     * not full screen.
     */
    public int statusBarHeight;

    /**
     * 是否为debug状态
     */
    public boolean debug = AdConfigManager.getInstance().getIsDebug();


    /**
     * 响应时间戳
     */
    public long responseTimeStamp = 0;


    /**
     * Subclasses call this with the error from a failed, empty or exception-ending request.
     */
    public abstract void adRequestError(ADError error);


    /**
     * 广告请求成功
     */
    public static final int AD_REQUEST_OK = 1;
    /**
     * 广告请求错误
     */
    public static final int AD_REQUEST_ERROR = 2;
    /**
     * 广告请求异常
     */
    public static final int AD_REQUEST_EXCEPTION = 3;
    /**
     * 屏幕宽高，高度不包含statusBar
     */
    public int screenHeight, screenWidth;
    /**
     * 屏幕的真实高度，不包含statusBar
     */
    public int realScreenHeight;

    /**
     * Emptied by destroy along with the other per-ad state.
     */
    public HashMap<String, Integer> clickLocation = new HashMap<>();

    public BaseAd(Activity context, String adspotId, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.adspotId = adspotId;
        mActivity = context;
        // The whole setup runs inside one try, so a failure leaves the remaining fields at their
        // defaults (null or 0) instead of breaking view creation; later methods therefore
        // null-check adController and connectManger.
        try {
            ADLog.dd("BaseAd start");
            app = context.getApplicationContext();
            adController = new AdController(mActivity);
            statusBarHeight = BSUtil.getStatusBarHeight(mActivity);

            // The mask test is true only when FLAG_FULLSCREEN is set on the activity window, and
            // then no status bar height is subtracted below.
            isFullScreen = (context.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;

            int alreadyStatusBarHeight = isFullScreen ? 0 : statusBarHeight;

            //动态获取屏幕宽高
            Point pointScreen = new Point();
            Point pointRealScreen = new Point();

            Display display = context.getWindowManager().getDefaultDisplay();
            display.getSize(pointScreen);
            ADLog.dd("BaseAd mid");
            // getSize reports the usable app area, while getRealSize reports the full display
            // including system decorations.
            display.getRealSize(pointRealScreen);

            // With a navigation bar the usable height is used, otherwise the full height. Example:
            // getSize y is 2200, getRealSize y is 2340, the status bar is 80 and the window is not
            // full screen; with a navigation bar realScreenHeight is 2120, without one it is 2260,
            // and screenHeight is 2120 either way.
            if (BSUtil.isNavigationBarExist((Activity) mActivity)) {
                realScreenHeight = pointScreen.y - alreadyStatusBarHeight;
            } else {
                realScreenHeight = pointRealScreen.y - alreadyStatusBarHeight;
            }
            screenHeight = pointScreen.y - alreadyStatusBarHeight;
            screenWidth = pointScreen.x;
            ADLog.dd("statusBarHeight = " + statusBarHeight + "    realScreenHeight = " + realScreenHeight + "  screenHeight = " + screenHeight + "  screenWidth = " + screenWidth + "  realScreenWidth = " + pointRealScreen.x);

            // Created last, so if an earlier step throws, connectManger stays null and the load
            // paths skip the network check.
            connectManger = new ConnectManger(mActivity);
            ADLog.dd("BaseAd end");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing until the constructor has created adController, and passes the current model,
     * which is still null before a load succeeds.
     */
    public void addAdResourceText(RelativeLayout relativeLayout) {
        if (adController != null) {
            adController.addAdResourceText(relativeLayout, mAdModel);
        }
    }


    private void setSupportPreLoad(boolean enable) {

    }

    public void setBrowserType(BrowserType browserType) {
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy downAPPConfirmPolicy) {
    }

    /**
     * 检查广告位id是否有效且广告未被回收
     */
    public boolean isADOK() {
        // Both checks run and log separately, so an empty id and a destroyed ad are each reported.
        boolean isPass = true;
        if (ADStringUtil.isEmpty(adspotId)) {
            ADLog.e("广告位id为空，请检查广告初始化方法");
            isPass = false;
        }
        if (isADDestroyed) {
            ADLog.e("当前广告已经被回收，不再请求广告");
            isPass = false;
        }
        return isPass;
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Unregisters the network listener that loadCheckNetAD registered. isADDestroyed makes
        // later startLoadAD calls return early. Errors are printed and ignored.
        try {
            mAdModel = null;
            adError = null;
            if (clickLocation != null) clickLocation.clear();
            if (connectManger != null)
                connectManger.unregisterConnect();
            isADDestroyed = true;
            mActivity = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 获得广告id，作为广告的唯一标识
     *
     * @return 广告id
     */
    public String getADID() {
        // Returns an empty string, not null, when no ad has loaded yet or reading the model fails,
        // so callers can test the result with isEmpty.
        try {
            if (mAdModel == null) {
                ADLog.w("[getADID] getADID failed，请在广告成功回调以后调用此方法");
                return "";
            }
            return mAdModel.impId;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前广告的 eCPM
     */
    public int getECPM() {
        // Delegates to BSUtil with the current model, which is null before a successful load and
        // after destroy.
        return BSUtil.getEcpm(mAdModel);
    }

    public boolean isDevDebug() {
        // True only when ADSetting is in dev mode and the debug flag read at construction is set;
        // loadAD uses it to choose the network-checking path.
        return ADSetting.getInstance().isDev() && debug;
    }

}
