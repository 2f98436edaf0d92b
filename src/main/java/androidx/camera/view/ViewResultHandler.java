/*
 * Acts as either a Function or a future Resolver and forwards to a static handler chosen by mode,
 * so several small callbacks share one class.
 */
package androidx.camera.view;

import androidx.arch.core.util.Function;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * 按 mode 分派到对应的函数或 Resolver 实现
 */
public final class ViewResultHandler implements Function, CallbackToFutureAdapter.Resolver {

    /**
     * For apply, 0 selects the stream-result handler and any other value the camera-provider
     * handler; attachCompleter ignores it.
     */
    public final int mode;
    public final Object owner;

    public ViewResultHandler(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public Object apply(Object input) {
        switch (mode) {
            case 0: {
                // The input is cast to Void, so only null passes here.
                return PreviewStreamStateObserver
                        .handleStreamResult((PreviewStreamStateObserver) owner, (Void) input);
            }
            default: {
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider) input;
                return CameraController.onCameraProviderReady((CameraController) owner, cameraProvider);
            }
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Always treats owner as a TextureViewImplementation, whatever mode holds.
        return TextureViewImplementation.attachSurfaceCompleter(((TextureViewImplementation) owner), completer);
    }
}
