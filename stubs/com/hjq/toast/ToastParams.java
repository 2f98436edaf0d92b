// Stand-in for the Toaster library's ToastParams under the R8 field names that the app's own
// com.hjq.toast.e uses: a = text, b = duration (0 short, 1 long, -1 chosen by text length),
// c = style, d = strategy (a ToastStrategy), e = interceptor.
package com.hjq.toast;

public class ToastParams {
    public CharSequence a;
    public int b = -1;
    public Object c;
    public Object d;
    public Object e;
}
