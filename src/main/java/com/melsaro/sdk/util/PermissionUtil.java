/*
 * Checks and requests runtime permissions through EasyPermissions, gated by the global
 * ADSetting.permissionCheck flag and by the Android version. The phone and storage checks follow
 * one pattern: return early when checking is off or the device runs Android 10 or later, then
 * request only when the permission is missing and the library's denial check passes. Results come
 * back tagged with RC_PHONE_PERM or RC_STORAGE_PERM. Any Throwable is caught and reported through
 * AdController.handleAdError with error 101.
 */
package com.melsaro.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.config.ADSetting;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionUtil {


    /**
     * hasPermissions receives this array as a whole, so both entries must be granted for the
     * request to be skipped.
     */
    public static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * GPSQ adds ACCESS_BACKGROUND_LOCATION, a permission that exists only from Android 10 onward.
     */
    public static final String[] GPSQ = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };

    public static final String[] GPS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public static final int RC_PHONE_PERM = 112;
    public static final int RC_STORAGE_PERM = 114;


    /**
     * 检测电话权限
     *
     * @param activity
     */
    public static boolean checkPhonePermission(Activity activity) {
        // Returns false when no request is made: checking is off, Android 10 or later, an OAID is
        // already present, or the denial check stops it. Returns true when the permission is
        // already held, after a request starts, and after an exception, so true does not mean the
        // permission was granted.
        try {

            ADSetting setting = ADSetting.getInstance();
            if (!setting.permissionCheck) {
                ADLog.high("设置了SDK不进行权限申请");
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ADLog.high("android 10 及以上设备不再校验电话权限");
                return false;
            }

            if (!EasyPermissions.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE)) {
                // A non-empty value from BSUtil.getOaidValue ends the method before any prompt is
                // shown.
                if (!ADStringUtil.isEmpty(BSUtil.getOaidValue(activity))) {
                    ADLog.high("已有oaid，不再申请电话权限");
                    return false;
                }
                ADLog.high("电话权限未获取。");
                // 是否拒绝过电话权限
                if (!EasyPermissions.permissionPermanentlyDenied(activity,
                        Manifest.permission.READ_PHONE_STATE)) {
                    ADLog.high("电话权限已被拒绝过，不再申请电话权限");
                    return false;
                }
                // The rationale string is empty. The user's answer reaches the activity's
                // permission-result callback under request code RC_PHONE_PERM.
                EasyPermissions.requestPermissions(activity, "",
                        RC_PHONE_PERM, Manifest.permission.READ_PHONE_STATE);
            } else {
                ADLog.max("电话权限已开启。");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            ADLog.high("校验电话权限异常。");
            // The storage check reports the same error code 101, so a handler cannot tell the two
            // failures apart by code alone.
            AdController.handleAdError(activity, ADError.parseErr(101));
        }

        return true;
    }

    /**
     * Uses the same gates as the phone check but returns nothing and has no OAID shortcut. The
     * request asks for both storage permissions under RC_STORAGE_PERM.
     */
    public static void checkStoragePermission(Activity activity) {
        try {
            ADSetting setting = ADSetting.getInstance();
            if (!setting.permissionCheck) {
                ADLog.high("设置了SDK不进行权限申请");
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ADLog.high("android 10 及以上设备不再校验存储权限");
                return;
            }

            // The denial check below takes a List, so the STORAGE array is wrapped in a new
            // ArrayList.
            if (!EasyPermissions.hasPermissions(activity, STORAGE)) {
                ADLog.high("存储权限未获取。");
                // 是否拒绝过权限
                if (!EasyPermissions.somePermissionPermanentlyDenied(activity,
                        new ArrayList<>(Arrays.asList(STORAGE)))) {
                    ADLog.high("存储权限已被拒绝过，不再进行获取操作");
                    return;
                }
                EasyPermissions.requestPermissions(activity, "",
                        RC_STORAGE_PERM, STORAGE);
            } else {
                ADLog.max("存储权限已开启。");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            ADLog.high("校验存储权限异常");
            AdController.handleAdError(activity, ADError.parseErr(101));
        }
    }

    /**
     * Reports only whether READ_PHONE_STATE is granted, ignoring ADSetting and the Android
     * version. If the check throws, it returns true, so a failure looks the same as a granted
     * permission.
     */
    public static boolean hasPhonePermission(final Activity activity) {
        try {
            return EasyPermissions.hasPermissions(activity,
                    Manifest.permission.READ_PHONE_STATE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return true;
        }
    }
}
