/*
 * Declares the two no-argument outcomes a login flow reports: success or cancel.
 */
package com.obvaro.imgcompress.ui.login;

public interface LoginCallback {
    void success();
    void cancel();
}
