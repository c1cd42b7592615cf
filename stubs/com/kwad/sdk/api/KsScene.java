/*
 * Stand-in for the Kuaishou ad SDK: only the members the Kuaishou adapters call. No ad service is
 * reached; adstub.StubAds gives the shared stand-in behaviour.
 */
package com.kwad.sdk.api;

public class KsScene {
    private final long mPosId;

    private KsScene(long posId) {
        mPosId = posId;
    }

    /** The placement, "" where none was set. */
    String getPlacementId() {
        return mPosId == 0 ? "" : String.valueOf(mPosId);
    }

    public static class Builder {
        private final long mPosId;

        public Builder(long posId) {
            mPosId = posId;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder height(int height) {
            return this;
        }

        public Builder adNum(int count) {
            return this;
        }

        public KsScene build() {
            return new KsScene(mPosId);
        }
    }
}
