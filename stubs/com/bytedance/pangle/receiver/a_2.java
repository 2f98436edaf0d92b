// Stand-in for the obfuscated Pangle plugin receiver base (R8 name a_2): a plain BroadcastReceiver
// that ReceiverUtil can register.
package com.bytedance.pangle.receiver;

import android.content.BroadcastReceiver;

public abstract class a_2 extends BroadcastReceiver {
}
