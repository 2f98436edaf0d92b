/*
 * Static helpers that build the views and layout params for a splash screen: a background image, a
 * bottom image strip and a default skip button. Every helper catches any Throwable, prints it, and
 * returns null (or 0 for the height), so callers must handle a missing result.
 */
package com.melsaro.sdk.core.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.config.SplashHolderMode;
import com.bumptech.glide.Glide;
import com.melsaro.sdk.util.BSUtil;

public class SplashUtil {
    /**
     * Returns the drawable's intrinsic height. A drawable with no intrinsic size reports -1, and a
     * null drawable falls into the catch and gives 0.
     */
    public static int getDrawableHeight(Drawable drawable) {
        try {
            return drawable.getIntrinsicHeight();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Wraps a center-inside image in a LinearLayout. The image fills the width and is bottomHeight
     * pixels tall, centered within the layout.
     */
    public static LinearLayout createImageLayout(Context context, Drawable drawable, int smallestWidth, int bottomHeight) {
        try {
            ImageView imageView = createCenterInsideImage(context, drawable, smallestWidth, bottomHeight);
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, bottomHeight);
            layoutParams.gravity = Gravity.CENTER;
            layout.addView(imageView, layoutParams);
            return layout;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Params for a full-width strip of bottomHeight pixels pinned to the bottom edge of a
     * RelativeLayout parent.
     */
    public static RelativeLayout.LayoutParams createBottomLayoutParams(int bottomHeight) {
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, bottomHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            return layoutParams;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    public static RelativeLayout createBackgroundLayout(Context context, Drawable drawable) {
        try {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // In DEFAULT mode, the drawable becomes the view background and is stretched to the
            // view's bounds. In any other mode, Glide loads it as the image content, so
            // CENTER_CROP fills the view while keeping the aspect ratio.
            if (ADSetting.getInstance().splashHolderMode == SplashHolderMode.DEFAULT) {
                imageView.setBackground(drawable);
            } else {
                Glide.with(context).load(drawable).into(imageView);
            }
            RelativeLayout layout = new RelativeLayout(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(imageView, layoutParams);
            return layout;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ImageView createCenterInsideImage(Context context, Drawable drawable, int smallestWidth, int bottomHeight) {
        try {
            ImageView imageView = new ImageView(context);
            // CENTER_INSIDE scales the image down only when it is larger than the view, so the
            // whole image stays visible without cropping.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide.with(context).load(drawable).into(imageView);
            return imageView;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    public static TextView getDefaultSkipView(Context context) {
        try {
            TextView textView = new TextView(context);
            // Horizontal padding (8 dp) is twice the vertical padding (4 dp), which gives the
            // label a pill shape.
            int hPadding = BSUtil.dip2px(context, 8);
            int vPadding = BSUtil.dip2px(context, 4);
            textView.setPadding(hPadding, vPadding, hPadding, vPadding);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.GRAY);
            // The 70 px corner radius and an alpha of 100 out of 255 make the background a
            // translucent gray pill behind the white text.
            drawable.setCornerRadius(70);
            drawable.setAlpha(100);
            textView.setBackground(drawable);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            return textView;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RelativeLayout.LayoutParams getDefaultSkipViewLP(Context context) {
        try {

            // The skip view is 88 dp wide and sized to its text in height, placed in the top-right
            // corner.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BSUtil.dip2px(context, 88), RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // These margins are raw pixels, not dp, so the gap from the screen edge varies with
            // screen density.
            layoutParams.setMargins(20, 20, 20, 20);
            return layoutParams;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


}
