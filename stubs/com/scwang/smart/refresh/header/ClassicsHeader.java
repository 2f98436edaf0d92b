// Stand-in for SmartRefreshLayout's classic header (the published AAR is built on the old support
// library): a text line shown above the content while a refresh runs.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The text here stays fixed, whereas the library's ClassicsHeader changes its title with
        // each refresh state.
        setText("…");
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
