/*
 * TextView that draws its text twice: first a thickened copy in a fixed colour, then the normal
 * text from super.onDraw on top, so the copy shows as an outline around the glyphs.
 */
package com.obvaro.imgcompress.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class StrokeTV extends AppCompatTextView {
  public final float strokeWidth = 8.0F;
  public TextPaint strokePaint;

  public StrokeTV(Context context) {
    super(context);
  }

  public StrokeTV(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public StrokeTV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public final void onDraw(Canvas canvas) {
    // strokePaint is created on the first draw and reused. It copies size, flags and typeface from
    // the text paint on every draw, so later changes to the text carry over.
    if (strokePaint == null) strokePaint = new TextPaint();
    Paint textPaint = getPaint();
    strokePaint.setTextSize(textPaint.getTextSize());
    strokePaint.setFlags(textPaint.getFlags());
    strokePaint.setTypeface(textPaint.getTypeface());
    strokePaint.setAlpha(textPaint.getAlpha());
    strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    strokePaint.setColor(Color.parseColor("#cdb79e")); // 笔触与字的颜色色以示差别
    // The stroke width is 8 plus 10, so 18. Centring example: width 300 and measured text 200 give
    // x 50.
    strokePaint.setStrokeWidth(strokeWidth + 10.0F);
    String miaoStr = getText().toString();
    float x = (this.getWidth()- strokePaint.measureText(miaoStr))/2; // 水平居中 线性对齐
    canvas.drawText(miaoStr, x, this.getBaseline(), strokePaint);
    super.onDraw(canvas);
  }
}
