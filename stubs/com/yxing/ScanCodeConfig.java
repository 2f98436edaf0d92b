// Stand-in for the yxing scanner's launch config, under the R8 field names the app reads:
// a = the activity that starts the scan, b = the fragment that starts it (none here), c = the model.
package com.yxing;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class ScanCodeConfig {
    public final Activity a;
    public final Fragment b;
    public final ScanCodeModel c;

    public ScanCodeConfig(ScanCodeModel model) {
        a = model.activity;
        b = null;
        c = model;
    }
}
