/*
 * Gives a text view a rounded-rectangle background filled with one color and outlined in another,
 * converting dp sizes to pixels with the application's display density.
 */
package com.obvaro.imgcompress.ui.tab;

import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.widget.AppCompatTextView;

import com.solraren.component.BasicApplication;

public class ShapeDrawableUtils {
    // 14dp rounded rectangle with a 0.5dp stroke
    public static void setRoundedBackground(AppCompatTextView view, int strokeColor, int fillColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        BasicApplication.Companion companion = BasicApplication.Companion;
        companion.getClass();
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.75, 14dp is
        // 38.5, plus 0.5 gives 39px.
        gradientDrawable.setCornerRadius((int) ((14.0f * BasicApplication.Companion.getInstance().getResources().getDisplayMetrics().density) + 0.5f));
        companion.getClass();
        // Same rounding for the stroke: density 2 gives 1.5, truncated to 1px, and density 3 gives
        // 2px.
        gradientDrawable.setStroke((int) ((BasicApplication.Companion.getInstance().getResources().getDisplayMetrics().density * 0.5f) + 0.5f), strokeColor);
        // Shape 0 is GradientDrawable.RECTANGLE, which the corner radius set above rounds.
        gradientDrawable.setShape(0);
        view.setBackground(gradientDrawable);
    }
}
