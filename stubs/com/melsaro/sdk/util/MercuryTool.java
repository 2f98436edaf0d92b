// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a small helper doing its plain job.
package com.melsaro.sdk.util;

import com.melsaro.sdk.core.config.VideoOption;

public class MercuryTool {
    /** The SDK default: auto play on wifi (policy 1), muted. */
    public static VideoOption.Builder getDefaultVideoBuilder() {
        return new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true);
    }
}
