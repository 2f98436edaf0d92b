/*
 * Forwards three camera-preview callbacks to static handlers: a future resolver, a
 * surface-not-in-use listener and a transformation-info listener. It carries their extra arguments
 * in three untyped fields. What each field holds depends on which callback the instance serves,
 * not on the field's name.
 */
package androidx.camera.view;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraInternal;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

/**
 * 三个回调接口共用的实现, 各字段所存对象的类型随所调用的回调而不同
 */
public final class PreviewBinding implements CallbackToFutureAdapter.Resolver, PreviewViewImplementation.OnSurfaceNotInUseListener,
        SurfaceRequest.TransformationInfoListener {

    public final Object stateObserver;
    public final Object cameraInternal;
    public final Object previewView;

    public PreviewBinding(PreviewView$1 previewView, PreviewStreamStateObserver stateObserver, CameraInternal cameraInternal) {
        this.stateObserver = stateObserver;
        this.cameraInternal = cameraInternal;
        this.previewView = previewView;
    }

    /**
     * The second argument goes to previewView and the third to cameraInternal, so the caller's
     * argument order decides which casts below succeed.
     */
    public PreviewBinding(Object stateObserver, Object previewView, Object cameraInternal) {
        this.stateObserver = stateObserver;
        this.cameraInternal = cameraInternal;
        this.previewView = previewView;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Expects stateObserver to hold the observer, previewView a CameraInfo and cameraInternal
        // a List; other contents make these casts throw ClassCastException.
        return PreviewStreamStateObserver.attachCaptureCompleter((PreviewStreamStateObserver) stateObserver, (CameraInfo) previewView,
                (List) cameraInternal, completer);
    }

    @Override
    public void onSurfaceNotInUse() {
        // Uses the layout the first constructor produces, with each field holding the type its
        // name suggests.
        PreviewView$1.handleSurfaceNotInUse((PreviewView$1) previewView, (PreviewStreamStateObserver) stateObserver,
                (CameraInternal) cameraInternal);
    }

    @Override
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        // Here the slots are reused differently: stateObserver holds the PreviewView$1,
        // previewView the CameraInternal and cameraInternal the SurfaceRequest.
        PreviewView$1.handleTransformationInfoUpdate(((PreviewView$1) stateObserver), ((CameraInternal) previewView),
                ((SurfaceRequest) cameraInternal), transformationInfo);
    }
}
