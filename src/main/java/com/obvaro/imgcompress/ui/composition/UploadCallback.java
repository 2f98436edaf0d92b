package com.obvaro.imgcompress.ui.composition;

/**
 * Marker type with no methods.
 */
public interface UploadCallback {
}
