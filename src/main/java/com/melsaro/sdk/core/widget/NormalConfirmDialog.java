/*
 * Shows a two-button confirmation dialog built from a fixed layout. The window background is made
 * transparent so the layout's own shape shows. Both buttons dismiss the dialog; only OK then runs
 * the public listener, which callers assign after construction and may leave null.
 */
package com.melsaro.sdk.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.advance.supplier.mry.R;
import com.melsaro.sdk.listener.BaseCallBackListener;

public class NormalConfirmDialog extends Dialog {
    public BaseCallBackListener listener;

    public NormalConfirmDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.mery_dialog_confirm);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside are ignored, so only the two buttons or back close it.
        setCanceledOnTouchOutside(false);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvOK = findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalConfirmDialog.this.dismiss();
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the callback runs with the dialog already closed; with no
                // listener set, OK behaves exactly like cancel.
                NormalConfirmDialog.this.dismiss();
                if (listener != null) {
                    listener.call();
                }
            }
        });

    }
}
