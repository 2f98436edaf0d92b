// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a small helper doing its plain job.
package com.melsaro.sdk.core.config;

/** What the app lets the SDK read about the device; by default nothing. */
public abstract class MercuryPrivacyController {
    public String getDevOaid() {
        return null;
    }
}
