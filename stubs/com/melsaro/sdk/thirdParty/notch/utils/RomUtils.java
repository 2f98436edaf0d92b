// Stand-in for the notch library that the vendored Mercury SDK shades (thirdParty.notch): tells the
// phone maker from android.os.Build (a device fact; on this host none of them matches).
package com.melsaro.sdk.thirdParty.notch.utils;

import android.os.Build;

import java.util.Locale;

public class RomUtils {
    private static boolean is(String... names) {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return is("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    public static boolean isMeiZu() {
        return is("meizu");
    }

    public static boolean isLenovo() {
        return is("lenovo", "motorola");
    }

    public static boolean isNokia() {
        return is("nokia", "hmd");
    }

    public static boolean isGoogle() {
        return is("google");
    }

    public static boolean isXiaPu() {
        return is("sharp");
    }
}
