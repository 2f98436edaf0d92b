/*
 * Callback through which an implementer learns that some work has finished.
 */
package app.base;

/**
 * 结束时的回调
 */
public interface FinishListener {
    public void onFinish();
}
