/*
 * Stand-in for the Klevin ad SDK: only the members the Klein adapters call. No ad service is
 * reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.tencent.klevin.ads.ad;

public class SplashAdRequest {
    private long mPosId;

    /** The placement, "" where none was set. */
    public String getPosId() {
        return mPosId == 0 ? "" : String.valueOf(mPosId);
    }

    public static class Builder {
        private final SplashAdRequest mRequest = new SplashAdRequest();

        public Builder setPosId(long posId) {
            mRequest.mPosId = posId;
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setWaitTime(long millis) {
            return this;
        }

        public SplashAdRequest build() {
            return mRequest;
        }
    }
}
