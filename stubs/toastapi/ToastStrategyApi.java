// Stand-in for the Toaster library's toast-strategy interface, under the package name R8 gave it
// in the app's com.hjq.toast.e (the library's own toast entry point, carried in the tree).
package toastapi;

/**
 * Declares no methods in this stub, unlike the Toaster library's strategy interface, which does.
 */
public interface ToastStrategyApi {
}
