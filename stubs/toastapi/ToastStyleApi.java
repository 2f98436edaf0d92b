// Stand-in for the Toaster library's toast-style interface, under the package name R8 gave it in
// the app's com.hjq.toast.e; no style is set, so the system's toast look is used.
package toastapi;

/**
 * Declares no methods in this stub, unlike the Toaster library's style interface, which does.
 */
public interface ToastStyleApi {
}
