/*
 * An empty final class with no fields or methods to call.
 */
package com.obvaro.imgcompress.ui.kt;

public final class DeviceUtil {
}
