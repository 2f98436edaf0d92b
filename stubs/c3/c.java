// Stand-in for an R8-renamed AppGallery Connect internal that WelcomeActivity uses: a() gives the
// holder whose field b is AGConnect's settings store (a SharedPrefUtil).
package c3;

import com.huawei.agconnect.datastore.core.SharedPrefUtil;

public final class c {
    private static final c INSTANCE = new c();

    public final Object b = new SharedPrefUtil();

    public static c a() {
        return INSTANCE;
    }
}
