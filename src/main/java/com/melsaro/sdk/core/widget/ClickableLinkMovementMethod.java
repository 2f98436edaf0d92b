/*
 * A link movement method for a TextView that maps each down or up touch to a character offset and
 * looks for a clickable span there. A hit on down selects the span's text, and a hit on up runs
 * the span's click; both consume the event. A miss passes the event to an optional listener,
 * clears the selection and falls through to the default handling. One shared instance comes from
 * getInstance, so a listener set on it stays until clearListener or another setListener call.
 */
package com.melsaro.sdk.core.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.advance.supplier.csj.LogHelper;
import com.melsaro.sdk.util.LogUtil;

/**
 * 重写LinkMovementMethod，可以自定义检查点击事件
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {

    OnLinkTouchListener listener;

    String logPrefix = "[MyLinkedMovementMethod] ";

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        LogUtil.debug(logPrefix + "onTouchEvent , start ");
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are relative to the view, so padding is subtracted and scroll is
            // added to reach layout coordinates; a touch at x=50 with 10 left padding and no
            // scroll maps to layout x=40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);


            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            // Only the first span found at that offset is acted on.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    LogHelper.appendAndLog(new StringBuilder(), logPrefix, " 点击了富媒体部分文字");
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                    LogHelper.appendAndLog(new StringBuilder(), logPrefix, " 按下了富媒体部分文字");
                }
                return true;
            } else {
                LogHelper.appendAndLog(new StringBuilder(), logPrefix, action == MotionEvent.ACTION_UP ? " 点击了其他文字" : " 按下了其他文字");
                if (listener != null) {
                    listener.onTouch(widget, event);
                }
                // The listener is told of the touch before the selection is cleared.
                Selection.removeSelection(buffer);
            }
        }
        // Move events and touches that miss a span reach the parent handling; touches on a span
        // have already returned true.
        boolean sup = super.onTouchEvent(widget, buffer, event);
        LogUtil.debug(logPrefix + "onTouchEvent ,sup = " + sup);
        return sup;
    }

    public void setListener(OnLinkTouchListener listener) {
        this.listener = listener;
    }

    public static ClickableLinkMovementMethod getInstance() {
        // The instance is created lazily on the first call, with no locking.
        if (instance == null)
            instance = new ClickableLinkMovementMethod();

        return instance;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        // Only clears any selection and does none of the parent's setup.
        Selection.removeSelection(text);
    }

    private static ClickableLinkMovementMethod instance;

    public interface OnLinkTouchListener {
        void onTouch(View v, MotionEvent e);
    }
}
