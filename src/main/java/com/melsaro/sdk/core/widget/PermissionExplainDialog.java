/*
 * Explains a permission request, then asks for it. The dialog shows the given title and an
 * HTML-formatted description, and styles its apply button from ADSetting colors, falling back to
 * the activity theme. The button has rounded bottom corners. Tapping it dismisses the dialog and
 * hands the varargs permissions to EasyPermissions. Everything after setContentView is inside one
 * try, so a failure leaves the layout shown but possibly unstyled or without a click handler.
 */
package com.melsaro.sdk.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.advance.supplier.mry.R;
import com.melsaro.sdk.core.config.ADSetting;
import pub.devrel.easypermissions.EasyPermissions;
import com.melsaro.sdk.util.BSUtil;

/**
 * 描述  申请权限前的说明弹窗
 */
public class PermissionExplainDialog extends Dialog {

    private int backgroundColor;
    private int textColor;

    public PermissionExplainDialog(@NonNull final Activity activity, String permissionTitle, String permissionDesc, final String... strings) {
        super(activity);
        setContentView(R.layout.mery_dialog_permission);
        try {
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            Resources.Theme theme =
                    activity.getTheme();
            // Index 0 is colorBackground and index 1 is textColorPrimary; the other three
            // requested attributes are never read.
            TypedArray a =
                    theme.obtainStyledAttributes(new int[]{android.R.attr.colorBackground, android.R.attr.textColorPrimary,
                            android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark,
                            android.R.attr.colorAccent});
            int pBgColor = ADSetting.getInstance().PRActionBgColor;
            int pTextColor = ADSetting.getInstance().PRActionTextColor;
            // A configured value of -1 means use the theme; for example, an unset background color
            // resolves to the theme's colorBackground, or to the gray resource if the theme lacks
            // it.
            backgroundColor = pBgColor == -1 ? a.getColor(0, ContextCompat.getColor(activity, R.color.mery_text_gray)) : pBgColor;
            textColor = pTextColor == -1 ? a.getColor(1, Color.DKGRAY) : pTextColor;
            // Back and outside touches cannot close it, so the user can leave only through the
            // apply button, which always starts the request.
            setCancelable(false);
            TextView tvTitle = findViewById(R.id.tv_mdp_title);
            TextView tvContent = findViewById(R.id.tv_mdp_desc);
            Button txtButton = findViewById(R.id.btn_mdp_apply);
            txtButton.setTextColor(textColor);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(backgroundColor);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            float radius = BSUtil.dip2px(activity, 8);
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the two bottom corners get the 8 dp rounding.
            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            txtButton.setBackgroundDrawable(gradientDrawable);
            Spanned spanned;
            // FROM_HTML_MODE_LEGACY on API 24+ matches the behavior of the older single-argument
            // fromHtml used below that level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(permissionDesc, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(permissionDesc);
            }
            tvTitle.setText(permissionTitle);
            tvContent.setText(spanned);
            txtButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The empty rationale and request code 112 go straight to EasyPermissions; the
                    // same code comes back in the activity's permission result callback.
                    EasyPermissions.requestPermissions(activity, "", 112, strings);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();

        }

    }
}
