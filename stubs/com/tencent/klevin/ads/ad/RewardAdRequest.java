/*
 * Stand-in for the Klevin ad SDK: only the members the Klein adapters call. No ad service is
 * reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.tencent.klevin.ads.ad;

public class RewardAdRequest {
    private long mPosId;

    /** The placement, "" where none was set. */
    public String getPosId() {
        return mPosId == 0 ? "" : String.valueOf(mPosId);
    }

    public static class Builder {
        private final RewardAdRequest mRequest = new RewardAdRequest();

        public Builder setPosId(long posId) {
            mRequest.mPosId = posId;
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder autoMute(boolean mute) {
            return this;
        }

        public RewardAdRequest build() {
            return mRequest;
        }
    }
}
