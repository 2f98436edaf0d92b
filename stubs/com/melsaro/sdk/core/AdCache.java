// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk): only named as a type
// by the models that are built here (AdRequestParam); no ad is ever cached.
package com.melsaro.sdk.core;

/** Told when a requested ad has been cached. */
public interface AdCache {
}
