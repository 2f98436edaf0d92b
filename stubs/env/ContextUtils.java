// Stand-in for a QQ Connect SDK internal (its global context holder): no SDK context is set here.
package env;

import android.content.Context;

public final class ContextUtils {
    public static Context context;

    private ContextUtils() {
    }

    public static boolean isAvailable(Context context) {
        return context != null;
    }
}
