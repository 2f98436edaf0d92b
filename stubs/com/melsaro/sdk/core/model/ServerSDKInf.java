// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a small helper doing its plain job.
package com.melsaro.sdk.core.model;

import java.io.Serializable;

/** The SDK info the ad server attaches to an ad. */
public class ServerSDKInf implements Serializable {
    public String sdkId;
    public String sdkInf;
}
