/*
 * Builds a centred dialog with two buttons from dlg_reward, filling its title, confirm and cancel
 * text from the arguments. Both clicks go to one DialogCallback through DialogButtonListener,
 * tagged 0 for confirm and 1 for cancel.
 */
package com.obvaro.imgcompress.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvaro.imgcompress.R;

import listener.DialogButtonListener;
import listener.DialogCallback;

public class RewardDialog extends Dialog {
    public static final int flag = 0;

    /**
     * 标准弹窗
     *
     * @param context 上下文
     * @param title   标题
     * @param ok      确认按钮文本
     * @param cancel  取消按钮文本
     */
    public RewardDialog(@NonNull Context context, String title, String ok, String cancel, DialogCallback clk) {
        super(context);
        setCanceledOnTouchOutside(true);
        // The content view must be set before the findViewById calls below, which return null
        // without it.
        setContentView(R.layout.dlg_reward);

        Window window = getWindow();
        // A transparent window background leaves only the layout's own drawing visible, while a
        // dim of 0.5 darkens the screen behind the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().dimAmount = 0.5f;
        window.getAttributes().gravity = Gravity.CENTER;

        TextView dialogTitle = findViewById(R.id.dialogTitle);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);

        //用于传递进来的字符串
        dialogTitle.setText(title);
        tvConfirm.setText(ok);
        tvCancel.setText(cancel);

        // Both listeners share clk and this dialog; only the third argument differs between them.
        tvConfirm.setOnClickListener(new DialogButtonListener(this, clk, 0));
        tvCancel.setOnClickListener(new DialogButtonListener(this, clk, 1));
    }
}
