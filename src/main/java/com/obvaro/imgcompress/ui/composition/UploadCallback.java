package com.obvaro.imgcompress.ui.composition;

/**
 * Receives the token scanned from the computer's QR code and uploads the selected works.
 */
public interface UploadCallback {
    void upload(String token);
}
