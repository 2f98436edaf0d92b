// Stand-in for the flayone OAID library (device identifiers): this host has no OAID provider, so the
// callback is never answered.
package com.flayone.oaid;

import android.content.Context;

public class MyOAID {
    public static void init(Context context, ResultCallBack callBack) {
    }
}
