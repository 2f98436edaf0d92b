// Stand-in for UMeng Share's WeChat callback screen (base of the app's wxapi.WXEntryActivity):
// no WeChat is here to hand it a response, so it closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
