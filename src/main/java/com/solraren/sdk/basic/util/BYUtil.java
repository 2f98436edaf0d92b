/*
 * Static helpers for the SDK. They read shared state from SingletonProvider's config and helper
 * objects (context, debug flags, report URL, cached package name, OAID readiness), look up
 * installed packages through the PackageManager, make MD5 and UUID strings, find the Activity
 * behind a Context or View, and poll a condition on a timer. Most methods catch every Throwable
 * and fall back to null, false or an empty string, so callers must check results. getCtx needs SDK
 * init to have stored a context in the config; until then package lookups give null.
 */
package com.solraren.sdk.basic.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.solraren.sdk.basic.device.BYDevice;
import com.solraren.sdk.basic.itf.BYAbsCall;
import com.solraren.sdk.basic.itf.BYAbsCallBack;
import com.solraren.sdk.basic.itf.BYBaseCallBack;
import com.solraren.sdk.basic.single.SingletonProvider;
import com.solraren.sdk.basic.widget.BYScheduleTimer;

import java.security.MessageDigest;
import java.util.UUID;

@Keep
public class BYUtil {
    public static void customReportUrl(String url) {
        try {
            SingletonProvider.getConfig().reportUrl = url;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unwraps ContextWrapper layers one base context at a time until an Activity appears. An
     * Application context, or any chain that ends in a context that is not a wrapper, gives null.
     */
    public static Activity getActivityFromCtx(@NonNull Context context) {//递归找activity
        try {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                return getActivityFromCtx(((ContextWrapper) context).getBaseContext());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    public static Activity getActivityFromView(View view) {
        try {
            return getActivityFromCtx(view.getContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Caches the package name in the helper on first use; synchronized so that concurrent first
     * calls read and fill the cache one at a time. If no context is stored, the exception is
     * caught and the empty cached value is returned.
     */
    public static synchronized String getBundleName() {
        String ret = SingletonProvider.getHelper().bundleName;
        try {
            if (TextUtils.isEmpty(ret)) {
                ret = getCtx().getPackageName();
                BYLog.dev("app.getPackageName() = " + ret);
                SingletonProvider.getHelper().bundleName = ret;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Context getCtx() {
        Context ctx = SingletonProvider.getConfig().context;
        if (ctx == null) {
            BYLog.e("未获取到context信息，请检查SDK初始化方法是否正确调用");
        }
        return ctx;
    }

    public static String getMD5(String val) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // A null val throws here, and the method returns null.
            byte[] btInput = val.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The unsigned shift promotes the byte to int, so the 0xf mask is needed to keep
                // the index in 0..15. For example, byte 0x9c (-100) gives 9 from the high nibble
                // and c from the low one. The 16-byte digest becomes 32 characters.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static PackageInfo getPackageInfo(String packageName) {
        PackageInfo ret = null;
        try {
            if (TextUtils.isEmpty(packageName)) {
                return null;
            } else {
                Context c = getCtx();
                if (c != null) {
                    PackageManager pm = c.getPackageManager();
                    if (pm != null) {
                        // GET_META_DATA asks for the package's meta-data to be included in the
                        // returned info.
                        ret = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            BYLog.w("getPackageInfo NameNotFoundException");
            return null;
        } catch (Throwable e) {
            BYLog.w("getPackageInfo Exception");
            return null;
        }
        return ret;
    }

    public static String getUUID() {
        String ret = "";
        try {
            UUID uuid = UUID.randomUUID();
            ret = uuid.toString();
            // Removing the four hyphens leaves 32 hex characters.
            ret = ret.replace("-", "");//26d76e9823c34ee98d5436abbb757924
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getVersionCode(String packageName) {
        String ret = null;
        try {
            PackageInfo pi = getPackageInfo(packageName);
            if (pi != null) {
                ret = String.valueOf(pi.versionCode);
            }
        } catch (Throwable e) {
            BYLog.w("getVersionCode fail");
        }

        return ret;
    }

    // 判断app是否可用
    public static boolean isAPPAvailable(String packageName) {
        try {
            // Flag 0 asks for basic info only. A missing package throws NameNotFoundException,
            // which falls through to false like any other error.
            PackageInfo pif = getCtx().getPackageManager().getPackageInfo(packageName, 0);
            if (pif != null) {
                BYLog.dev("APPAvailable \uff0cpackageName = " + pif.packageName);
            }
            return pif != null;
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isDebug() {
        return SingletonProvider.getConfig().debugMode;
    }

    public static boolean isDev() {
        // devMode has no effect unless debugMode is also on.
        return SingletonProvider.getConfig().debugMode && SingletonProvider.getConfig().devMode;
    }

    public static boolean isOAIDReady() {
        return SingletonProvider.getHelper().oaidReady;
    }

    public static boolean isWIFI() {
        boolean ret = false;
        try {
            // True only when BYDevice reports the value 1; any error gives false.
            return BYDevice.getNetworkValueNow() == 1;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Checks condition every intervel milliseconds on a BYScheduleTimer. callBack runs once the
     * condition is true or limitVal milliseconds have passed since this call, whichever comes
     * first; with a null condition the first tick finishes. Example: interval 500 and limit 3000
     * with a condition that stays false finish on the first tick at or after 3000 ms. If creating
     * or starting the timer throws, callBack runs at once.
     */
    public static void runLimitSchedule(final long intervel, final long limitVal, BYAbsCall<Boolean> condition, BYBaseCallBack callBack) {
        try {
            final long current = System.currentTimeMillis();
            BYScheduleTimer scheduleTimer = new BYScheduleTimer(intervel, new BYAbsCallBack<BYScheduleTimer>() {
                @Override
                public void invoke(BYScheduleTimer timer) {
                    long cost = System.currentTimeMillis() - current;
                    BYLog.dev(" limitSchedule running ;cost :" + cost);
                    if (condition!=null){
                        if (!condition.getValue()){
                            if (cost < limitVal) {
                                return;// 时间未限制到，并且条件未满足，直接返回
                            } else {
                                BYLog.dev(" limitSchedule timeout ;cost :" + cost);
                            }
                        }
                    }
                    try {
                        // The timer is cancelled before callBack runs; a failed cancel is only
                        // printed, and callBack still runs.
                        timer.cancel();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (callBack != null) {
                        callBack.call();
                    }
                }
            });
            scheduleTimer.start();
        } catch (Throwable e) {
            e.printStackTrace();
            if (callBack != null) {
                try {
                    callBack.call();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


}
