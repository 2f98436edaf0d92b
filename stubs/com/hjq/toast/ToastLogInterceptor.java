// Stand-in for the Toaster library's ToastLogInterceptor; the app's com.hjq.toast.e does the
// logging itself and only keeps one of these in its params.
package com.hjq.toast;

public class ToastLogInterceptor {
}
