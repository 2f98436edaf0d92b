/*
 * Runs one surface or camera step, picked by mode, by passing target and request to a static
 * handler, so one Runnable class stands for four different tasks.
 */
package androidx.camera.view;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.SurfaceRequest;

public final class SurfaceRequestRunnable implements Runnable {

    /**
     * 0 handles the request in PreviewView$1, 1 starts it on a SurfaceViewImplementation, 2 hands
     * it to a TextureViewImplementation, and any other value applies a camera selector.
     */
    public final int mode;
    public final Object target;
    public final Object request;

    public SurfaceRequestRunnable(int mode, Object target, Object request) {
        this.mode = mode;
        this.target = target;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PreviewView$1.handleSurfaceRequest((PreviewView$1) target, (SurfaceRequest) request);
                break;
            }
            case 1: {
                SurfaceViewImplementation.startSurfaceRequest(
                        (SurfaceViewImplementation) target, (SurfaceRequest) request);
                break;
            }
            case 2: {
                TextureViewImplementation.acceptSurfaceRequest((TextureViewImplementation) target, (SurfaceRequest) request);
                break;
            }
            // In this branch request must hold a CameraSelector rather than a SurfaceRequest, and
            // target a CameraController.
            default: {
                CameraController.applyCameraSelector((CameraController) target, (CameraSelector) request);
                break;
            }
        }
    }
}
