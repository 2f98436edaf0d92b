/*
 * Modal loading dialog that shows a message beside an animated image. The full constructor applies
 * the theme, cancel rules and layout, then sets the text and starts the animation straight away.
 * The two shorter constructors delegate to it with the loading_dialog style, and the no-argument
 * message form is also cancelable.
 */
package com.obvaro.imgcompress.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaro.imgcompress.R;

public class CustomDialog extends Dialog {
    public TextView messageView;
    public ImageView loadingView;

    public CustomDialog(Context context) {
        this(context, R.style.loading_dialog, "玩命压缩中...", true);
    }

    public CustomDialog(Context context, String message, boolean cancelable) {
        this(context, R.style.loading_dialog, message, cancelable);
    }

    public CustomDialog(Context context, int themeResId, String message, boolean cancelable) {
        super(context, themeResId);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        // setContentView must run before the findViewById calls below; otherwise the lookups
        // return null and setText throws.
        setContentView(R.layout.loading_dialog);

        messageView = findViewById(R.id.tv_loading_tx);
        messageView.setText(message);

        loadingView = findViewById(R.id.iv_loading);
        // The animation starts at construction, before the dialog is shown.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        loadingView.startAnimation(animation);

        // Centers the dialog window and sets the dim behind it to 0.5, half of full dimming.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().getAttributes().dimAmount = 0.5f;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
