/*
 * Passes an incoming SurfaceRequest.Result to one of two kinds of target, chosen by mode.
 */
package androidx.camera.view;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

public final class RequestResultConsumer implements Consumer {

    /**
     * A mode of 0 routes to a SurfaceViewImplementation callback; any other value treats target as
     * a future completer.
     */
    public final int mode;
    public final Object target;

    public RequestResultConsumer(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0: {
                SurfaceViewImplementation.SurfaceRequestCallback.handleSurfaceResult(
                        (SurfaceViewImplementation.SurfaceRequestCallback) target, (SurfaceRequest.Result) obj);
                break;
            }
            default: {
                ((CallbackToFutureAdapter.Completer) target).set((SurfaceRequest.Result) obj);
                break;
            }
        }
    }
}
