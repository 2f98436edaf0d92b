// Stand-in for the XXPermissions library's result callback (not served here).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    // all: every requested permission was granted
    void onGranted(List<String> permissions, boolean all);

    // never: at least one was denied for good (Android will not ask again)
    default void onDenied(List<String> permissions, boolean never) {
    }
}
