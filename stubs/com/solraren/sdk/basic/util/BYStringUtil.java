// Stand-in for a missing part of the vendored Bayes basic SDK (com.solraren.sdk.basic), written from its
// callers: a small helper doing its plain job.
package com.solraren.sdk.basic.util;

import android.text.TextUtils;

public class BYStringUtil {
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isNotEqual(String a, String b) {
        return !isEqual(a, b);
    }
}
