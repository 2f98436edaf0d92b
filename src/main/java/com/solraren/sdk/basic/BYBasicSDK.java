/*
 * Static entry point that writes caller settings into the config object from SingletonProvider and
 * forwards event reporting to EventReporter. init and reInitCtx are the calls that store the
 * application Context into that config, and the setters only store values for other code to read.
 * init, reInitCtx, disableBootID and both event methods catch every Throwable and only print it,
 * so those failures do not reach the caller.
 */
package com.solraren.sdk.basic;

import android.content.Context;

import androidx.annotation.Keep;

import com.solraren.sdk.basic.core.EventReporter;
import com.solraren.sdk.basic.device.BYPrivacyController;
import com.solraren.sdk.basic.model.BYEventModel;
import com.solraren.sdk.basic.net.BYReqCallBack;
import com.solraren.sdk.basic.single.SingletonProvider;

@Keep
public class BYBasicSDK {

    /**
     * 初始化config 参数
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        try {
            if (context != null) {
                // The application context is stored, not the one passed in, and a later init
                // replaces it; a null context leaves the stored value as it is.
                SingletonProvider.getConfig().ctx = context.getApplicationContext();
            }
            // The start time is set only while it is still zero or negative, so later calls keep
            // the first value, which EventReporter sends as sdk_init_time.
            if (SingletonProvider.getHelper().sdkInitTime <= 0L) {//兜底设置一下
                SingletonProvider.getHelper().sdkInitTime = System.currentTimeMillis();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * 获取当前版本
     */
    public static String getVersion() {
        // Used as the sdkver of the activation event that EventReporter builds.
        return "1.0.8";
    }

    /**
     * @param dev true - 测试环境 false - 正式环境
     */
    public static void setDev(boolean dev) {
        SingletonProvider.getConfig().dev = dev;
    }

    /**
     * @param debug true - 调试模式下 false - 非调试模式
     */
    public static void enableDebug(boolean debug) {
        SingletonProvider.getConfig().debug = debug;
    }

    /**
     * @param tag 日志
     */
    public static void setDebugTag(String tag) {
        SingletonProvider.getConfig().debugTag = tag;
    }

    /**
     * @param useHttps true - 开启 false - 关闭
     */
    public static void setUseHttps(boolean useHttps) {
        SingletonProvider.getConfig().useHttps = useHttps;
    }

    /**
     * 隐私控制
     */
    public static void setPrivacyController(BYPrivacyController privacyController) {
        SingletonProvider.getConfig().privacyController = privacyController;
    }

    /**
     * 重新初始化context
     */
    public static void reInitCtx(Context context) {
        // Unlike init, this never replaces a context that is already stored.
        if (context == null) return;
        try {
            if (SingletonProvider.getConfig().ctx == null) {
                SingletonProvider.getConfig().ctx = context.getApplicationContext();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * 禁用bootid
     */
    public static void disableBootID() {
        try {
            SingletonProvider.getConfig().debugDisableBootID = true;
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * 使用jni调用
     */
    public static void enableJNICall(boolean useJNI) {
        SingletonProvider.getConfig().useJNICall = useJNI;
    }

    /**
     * 上报事件
     */
    public static void sendEvent(BYEventModel event, BYReqCallBack callBack) {
        try {
            // A null event is handled inside EventReporter; an exception here is only printed, and
            // callBack may then never be called.
            EventReporter.sendEvent(event, callBack);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * 发送激活事件
     */
    public static void sendInitEvent(String appId) {
        try {
            // EventReporter ignores repeated calls while an activation report is pending or after
            // one has been sent.
            EventReporter.sendInitEvent(appId);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

}
