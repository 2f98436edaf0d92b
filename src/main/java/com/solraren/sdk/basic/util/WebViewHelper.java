/*
 * Finds the package that provides WebView and uses its version name in a WebView-style user-agent
 * string. On Android 8.0 and later the public WebView.getCurrentWebViewPackage call answers
 * directly. On older releases the code reads the loaded package from WebViewFactory by reflection;
 * when that gives null, it asks WebViewUpdateService for the current package name and resolves it
 * through the PackageManager. Each lookup step turns failure into null, and getUserAgent falls
 * back to an empty version.
 */
package com.solraren.sdk.basic.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebViewHelper {
    @Nullable
    public static PackageInfo getWebViewPackage(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WebView.getCurrentWebViewPackage();
        }

        PackageInfo loadedPackageInfo;
        try {
            // If reflection fails here, the method returns null at once without trying
            // findWebViewPackage; only a null result from a successful call goes on to the
            // fallback.
            loadedPackageInfo = loadWebViewPackageInfo();
        } catch (Throwable e) {
            // ignored
            return null;
        }
        return loadedPackageInfo != null ? loadedPackageInfo : findWebViewPackage(context);
    }

    @SuppressLint("PrivateApi")
    private static PackageInfo loadWebViewPackageInfo() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
        Method getLoadedPackageInfoMethod = webViewFactoryClass.getMethod("getLoadedPackageInfo");
        // Invoked with a null target because the reflected method is static.
        return (PackageInfo) getLoadedPackageInfoMethod.invoke(null);
    }

    private static String getWebViewVersionName() {
        try {
            PackageInfo info = getWebViewPackage(BYUtil.getCtx());
            if (info != null) {
                return info.versionName;
            }
        } catch (Throwable throwable) {
            //ignored
        }
        // An empty string here leaves an empty version after Chrome/ in the user agent.
        return "";
    }

    @SuppressLint("PrivateApi")
    private static PackageInfo findWebViewPackage(Context context) {
        String webViewPackageName;
        try {
            Class<?> webViewUpdateServiceClass = Class.forName("android.webkit.WebViewUpdateService");
            Method getCurrentWebViewPackageNameMethod = webViewUpdateServiceClass.getMethod("getCurrentWebViewPackageName");
            webViewPackageName = (String) getCurrentWebViewPackageNameMethod.invoke(null);
        } catch (Throwable e) {
            // ignore
            return null;
        }
        if (webViewPackageName == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(webViewPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
            return null;
        }
    }

    public static String getUserAgent() {
        String retval = "";
        try {
            // Only the version after Chrome/ comes from the WebView package; everything else is
            // fixed text or Build fields.
            retval = "Mozilla/5.0 (" + "Linux; " + "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                    + " Build/" + Build.ID + "; wv) AppleWebKit/537.36 (KHTML, like Gecko) "
                    + "Version/4.0 " + "Chrome/" + getWebViewVersionName() + " Mobile " + "Safari/537.36";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        BYLog.d("QUserAgent: " + retval);
        return retval;
    }

}
