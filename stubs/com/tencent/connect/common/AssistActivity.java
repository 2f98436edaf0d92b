// Stand-in for the QQ Connect SDK's helper screen, which the app's PayHandler closes on a timeout.
package com.tencent.connect.common;

import android.app.Activity;

public class AssistActivity extends Activity {
}
