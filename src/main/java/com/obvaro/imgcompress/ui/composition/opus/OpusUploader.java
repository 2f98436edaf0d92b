/*
 * Handles a scanned token by first clearing CptConfig.selector, whatever the token is. When the
 * token is non-empty, it shows a NetLoadingDialog on the presenter's activity and hands the token
 * and CptConfig.selectedImages to UploadUtils.startTransmission. The dialog is passed on to
 * OpusUploadScanCallback, so the callback receives null when no activity is attached.
 */
package com.obvaro.imgcompress.ui.composition.opus;

import androidx.fragment.app.FragmentActivity;

import com.solraren.component.BayesLogger;
import com.obvaro.imgcompress.ui.composition.CptConfig;
import com.obvaro.imgcompress.ui.composition.NetLoadingDialog;
import com.obvaro.imgcompress.ui.composition.UploadCallback;
import com.obvaro.imgcompress.ui.composition.UploadUtils;

import java.util.ArrayList;

public final class OpusUploader implements UploadCallback {

    public final OpusPresenter presenter;

    public OpusUploader(OpusPresenter presenter) {
        this.presenter = presenter;
    }

    public final void upload(final String token) {
        CptConfig.selector = null;
        ArrayList selectedImages = CptConfig.selectedImages;
        BayesLogger.debug("app_log", "[upload]: ------" + selectedImages);
        // A null or empty token stops here without uploading, though the selector has already been
        // cleared.
        if (!(token == null || token.length() == 0)) {
            BayesLogger.debug("app_log", "[upload]: ------");

            final NetLoadingDialog dialog;
            OpusPresenter opusPresenter = presenter;
            FragmentActivity mContext = opusPresenter.getActivity();
            // With no activity there is no dialog to show, and the callback receives null.
            if (mContext != null) {
                dialog = new NetLoadingDialog(mContext);
            } else {
                dialog = null;
            }
            if (dialog != null) {
                dialog.show();
            }
            UploadUtils.startTransmission(token, selectedImages, new OpusUploadScanCallback(dialog));
        }
    }
}
