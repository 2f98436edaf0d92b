// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a small helper doing its plain job.
package com.melsaro.sdk.core.config;

public class VideoOption {
    private final int policy;
    private final boolean autoPlayMuted;

    private VideoOption(Builder builder) {
        policy = builder.policy;
        autoPlayMuted = builder.autoPlayMuted;
    }

    public int getPolicy() {
        return policy;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public static class Builder {
        private int policy;
        private boolean autoPlayMuted;

        public Builder setAutoPlayPolicy(int policy) {
            this.policy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            this.autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
