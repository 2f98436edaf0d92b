// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a callback handing on one result.
package com.melsaro.sdk.listener;

public interface MercuryCallBack<T> {
    void call(T data);
}
