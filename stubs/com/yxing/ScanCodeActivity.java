// Stand-in for the yxing scanner screen: there is no camera here, so it answers at once with the
// code that the run hands it in nextCode (used once) as the "code" extra, else RESULT_CANCELED.
package com.yxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ScanCodeActivity extends Activity {
    public static volatile String nextCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = nextCode;
        nextCode = null;
        if (code != null) {
            setResult(RESULT_OK, new Intent().putExtra("code", code));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
