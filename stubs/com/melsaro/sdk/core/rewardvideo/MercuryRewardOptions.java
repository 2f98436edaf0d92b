// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a small helper doing its plain job.
package com.melsaro.sdk.core.rewardvideo;

public class MercuryRewardOptions {
    public final String userId;
    public final String rewardName;
    public final int rewardAmount;
    public final String extCustomInf;

    private MercuryRewardOptions(Builder builder) {
        userId = builder.userId;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
        extCustomInf = builder.extCustomInf;
    }

    public static class Builder {
        private String userId;
        private String rewardName;
        private int rewardAmount;
        private String extCustomInf;

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setExtCustomInf(String extCustomInf) {
            this.extCustomInf = extCustomInf;
            return this;
        }

        public MercuryRewardOptions build() {
            return new MercuryRewardOptions(this);
        }
    }
}
