/*
 * Dismisses first, then hands its button number, fixed at construction, to the callback. A null
 * callback just closes the dialog.
 */
package listener;

import android.app.Dialog;
import android.view.View;

/**
 * RewardDialog 的按钮点击：关闭弹窗，并把按钮序号（0 确认，1 取消）交给回调
 */
public final class DialogButtonListener implements View.OnClickListener {
    private final Dialog dialog;
    private final DialogCallback callback;
    private final int which;

    public DialogButtonListener(Dialog dialog, DialogCallback callback, int which) {
        this.dialog = dialog;
        this.callback = callback;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (callback != null) {
            callback.onClick(which);
        }
    }
}
