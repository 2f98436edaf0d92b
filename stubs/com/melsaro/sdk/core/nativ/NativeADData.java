// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk): the ad service is not
// rebuilt here, so every load answers "no fill" (ADError 204) through the listener that was set.
package com.melsaro.sdk.core.nativ;

/** One self-rendered ad; none is ever handed out here. */
public interface NativeADData {
}
