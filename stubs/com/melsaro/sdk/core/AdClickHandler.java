// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk): only named as a type
// by the models that are built here (AdViewInfo); no ad view is ever shown, so no click is handled.
package com.melsaro.sdk.core;

public class AdClickHandler {
}
