/*
 * A VipCallback that only holds the dialog it was created for and declares no methods of its own.
 */
package com.obvaro.imgcompress.ui.zipresult;

import com.obvaro.imgcompress.ui.kt.BaseKtLayoutDialog;
import com.obvaro.imgcompress.ui.vip.VipCallback;

public final class DialogDismissCallback implements VipCallback {
    public final BaseKtLayoutDialog dialog;

    public DialogDismissCallback(BaseKtLayoutDialog dialog) {
        this.dialog = dialog;
    }

}
