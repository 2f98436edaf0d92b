// Stand-in for the QQ Connect SDK's token, under the R8 field names the app's com.hjq.toast.e
// reads: a = app id, c_3 = the user's open id.
package com.tencent.connect.auth;

public class QQToken {
    public String a;
    public String c_3;
}
