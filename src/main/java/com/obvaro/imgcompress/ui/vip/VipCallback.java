/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.obvaro.imgcompress.ui.vip;

public interface VipCallback {
}
