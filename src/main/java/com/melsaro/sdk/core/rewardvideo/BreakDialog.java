/*
 * Shows a two-button confirmation dialog from the mery_dialog_reward_break layout and passes the
 * user's choice to a SelectDialogListener. The cancel button calls cancel() and the ensure button
 * calls ok(). Both buttons then dismiss the dialog.
 */
package com.melsaro.sdk.core.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.advance.supplier.mry.R;
import com.melsaro.sdk.listener.SelectDialogListener;

public class BreakDialog extends Dialog {

    private SelectDialogListener listener;
    public BreakDialog(@NonNull Context context, SelectDialogListener listener) {
        super(context, R.style.MeryNoBackgroundDialog);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.mery_dialog_reward_break);
        TextView cancel = findViewById(R.id.tv_drb_cancel);
        TextView ok = findViewById(R.id.tv_drb_ensure);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The listener may be null; in that case the button only closes the dialog.
                if (listener!=null){
                    listener.cancel();
                }
                dismiss();
            }
        });
        ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener!=null){
                    listener.ok();
                }
                dismiss();
            }
        });

        // Touches outside the dialog do nothing, so it closes through one of the two buttons or
        // through the back key, which Dialog allows by default.
        this.setCanceledOnTouchOutside(false);
    }
}
